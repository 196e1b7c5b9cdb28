/*
 * Draws a translucent cone above the local player and above every player whose display name is in
 * ClickGUI.friends, during the after-particles world render stage. onRenderWorld finds or
 * registers the module once, moves the pose stack to each player's smoothed position relative to
 * the camera, and calls renderHat. renderHat reads its settings through getSetting, so module must
 * already be set, and builds a triangle fan with its apex above the head and a circular rim below
 * it.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ChinaHat {
    private static ClickGUI.ModuleBase module;

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (module == null) module = findOrRegisterModule();
        if (!module.enabled) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = mc.f_91063_.m_109153_().m_90583_();

        for (Player player : mc.f_91073_.m_6907_()) {
            boolean isMe = player == mc.f_91074_;
            boolean isFriend = ClickGUI.friends.contains(player.m_7755_().getString());
            // The local player is skipped while the camera-type check on the options is true;
            // other players are drawn only when they are listed as friends.
            if (isMe && mc.f_91066_.m_92176_().m_90612_()) continue;
            if (!isMe && !isFriend) continue;

            // Each axis blends the stored field toward the current coordinate by the partial tick,
            // so the hat moves smoothly between ticks; for example 10 to 11 at partial 0.25 gives
            // 10.25.
            double x = player.f_19854_ + (player.m_20185_() - player.f_19854_) * event.getPartialTick();
            double y = player.f_19855_ + (player.m_20186_() - player.f_19855_) * event.getPartialTick();
            double z = player.f_19856_ + (player.m_20189_() - player.f_19856_) * event.getPartialTick();

            // This push and the pop after renderHat keep one player's translation and rotation out
            // of the next player's draw.
            poseStack.m_85836_();
            poseStack.m_85837_(x - camera.f_82479_, y - camera.f_82480_, z - camera.f_82481_);
            // The cone is round, so this rotation only changes where the rainbow colours land on
            // the rim.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-player.m_5675_(event.getPartialTick())));
            renderHat(poseStack, player);
            poseStack.m_85849_();
        }
    }

    private static void renderHat(PoseStack stack, Player player) {
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        Matrix4f matrix = stack.m_85850_().m_252922_();

        // Defaults traced: width 12/20 gives a 0.6 block rim radius, height 10/40 a 0.25 block
        // rise, and offset (50 - 50)/20 = 0, so 50 is neutral and 30 lowers the cone by 1 block.
        // Each name must match one registered in findOrRegisterModule, since getSetting otherwise
        // returns null.
        float width = getSetting("WidthVal").val / 20.0f;
        float height = getSetting("HeightVal").val / 40.0f;
        float yOffset = (getSetting("YoffsetVal").val - 50) / 20.0f;
        boolean rainbow = getSetting("Rainbow").state;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);

        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);

        int baseCol = rainbow ? getRainbowInt(0) : ClickGUI.mainColor;
        // The top byte, which HSBtoRGB fills with alpha, is masked off; alpha is set per vertex
        // instead.
        int r = (baseCol >> 16) & 0xFF;
        int g = (baseCol >> 8) & 0xFF;
        int b = baseCol & 0xFF;

        float headY = player.m_20206_() + 0.1f + yOffset;
        buffer.m_252986_(matrix, 0, headY + height, 0).m_6122_(r, g, b, 200).m_5752_();

        // Steps from 0 to 360 by 10 degrees, giving 37 rim vertices, and the last one repeats the
        // first so the fan closes. With rainbow on, vertex i is delayed i*5 ms, so the rim spans
        // 1800 of the 3000 ms cycle, which is 0.6 of the hue wheel.
        for (int i = 0; i <= 360; i += 10) {
            int c = rainbow ? getRainbowInt(i * 5) : baseCol;
            int r2 = (c >> 16) & 0xFF;
            int g2 = (c >> 8) & 0xFF;
            int b2 = c & 0xFF;

            float rad = (float) Math.toRadians(i);
            float x = (float) Math.sin(rad) * width;
            float z = (float) Math.cos(rad) * width;

            buffer.m_252986_(matrix, x, headY, z).m_6122_(r2, g2, b2, 120).m_5752_();
        }

        tesselator.m_85914_();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private static int getRainbowInt(int delay) {
        // Hue repeats every 3000 ms; a time of 1500 ms past a multiple of 3000 gives hue 0.5.
        // Saturation and brightness are fixed.
        float hue = (float) ((System.currentTimeMillis() + delay) % 3000) / 3000f;
        return Color.HSBtoRGB(hue, 0.7f, 1.0f);
    }

    private static ClickGUI.ModuleBase findOrRegisterModule() {
        for (ClickGUI.ModuleBase m : ClickGUI.modules) if (m.name.equals("ChinaHat")) return m;
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("ChinaHat", "Visual") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("WidthVal", 12));
        m.settings.add(new ClickGUI.ModuleBase.Setting("HeightVal", 10));
        m.settings.add(new ClickGUI.ModuleBase.Setting("YoffsetVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", true));
        ClickGUI.modules.add(m);
        return m;
    }

    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s;
        return null;
    }
}
