/*
 * Draws a small health bar above nearby living entities once the world's translucent blocks are
 * rendered, choosing targets by the settings of an "HPbars" module. The client tick handler finds
 * that module in ClickGUI.modules or, if none exists, creates it with five default settings, adds
 * it and calls the config load; the render handler does nothing until the module field is set and
 * enabled. Settings are read by name on every frame through two small lookups. Each bar is drawn
 * inside its own pushed pose with the depth test off, and render state is restored afterwards.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class HPbar {
    /**
     * Shared by both handlers; stays null until the first END tick that has a local player, and is
     * never cleared once set.
     */
    private static ClickGUI.ModuleBase module;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The lookup runs only at the END phase and only while f_91074_ is non-null, and it is
        // retried each tick until the field is set.
        if (event.phase == TickEvent.Phase.END && Minecraft.m_91087_().f_91074_ != null) {
            if (module == null) {
                for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                    // An existing module with this exact name is reused, so a second "HPbars"
                    // entry is never added to the list.
                    if (m.name.equals("HPbars")) { module = m; break; }
                }
                if (module == null) {
                    module = new ClickGUI.ModuleBase("HPbars", "Visual") {};
                    module.settings.add(new ClickGUI.ModuleBase.Setting("RadiusVal", 15));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("OnlyHover", false));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("Players", true));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("Monsters", false));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("Animals", false));
                    ClickGUI.modules.add(module);
                    // Registration and the load call happen at most once per session, because
                    // afterwards module is non-null and this block is skipped.
                    ClickGUI.ConfigSystem.load();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires for several stages each frame; drawing in only one of them keeps each
        // bar from being drawn more than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (module == null || !module.enabled) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer localPlayer = mc.f_91074_;
        if (localPlayer == null || mc.f_91073_ == null) return;

        // Missing settings fall back to 15 for the radius and false for each flag.
        int radius = getSliderVal("RadiusVal", 15);
        boolean onlyHover = getBoolSetting("OnlyHover");
        boolean targetPlayers = getBoolSetting("Players");
        boolean targetMonsters = getBoolSetting("Monsters");
        boolean targetAnimals = getBoolSetting("Animals");

        EntityRenderDispatcher renderDispatcher = mc.m_91290_();
        Vec3 cameraPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();

        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (entity instanceof LivingEntity target) {
                // The local player and targets matching any of the three further checks are
                // skipped before any type test.
                if (target == localPlayer || target.m_20145_() || target.m_21023_(MobEffects.f_19609_) || target.m_20177_(localPlayer)) {
                    continue;
                }

                // Only Player, Monster and Animal subtypes can pass, so any other living entity is
                // skipped even with every toggle on; players are also skipped when either of the
                // two extra flags is true.
                if (target instanceof Player) {
                    if (!targetPlayers || ((Player) target).m_7500_() || ((Player) target).m_5833_()) continue;
                } else if (target instanceof Monster) {
                    if (!targetMonsters) continue;
                } else if (target instanceof Animal) {
                    if (!targetAnimals) continue;
                } else {
                    continue;
                }

                double distance = localPlayer.m_20270_(target);
                // The radius is compared directly with m_20270_, so with the default 15 a value of
                // 15.2 is skipped.
                if (distance > radius) continue;
                // With OnlyHover set, only the entity equal to f_91076_ can pass.
                if (onlyHover && mc.f_91076_ != target) continue;

                // Skip targets whose head is hidden behind blocks
                Vec3 eyePos = localPlayer.m_20299_(event.getPartialTick());
                Vec3 targetHeadPos = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_(), target.m_20189_());
                
                // The clip runs from the partial-tick eye position to a point m_20206_ above the
                // target's base, ignoring fluids; any block result skips the target.
                BlockHitResult rayTrace = mc.f_91073_.m_45547_(new ClipContext(eyePos, targetHeadPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, localPlayer));
                if (rayTrace.m_6662_() == HitResult.Type.BLOCK) continue;

                // Every path past this push reaches the pop at the end of the loop body, so the
                // shared pose stack stays balanced across targets.
                poseStack.m_85836_();
                
                // Interpolates between the previous and current coordinate by the partial tick,
                // then subtracts the camera, giving camera-relative coordinates; for example
                // previous x 10, current 11, partial 0.5 and camera x 10 give 0.5.
                double x = target.f_19854_ + (target.m_20185_() - target.f_19854_) * event.getPartialTick() - cameraPos.f_82479_;
                double y = target.f_19855_ + (target.m_20186_() - target.f_19855_) * event.getPartialTick() - cameraPos.f_82480_;
                double z = target.f_19856_ + (target.m_20189_() - target.f_19856_) * event.getPartialTick() - cameraPos.f_82481_;

                // Place the bar just above the target's head, facing the camera
                poseStack.m_85837_(x, y + target.m_20206_() + 0.2f, z);
                poseStack.m_252781_(renderDispatcher.m_253208_());
                
                // World-to-bar scale
                float scale = 0.02666667F;
                // X and Y are negated while Z stays positive; at this factor the 30-unit bar spans
                // 0.8 world units.
                poseStack.m_85841_(-scale, -scale, scale);

                Matrix4f matrix = poseStack.m_85850_().m_252922_();
                
                float hp = target.m_21223_();
                float maxHp = target.m_21233_();
                // Clamped to 0..1, so 15 of 20 gives 0.75 and health above the maximum gives 1; if
                // both are 0 the division gives NaN, which fails the check below and draws no
                // fill.
                float hpPercent = Math.max(0, Math.min(1, hp / maxHp));
                
                // Bar size
                float width = 30; 
                float height = 3;
                float halfWidth = width / 2f;

                // With depth testing off the bar shows through geometry, and blending lets the 0.7
                // alpha background stay translucent; both are restored after drawing.
                RenderSystem.disableDepthTest();
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.setShader(GameRenderer::m_172808_);
                
                Tesselator tesselator = Tesselator.m_85913_();
                BufferBuilder bufferBuilder = tesselator.m_85915_();

                // Background with border
                RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, 0.7F);
                // The background extends half a unit past the fill on every side to form a border,
                // covering x -15.5 to 15.5 and y -3.5 to 0.5.
                bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
                bufferBuilder.m_252986_(matrix, -halfWidth - 0.5f, -height - 0.5f, 0.0f).m_5752_();
                bufferBuilder.m_252986_(matrix, -halfWidth - 0.5f, 0.5f, 0.0f).m_5752_();
                bufferBuilder.m_252986_(matrix, halfWidth + 0.5f, 0.5f, 0.0f).m_5752_();
                bufferBuilder.m_252986_(matrix, halfWidth + 0.5f, -height - 0.5f, 0.0f).m_5752_();
                // Each quad is finished on its own because the shader color is set per draw and
                // changes between background and fill.
                tesselator.m_85914_();

                // Health Bar
                if (hpPercent > 0) {
                    float currentWidth = width * hpPercent;
                    
                    // Unpacks mainColor as ARGB; a zero alpha byte is treated as opaque, so
                    // 0x00FF0000 draws solid red.
                    float r = ((ClickGUI.mainColor >> 16) & 0xFF) / 255f;
                    float g = ((ClickGUI.mainColor >> 8) & 0xFF) / 255f;
                    float b = (ClickGUI.mainColor & 0xFF) / 255f;
                    float a = ((ClickGUI.mainColor >> 24) & 0xFF) / 255f;
                    if (a == 0) a = 1.0f;
                    
                    RenderSystem.setShaderColor(r, g, b, a);
                    
                    bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
                    bufferBuilder.m_252986_(matrix, -halfWidth, -height, 0.0f).m_5752_();
                    bufferBuilder.m_252986_(matrix, -halfWidth, 0, 0.0f).m_5752_();
                    // The fill grows from the left edge: at 0.75 the width is 22.5, so the right
                    // edge sits at 7.5.
                    bufferBuilder.m_252986_(matrix, -halfWidth + currentWidth, 0, 0.0f).m_5752_();
                    bufferBuilder.m_252986_(matrix, -halfWidth + currentWidth, -height, 0.0f).m_5752_();
                    tesselator.m_85914_();
                }

                // White resets the tint so later rendering is not colored by the bar.
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                RenderSystem.disableBlend();
                RenderSystem.enableDepthTest();
                poseStack.m_85849_();
            }
        }
    }

    /**
     * Linear scan by name; the first match wins and the default is returned when the module is
     * null or the name is absent.
     */
    private static int getSliderVal(String name, int def) {
        if (module == null) return def;
        for (ClickGUI.ModuleBase.Setting s : module.settings) {
            if (s.name.equals(name)) return s.val;
        }
        return def;
    }

    /**
     * Same scan as the slider lookup but returns the toggle state, with false for a null module or
     * an unknown name.
     */
    private static boolean getBoolSetting(String name) {
        if (module == null) return false;
        for (ClickGUI.ModuleBase.Setting s : module.settings) {
            if (s.name.equals(name)) return s.state;
        }
        return false;
    }
}
