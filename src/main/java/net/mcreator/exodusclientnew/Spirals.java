/*
 * Spawns short-lived spiral particle trails on client events (attacks, the local player's jumps,
 * deaths, and some projectile impacts) and draws them in the world each frame. spawnSpiral reads
 * the module's slider settings into an ActiveSpiral and adds it to the shared activeSpirals list.
 * Each END client tick advances every moving spiral by one step, appends a colored TrailPoint,
 * expires old points and drops spirals that have stopped and fully faded. onRenderLevelStage then
 * draws each trail as a fading vertical ribbon, plus a small marker at the newest point while the
 * spiral is still moving. The module is found or created on the first tick, so render and spawn
 * calls do nothing until then.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Spirals {

    /**
     * Found or created lazily in onClientTick; until that happens, every spawn, render and setting
     * lookup falls back to its null-module default.
     */
    private static ClickGUI.ModuleBase module;

    private static class TrailPoint {
        final Vec3 pos;
        final long creationTime;
        /**
         * Each point keeps its own color, so a rainbow spiral shows a hue gradient along its trail
         * instead of recoloring the whole trail at once.
         */
        final int color; // Stores the color captured at the time of creation
        TrailPoint(Vec3 pos, int color) {
            this.pos = pos;
            this.creationTime = System.currentTimeMillis();
            this.color = color;
        }
    }

    /**
     * shrinkRate is subtracted from currentRadius every tick, so it is a rate, not a floor.
     * With radius 1.5 and shrinkRate 0.01 it would take 150 ticks to reach 0, but a 2500 ms
     * mainLifetime ends the motion after about 50 ticks at 20 ticks per second.
     */
    private static class ActiveSpiral {
        Vec3 centerPos;
        float radius, currentRadius, speed, ySpeed, shrinkRate;
        long mainLifetime, childLifetime, startTime;
        int color;
        float currentY = 0;
        float angle = 0;
        final List<TrailPoint> trail = new ArrayList<>();
        boolean isRainbow;

        ActiveSpiral(Vec3 pos, float radius, float speed, float ySpeed, float shrinkRate, long mainLifetime, long childLifetime, int color, boolean isRainbow) {
            this.centerPos = pos;
            this.radius = radius;
            this.currentRadius = radius;
            this.speed = speed;
            this.ySpeed = ySpeed;
            this.shrinkRate = shrinkRate;
            this.mainLifetime = mainLifetime;
            this.childLifetime = childLifetime;
            this.color = color;
            this.isRainbow = isRainbow;
            this.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Copy-on-write, so onClientTick can remove a spiral while it is iterating the same list; the
     * loop keeps walking its own snapshot.
     */
    private static final List<ActiveSpiral> activeSpirals = new CopyOnWriteArrayList<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Looks up an already registered "Spirals" module first, so the defaults below are built
        // and registered only once.
        if (module == null) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                if (m.name.equals("Spirals")) { module = m; break; }
            }
            if (module == null) {
                module = new ClickGUI.ModuleBase("Spirals", "Visual") {};
                module.settings.add(new ClickGUI.ModuleBase.Setting("Attack", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Jump", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Death", false));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Projectile Impact", false));
                module.settings.add(new ClickGUI.ModuleBase.Setting("RadiusVal", 15));         // 1.5f
                module.settings.add(new ClickGUI.ModuleBase.Setting("SpeedVal", 20));          // 20.0f
                module.settings.add(new ClickGUI.ModuleBase.Setting("YspeedVal", 8));          // 0.08f
                module.settings.add(new ClickGUI.ModuleBase.Setting("MinRadiusVal", 2));       // 0.01f
                module.settings.add(new ClickGUI.ModuleBase.Setting("MainLifetimeVal", 50));
                module.settings.add(new ClickGUI.ModuleBase.Setting("LifetimeVal", 25));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", true));
                ClickGUI.modules.add(module);
                // Called only after the new module is in ClickGUI.modules, so the module is
                // present when the config is loaded.
                ClickGUI.ConfigSystem.load();
            }
        }

        // Turning the module off discards every running spiral at once instead of letting them
        // fade out.
        if (!module.enabled) { activeSpirals.clear(); return; }

        long now = System.currentTimeMillis();
        for (ActiveSpiral spiral : activeSpirals) {
            // The motion phase ends either when mainLifetime has passed or when the radius has
            // shrunk to zero, whichever comes first; the same test decides in the renderer whether
            // the marker is drawn.
            if (now - spiral.startTime <= spiral.mainLifetime && spiral.currentRadius > 0) {
                // speed is in degrees per tick: at 20, one turn takes 360 / 20 = 18 ticks, while
                // ySpeed 0.08 raises the point 0.08 * 18 = 1.44 blocks per turn.
                spiral.angle += spiral.speed;
                spiral.currentY += spiral.ySpeed;
                spiral.currentRadius -= spiral.shrinkRate;

                double radians = Math.toRadians(spiral.angle);
                double offsetX = Math.cos(radians) * spiral.currentRadius;
                double offsetZ = Math.sin(radians) * spiral.currentRadius;

                Vec3 mainPointPos = spiral.centerPos.m_82520_(offsetX, spiral.currentY, offsetZ);
                int currentClr = spiral.isRainbow ? getRainbowColor() : ClickGUI.mainColor;
                spiral.trail.add(new TrailPoint(mainPointPos, currentClr));
            } else if (spiral.trail.isEmpty() || (now - spiral.trail.get(spiral.trail.size() - 1).creationTime > spiral.childLifetime)) {
                activeSpirals.remove(spiral);
                continue;
            }
            // Runs in both phases, so a moving spiral keeps only about childLifetime worth of
            // points behind its head.
            spiral.trail.removeIf(pt -> now - pt.creationTime > spiral.childLifetime);
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Drawing after translucent blocks lets the semi-transparent ribbons blend over water and
        // glass already in the frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (module == null || !module.enabled || activeSpirals.isEmpty()) return;

        Vec3 cameraPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        // Trail points hold world coordinates; shifting the pose by the negative camera position
        // makes them camera-relative for this pass and is undone by the pop at the end.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Depth writes are turned off so overlapping translucent ribbon pieces do not hide each
        // other, and culling is off so the flat ribbon stays visible from both sides.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();
        long now = System.currentTimeMillis();

        for (ActiveSpiral spiral : activeSpirals) {
            // Render Trail (Ribbon)
            if (spiral.trail.size() < 2) continue; // Need at least 2 points for a ribbon
            // Each trail point adds two vertices, one below and one above it, so the strip forms a
            // ribbon 0.04 blocks tall along the trail.
            bufferBuilder.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);

            for (int i = 0; i < spiral.trail.size(); i++) {
                TrailPoint pt = spiral.trail.get(i);

                // Calculate fade percentage (fades linearly to 0 over childLifetime)
                long age = now - pt.creationTime;
                if (age > spiral.childLifetime) age = spiral.childLifetime;
                // Linear fade: with childLifetime 1250 ms, a point 625 ms old gets alphaPct 0.5
                // and alpha (int) (220 * 0.5) = 110.
                float alphaPct = 1.0f - ((float) age / spiral.childLifetime);
                // Clamp the alpha percentage to prevent color overflow/inversion
                alphaPct = Math.max(0.0f, Math.min(1.0f, alphaPct));

                // Extract color from the specific point, applying the fading alpha
                int r = (pt.color >> 16) & 0xFF;
                int g = (pt.color >> 8) & 0xFF;
                int b = pt.color & 0xFF;
                int a = (int)(220 * alphaPct); // Max alpha at creation is 220 for transparency

                // Create a small ribbon/wall by offsetting vertices in the Y-direction.
                float halfSize = 0.02f;
                bufferBuilder.m_252986_(matrix, (float) pt.pos.f_82479_, (float) pt.pos.f_82480_ - halfSize, (float) pt.pos.f_82481_).m_6122_(r, g, b, a).m_5752_();
                bufferBuilder.m_252986_(matrix, (float) pt.pos.f_82479_, (float) pt.pos.f_82480_ + halfSize, (float) pt.pos.f_82481_).m_6122_(r, g, b, a).m_5752_();
            }
            tesselator.m_85914_();

            // Render Main Point marker while the spiral is still moving
            if (now - spiral.startTime <= spiral.mainLifetime && spiral.currentRadius > 0) {
                TrailPoint mainPt = spiral.trail.get(spiral.trail.size() - 1);
                int r = (mainPt.color >> 16) & 0xFF;
                int g = (mainPt.color >> 8) & 0xFF;
                int b = mainPt.color & 0xFF;
                float sz = 0.04f;
                float mx = (float) mainPt.pos.f_82479_, my = (float) mainPt.pos.f_82480_, mz = (float) mainPt.pos.f_82481_;
                // The marker is one square 0.08 blocks wide, facing +Z at z + 0.04, drawn at full
                // alpha in the newest point's color.
                bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
                bufferBuilder.m_252986_(matrix, mx-sz, my-sz, mz+sz).m_6122_(r, g, b, 255).m_5752_();
                bufferBuilder.m_252986_(matrix, mx+sz, my-sz, mz+sz).m_6122_(r, g, b, 255).m_5752_();
                bufferBuilder.m_252986_(matrix, mx+sz, my+sz, mz+sz).m_6122_(r, g, b, 255).m_5752_();
                bufferBuilder.m_252986_(matrix, mx-sz, my+sz, mz+sz).m_6122_(r, g, b, 255).m_5752_();
                tesselator.m_85914_();
            }
        }

        // Restores the cull, blend and depth-mask changes made before drawing so later render
        // passes are not affected.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        poseStack.m_85849_();
    }

    private static void spawnSpiral(Vec3 pos) {
        if (module == null || !module.enabled) return;
        // Settings hold integers and are scaled here: RadiusVal 15 / 10 = 1.5 blocks, YspeedVal 8
        // / 100 = 0.08, MinRadiusVal 2 / 200 = 0.01 shrink per tick.
        float radius = getSliderVal("RadiusVal", 15) / 10.0f;        // e.g. 1.5f
        float speed = getSliderVal("SpeedVal", 20);                 // e.g. 20.0f
        float ySpeed = getSliderVal("YspeedVal", 8) / 100.0f;       // e.g. 0.08f
        float shrinkRate = getSliderVal("MinRadiusVal", 2) / 200.0f; // e.g. 0.01f

        // Durations (MainLifetimeVal 50 -> 2500ms, LifetimeVal 25 -> 1250ms)
        long mainLifetime = getSliderVal("MainLifetimeVal", 50) * 50L;
        long childLifetime = getSliderVal("LifetimeVal", 25) * 50L;

        boolean isRainbow = getBoolSetting("Rainbow");
        // This color is stored on the spiral, but trail points take their color when they are
        // added in onClientTick.
        int initialColor = isRainbow ? getRainbowColor() : ClickGUI.mainColor;

        activeSpirals.add(new ActiveSpiral(pos, radius, speed, ySpeed, shrinkRate, mainLifetime, childLifetime, initialColor, isRainbow));
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntity().m_9236_().m_5776_() && getBoolSetting("Attack")) {
            Entity target = event.getTarget();
            if (target != null)
                spawnSpiral(target.m_20182_().m_82520_(0, target.m_20206_() / 2.0f, 0));
        }
    }

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        // Only the client's own player spawns jump spirals; jumps by other living entities are
        // ignored.
        if (event.getEntity().m_9236_().m_5776_() && getBoolSetting("Jump") && event.getEntity() == Minecraft.m_91087_().f_91074_)
            spawnSpiral(event.getEntity().m_20182_());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_() && getBoolSetting("Death"))
            spawnSpiral(event.getEntity().m_20182_().m_82520_(0, 0.5, 0));
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getProjectile().m_9236_().m_5776_() && getBoolSetting("Projectile Impact")) {
            Projectile proj = event.getProjectile();
            String name = proj.m_6095_().m_20675_();
            // Substring matches on the type's m_20675_() string, so any type whose string contains
            // one of these words qualifies.
            if (name.contains("arrow") || name.contains("snowball") || name.contains("ender_pearl")) {
                Vec3 hitPos = event.getRayTraceResult().m_82450_();
                if (hitPos != null) spawnSpiral(hitPos);
            }
        }
    }

    private static int getRainbowColor() {
        // The hue cycles once every 6000 ms; 1500 ms into a cycle gives hue 0.25. The result
        // always has full alpha.
        float hue = (System.currentTimeMillis() % 6000L) / 6000f;
        Color color = Color.getHSBColor(hue, 0.8f, 1.0f);
        return 0xFF000000 | (color.getRed() << 16) | (color.getGreen() << 8) | color.getBlue();
    }
    /**
     * Returns the value of the first setting with a matching name, or def when the module or the
     * setting is missing.
     */
    private static int getSliderVal(String name, int def) {
        if (module == null) return def;
        for(ClickGUI.ModuleBase.Setting s : module.settings) if(s.name.equals(name)) return s.val;
        return def;
    }
    /**
     * Missing module or setting reads as false, so event triggers stay off until the module
     * exists.
     */
    private static boolean getBoolSetting(String name) {
        if (module == null) return false;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.state;
        return false;
    }
}
