/*
 * Shows floating damage numbers above living entities that take damage. The damage handler builds
 * a DamageIndicator from the current module settings and queues it onto the shared indicators
 * list. The END-phase client tick then moves and ages each indicator and drops expired ones, and
 * the render handler draws each label facing the camera, with its color and alpha fading out over
 * its lifetime. The module is looked up or created lazily on the first client tick, so until then
 * damage events are ignored and nothing is drawn.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class HitHP {

    /**
     * Null until the first END client tick with a player and level present. Every handler and
     * settings getter checks it before use.
     */
    private static ClickGUI.ModuleBase module;
    /**
     * The damage, tick and render handlers all share this plain ArrayList. Additions are queued
     * through mc.execute, and removals happen only through the tick handler's iterator or the
     * clear on disable.
     */
    private static final List<DamageIndicator> indicators = new ArrayList<>();
    private static final Random random = new Random();

    private static class DamageIndicator {
        double x, y, z;
        String text;
        int age, maxLifetime;
        double motionX, motionY, motionZ;

        /**
         * Speed is scaled by 1/500, so the default 25 gives 0.05 blocks per tick. In "Random" mode
         * X and Z fall in ±0.025 and Y in 0.02 to 0.05. Any other direction string rises straight
         * up at 0.05.
         */
        public DamageIndicator(double x, double y, double z, String text, int maxLifetime, String direction, float speed) {
            this.x = x; this.y = y; this.z = z;
            this.text = text;
            this.age = 0;
            this.maxLifetime = maxLifetime;
            
            double baseSpeed = speed / 500.0;

            if (direction.equals("Random")) {
                this.motionX = (random.nextDouble() - 0.5) * baseSpeed;
                this.motionY = (0.4 + random.nextDouble() * 0.6) * baseSpeed;
                this.motionZ = (random.nextDouble() - 0.5) * baseSpeed;
            } else {
                // Up-only motion
                this.motionX = 0;
                this.motionY = baseSpeed;
                this.motionZ = 0;
            }
        }

        /**
         * Position moves before the velocity decays, so the first step uses the full starting
         * speed. With Up mode at 0.05 and a 30-tick life, the label rises 0.05·(1−0.95^30)/0.05 ≈
         * 0.79 blocks in total.
         */
        public void tick() {
            this.x += motionX;
            this.y += motionY;
            this.z += motionZ;
            this.age++;
            
            // Decelerate slightly
            this.motionX *= 0.92;
            this.motionY *= 0.95;
            this.motionZ *= 0.92;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only, so ages and lifetimes are counted in client
        // ticks.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Reuses a module already in ClickGUI.modules under the name "HitHP". Otherwise it
        // registers one that starts enabled and carries these default settings.
        if (module == null) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                if (m.name.equals("HitHP")) { module = m; break; }
            }
            if (module == null) {
                module = new ClickGUI.ModuleBase("HitHP", "Visual") {};
                module.enabled = true;
                module.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("LifetimeVal", 30));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Direction", List.of("Up", "Random")));
                module.settings.add(new ClickGUI.ModuleBase.Setting("SpeedVal", 25));
                module.settings.add(new ClickGUI.ModuleBase.Setting("ScaleVal", 100));
                ClickGUI.modules.add(module);
                // The config load runs only on this creation path, after the new module has been
                // added to the list.
                ClickGUI.ConfigSystem.load();
            }
        }

        // Clearing on disable means stale labels do not reappear when the module is switched back
        // on.
        if (!module.enabled) {
            indicators.clear();
            return;
        }

        Iterator<DamageIndicator> it = indicators.iterator();
        while (it.hasNext()) {
            DamageIndicator ind = it.next();
            ind.tick();
            // An indicator with lifetime 30 is removed on the tick its age reaches 30, so it is
            // drawn with ages 1 through 29.
            if (ind.age >= ind.maxLifetime) it.remove();
        }
    }

    @SubscribeEvent
    public static void onEntityDamage(LivingDamageEvent event) {
        if (module == null || !module.enabled) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        LivingEntity entity = event.getEntity();
        float amount = event.getAmount();

        // Zero or negative damage produces no label.
        if (amount <= 0 || entity == null) return;

        // One decimal in the default locale, so 4.0 damage shows as "-4.0".
        String damageText = String.format("-%.1f", amount);
        int lifetime = getSliderVal("LifetimeVal", 30);
        String direction = getModeSetting("Direction", "Up");
        float speed = getSliderVal("SpeedVal", 25);
        
        // Spawn with a slight random offset
        double spawnX = entity.m_20185_() + (random.nextDouble() - 0.5) * 0.3;
        double spawnY = entity.m_20186_() + entity.m_20206_() + (random.nextDouble() - 0.5) * 0.1;
        double spawnZ = entity.m_20189_() + (random.nextDouble() - 0.5) * 0.3;

        // The add is handed to mc.execute instead of being done on the event's thread, which keeps
        // changes to the shared list on the executor that mc runs.
        mc.execute(() -> indicators.add(new DamageIndicator(spawnX, spawnY, spawnZ, damageText, lifetime, direction, speed)));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawing happens in a single render stage, so each label is drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (module == null || !module.enabled || indicators.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        Vec3 cameraPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        
        boolean isRainbow = getBoolSetting("Rainbow");
        int configColor = isRainbow ? getRainbowColor() : ClickGUI.mainColor;
        float sizeModifier = getSliderVal("ScaleVal", 100) / 100.0f;

        int startR = (configColor >> 16) & 0xFF;
        int startG = (configColor >> 8) & 0xFF;
        int startB = configColor & 0xFF;

        // Depth testing is off while labels draw, so they show through blocks. It is turned back
        // on at the end.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();

        for (DamageIndicator ind : indicators) {
            poseStack.m_85836_();
            double renderX = ind.x - cameraPos.f_82479_;
            double renderY = ind.y - cameraPos.f_82480_;
            double renderZ = ind.z - cameraPos.f_82481_;

            poseStack.m_85837_(renderX, renderY, renderZ);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-event.getCamera().m_90590_()));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(event.getCamera().m_90589_()));

            // Scaling X and Y negatively flips the text so it reads the right way up after the
            // camera rotations. ScaleVal 100 gives 0.025 units per font pixel.
            float scale = 0.025f * sizeModifier;
            poseStack.m_85841_(-scale, -scale, scale);

            Matrix4f matrix = poseStack.m_85850_().m_252922_();
            
            // --- Gradient processing ---
            float progress = (float) ind.age / ind.maxLifetime;
            int r = (int)(startR * (1 - progress));
            int g = (int)(startG * (1 - progress));
            int b = (int)(startB * (1 - progress));
            
            float alphaFactor = 1.0f - progress;
            if (alphaFactor < 0) alphaFactor = 0;
            int alpha = (int)(255 * alphaFactor);
            
            int finalColor = (alpha << 24) | (r << 16) | (g << 8) | b;

            float textWidth = font.m_92895_(ind.text);
            
            // Add a faint shadow/glow effect
            int shadowColor = (alpha / 4) << 24; 
            font.m_271703_(ind.text, -textWidth/2 + 1, 1, shadowColor, false, matrix, mc.m_91269_().m_110104_(), Font.DisplayMode.NORMAL, 0, 15728880);
            font.m_271703_(ind.text, -textWidth/2, 0, finalColor, false, matrix, mc.m_91269_().m_110104_(), Font.DisplayMode.NORMAL, 0, 15728880);

            poseStack.m_85849_();
        }
        
        mc.m_91269_().m_110104_().m_109911_();
        RenderSystem.enableDepthTest();
    }

    private static int getRainbowColor() {
        // The hue cycles every 6000 ms; at 1500 ms into the cycle h is 0.25. Only the RGB bytes
        // are used later.
        float h = (System.currentTimeMillis() % 6000) / 6000f;
        Color rainbow = Color.getHSBColor(h, 0.8f, 1.0f);
        return rainbow.getRGB();
    }

    private static int getSliderVal(String name, int def) {
        if (module == null) return def;
        // Returns the first setting with a matching name. The default applies only when the module
        // is null or no setting matches.
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.val;
        return def;
    }

    private static boolean getBoolSetting(String name) {
        if (module == null) return false;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.state;
        return false;
    }

    private static String getModeSetting(String name, String def) {
        if (module == null) return def;
        // A setting matches only if it has a modes list; the selected entry is chosen by modeIdx.
        for (ClickGUI.ModuleBase.Setting s : module.settings)
            if (s.name.equals(name) && s.modes != null)
                return s.modes.get(s.modeIdx);
        return def;
    }
}
