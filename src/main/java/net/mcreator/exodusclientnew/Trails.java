/*
 * Samples the positions of chosen entities once per client tick and draws them as fading vertical
 * ribbons in the world. The tick handler finds or creates the settings module, appends points to a
 * per-UUID list capped by the length setting, and drops lists for entities no longer tracked. The
 * render handler reads that shared map and draws three strips per entity: one the entity's full
 * height, plus thin bands along its top and bottom edges. Each strip's alpha fades with each
 * point's age.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Trails {

    /**
     * Set lazily on the first tick; the render handler does nothing while it is still null.
     */
    private static ClickGUI.ModuleBase module = null;
    /**
     * Lists are ordered oldest first, since points are appended at the end and trimmed from index
     * 0.
     */
    private static final Map<UUID, List<TrailPoint>> trailMap = new HashMap<>();

    /**
     * creationTime is wall-clock milliseconds taken at construction; the render pass compares it
     * with the current time to fade the point.
     */
    private static class TrailPoint {
        final Vec3 pos;
        final float height;
        final long creationTime;
        final int color;

        TrailPoint(Vec3 pos, float height, int color) {
            this.pos = pos;
            this.height = height;
            this.creationTime = System.currentTimeMillis();
            this.color = color;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire in both START and END phases, so handling only END samples positions
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Looks up an existing module by name first, so a "Trails" module already registered
        // elsewhere is reused rather than duplicated.
        if (module == null) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                if (m.name.equals("Trails")) {
                    module = m;
                    break;
                }
            }
            // Defaults are added before the module is registered and the config is loaded.
            if (module == null) {
                module = new ClickGUI.ModuleBase("Trails", "Visual") {};
                module.settings.add(new ClickGUI.ModuleBase.Setting("Me", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Friends", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Other", false));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Projectile", false));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("LengthVal", 20));
                ClickGUI.modules.add(module);
                ClickGUI.ConfigSystem.load();
            }
        }

        // Disabling clears every trail, so re-enabling starts fresh instead of drawing stale
        // points.
        if (!module.enabled) {
            trailMap.clear();
            return;
        }

        int maxLength = getSliderVal("LengthVal", 20);
        boolean targetMe = getBoolSetting("Me");
        boolean targetFriends = getBoolSetting("Friends");
        boolean targetOther = getBoolSetting("Other");
        boolean targetProjectile = getBoolSetting("Projectile");
        boolean isRainbow = getBoolSetting("Rainbow");

        // The colour is sampled once per tick and stored in each new point, so a rainbow trail
        // shows the hue history along its length.
        int currentColor = isRainbow ? getRainbowColor() : ClickGUI.mainColor;

        // Collects the UUIDs tracked this tick; any trail not in it is pruned at the end.
        Set<UUID> activeEntities = new HashSet<>();

        for (Entity entity : mc.f_91073_.m_104735_()) {
            boolean shouldTrack = false;
            boolean isLocal = false;

            // LocalPlayer is a Player subclass, so it must be tested first or the local player
            // would fall into the friend or other branch.
            if (entity instanceof LocalPlayer) {
                if (targetMe) { shouldTrack = true; isLocal = true; }
            } else if (entity instanceof Player) {
                // Friendship is decided by whether the profile name is in ClickGUI.friends.
                boolean isFriend = ClickGUI.friends.contains(((Player) entity).m_36316_().getName());
                if (isFriend && targetFriends) shouldTrack = true;
                if (!isFriend && targetOther) shouldTrack = true;
            } else if (entity instanceof Projectile && targetProjectile) {
                shouldTrack = true;
            }

            if (shouldTrack) {
                UUID uuid = entity.m_20148_();
                activeEntities.add(uuid);

                Vec3 currentPos = entity.m_20182_();
                List<TrailPoint> points = trailMap.computeIfAbsent(uuid, k -> new ArrayList<>());

                // The local player needs about 0.4 blocks of movement (squared distance 0.16) for
                // a new point; the continue also skips trimming, which is harmless since nothing
                // was added.
                if (isLocal && !points.isEmpty()) {
                    if (currentPos.m_82557_(points.get(points.size() - 1).pos) < 0.16D) {
                        continue;
                    }
                }

                // Other entities add a point after any move beyond squared distance 0.001 (about
                // 0.03 blocks); a stationary entity adds nothing.
                if (points.isEmpty() || points.get(points.size() - 1).pos.m_82557_(currentPos) > 0.001D) {
                    float height = entity.m_20206_();
                    points.add(new TrailPoint(currentPos, height, currentColor));
                }

                // Removes from the front until the cap holds, so lowering LengthVal drops several
                // points at once, e.g. 25 points with a limit of 20 loses the oldest 5.
                while (points.size() > maxLength) {
                    points.remove(0);
                }
            }
        }

        // Entities that unloaded, fell out of the filters, or skipped the tracking branch lose
        // their trail at once.
        trailMap.keySet().removeIf(uuid -> !activeEntities.contains(uuid));
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (module == null || !module.enabled || trailMap.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        Vec3 cameraPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();

        int maxLength = getSliderVal("LengthVal", 20);
        // Lifetime is 50 ms (one tick) per point, so with a length of 20 a point fades out fully
        // after 1000 ms.
        long maxLifetime = maxLength * 50L;

        // In first person the player's own trail would sit at the camera, so it is skipped in the
        // loop below.
        boolean isFirstPerson = mc.f_91066_.m_92176_().m_90612_();
        UUID myUUID = mc.f_91074_.m_20148_();

        // Pushed and shifted by the negative camera position so stored world coordinates can be
        // passed straight in; popped at the end.
        poseStack.m_85836_();
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Depth writes are off so overlapping translucent strips don't hide each other, and
        // culling is off so strips show from both sides.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        // Colour blends by source alpha, while the target's alpha channel takes the source alpha
        // unchanged.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();

        for (Map.Entry<UUID, List<TrailPoint>> entry : trailMap.entrySet()) {
            UUID entityUUID = entry.getKey();

            if (entityUUID.equals(myUUID) && isFirstPerson) continue;

            List<TrailPoint> points = entry.getValue();
            // A triangle strip needs at least two point pairs to form a quad.
            if (points.size() < 2) continue;

            bufferBuilder.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);

            // Each point emits a bottom and a top vertex, so consecutive points form a quad
            // spanning the entity's height.
            for (int i = 0; i < points.size(); i++) {
                TrailPoint pt = points.get(i);

                long age = System.currentTimeMillis() - pt.creationTime;
                // Clamping keeps alpha at zero or above; e.g. with a 1000 ms lifetime, an age of
                // 250 ms gives 0.75.
                if (age > maxLifetime) age = maxLifetime;
                float alphaPct = 1.0f - ((float) age / maxLifetime);

                alphaPct = Math.max(0.0f, Math.min(1.0f, alphaPct));

                int r = (pt.color >> 16) & 0xFF;
                int g = (pt.color >> 8) & 0xFF;
                int b = pt.color & 0xFF;
                int baseAlpha = (pt.color >> 24) & 0xFF;
                // A zero alpha byte falls back to 160. Rainbow colours carry 0xFF, so at age 250
                // of 1000 they get 255 × 0.75 = 191.
                baseAlpha = (baseAlpha == 0) ? 160 : baseAlpha;

                int a = (int) (baseAlpha * alphaPct);

                bufferBuilder.m_252986_(matrix, (float) pt.pos.f_82479_, (float) pt.pos.f_82480_, (float) pt.pos.f_82481_)
                        .m_6122_(r, g, b, a).m_5752_();

                bufferBuilder.m_252986_(matrix, (float) pt.pos.f_82479_, (float) pt.pos.f_82480_ + pt.height, (float) pt.pos.f_82481_)
                        .m_6122_(r, g, b, a).m_5752_();
            }

            // Draws this batch before the buffer is restarted for the next strip.
            tesselator.m_85914_();

            // Edge bands are 0.08 blocks tall, with a base alpha of 240 scaled by the same age
            // fade.
            float stripThick = 0.08f;

            // Top band, running from height minus 0.08 up to the entity's full height.
            bufferBuilder.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
            for (TrailPoint pt : points) {
                float alphaPct = Math.min(1.0f, Math.max(0f, 1f - ((float)(System.currentTimeMillis() - pt.creationTime) / maxLifetime)));
                int r = (pt.color >> 16) & 0xFF;
                int g = (pt.color >> 8) & 0xFF;
                int b = pt.color & 0xFF;
                int a = (int) (240 * alphaPct);

                bufferBuilder.m_252986_(matrix, (float) pt.pos.f_82479_, (float) (pt.pos.f_82480_ + pt.height - stripThick), (float) pt.pos.f_82481_).m_6122_(r, g, b, a).m_5752_();
                bufferBuilder.m_252986_(matrix, (float) pt.pos.f_82479_, (float) (pt.pos.f_82480_ + pt.height), (float) pt.pos.f_82481_).m_6122_(r, g, b, a).m_5752_();
            }
            tesselator.m_85914_();

            // Bottom band, running from the stored position up to 0.08 above it.
            bufferBuilder.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
            for (TrailPoint pt : points) {
                float alphaPct = Math.min(1.0f, Math.max(0f, 1f - ((float)(System.currentTimeMillis() - pt.creationTime) / maxLifetime)));

                int r = (pt.color >> 16) & 0xFF;
                int g = (pt.color >> 8) & 0xFF;
                int b = pt.color & 0xFF;
                int a = (int) (240 * alphaPct);

                bufferBuilder.m_252986_(matrix, (float) pt.pos.f_82479_, (float) pt.pos.f_82480_, (float) pt.pos.f_82481_).m_6122_(r, g, b, a).m_5752_();
                bufferBuilder.m_252986_(matrix, (float) pt.pos.f_82479_, (float) (pt.pos.f_82480_ + stripThick), (float) pt.pos.f_82481_).m_6122_(r, g, b, a).m_5752_();
            }
            tesselator.m_85914_();
        }

        // Restores the culling, blending and depth state changed above.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        poseStack.m_85849_();
    }

    private static int getRainbowColor() {
        // Hue cycles every 6000 ms; e.g. 1500 ms into the cycle gives hue 0.25, at saturation 0.8
        // and full brightness.
        float hue = (System.currentTimeMillis() % 6000) / 6000f;
        Color color = Color.getHSBColor(hue, 0.8f, 1.0f);
        // Forces the alpha byte to 0xFF so the render pass uses full alpha instead of the 160
        // fallback.
        return 0xFF000000 | (color.getRed() << 16) | (color.getGreen() << 8) | color.getBlue();
    }

    /**
     * Returns the val of the first setting with this name, or def when the module is missing or
     * has no such setting.
     */
    private static int getSliderVal(String name, int def) {
        if (module == null) return def;
        for (ClickGUI.ModuleBase.Setting s : module.settings) {
            if (s.name.equals(name)) return s.val;
        }
        return def;
    }

    /**
     * Returns false when the module is missing or the name isn't found, which turns that target
     * off.
     */
    private static boolean getBoolSetting(String name) {
        if (module == null) return false;
        for (ClickGUI.ModuleBase.Setting s : module.settings) {
            if (s.name.equals(name)) return s.state;
        }
        return false;
    }
}
