/*
 * Draws a fading ring on the ground each time the player leaves it with upward motion, like a jump
 * ripple. The client tick detects takeoff with the wasOnGround edge flag, adds a Circle at the
 * player's position, then grows and fades every circle and removes it once its alpha or radius
 * reaches zero. After particles render, each remaining circle is drawn as a flat ring whose color
 * fades from the inner edge to the outer edge. The circle list is copy-on-write, so the tick
 * handler can remove entries while iterating, and the render handler can read them.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class JumpCyrcles {
    private static ClickGUI.ModuleBase module;
    private static final List<Circle> circles = new CopyOnWriteArrayList<>();
    /**
     * An edge trigger: it is reset every tick the first check holds and cleared when a circle
     * spawns. At most one circle is added per stretch off the ground, on the first armed tick
     * whose motion component is positive.
     */
    private static boolean wasOnGround = true;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null) return;

        if (module == null) module = findOrRegisterModule();
        if (!module.enabled) {
            circles.clear();
            return;
        }

        if (mc.f_91074_.m_20096_()) {
            wasOnGround = true;
        } else if (wasOnGround && mc.f_91074_.m_20184_().f_82480_ > 0) {
            // RadiusVal is in tenths of a block, so the default 5 starts the ring at 0.5.
            float startRadius = getSetting("RadiusVal").val / 10.0f;
            circles.add(new Circle(mc.f_91074_.m_20182_(), startRadius));
            wasOnGround = false;
        }

        // 50 is the neutral point. The default 60 gives 1.0 per second, added as 0.05 per tick,
        // while values below 50 shrink the ring until the radius check removes it.
        float growSpeed = (getSetting("RadiusGrowVal").val - 50) / 10.0f;
        // FadeSpeedVal is in thousandths of alpha per tick. The default 15 takes alpha from 1 to
        // zero in about 67 ticks, and the fallback matches that default.
        float fadeSpeed = getSetting("FadeSpeedVal") != null ? getSetting("FadeSpeedVal").val / 1000.0f : 0.015f;

        for (Circle c : circles) {
            c.radius += growSpeed / 20.0f;
            c.alpha -= fadeSpeed;
            // Removing inside the for-each loop works because the list is a CopyOnWriteArrayList
            // and the loop walks a snapshot.
            if (c.alpha <= 0 || c.radius <= 0) circles.remove(c);
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (circles.isEmpty()) return;

        PoseStack ms = event.getPoseStack();
        Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        
        ms.m_85836_();
        // The pose is shifted by the negative camera position, so circle vertices can be given in
        // world coordinates.
        ms.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // Depth writes are off and culling is disabled, so translucent rings don't hide each other
        // and stay visible from below.
        RenderSystem.depthMask(false);

        // OffsetYVal 50 means no shift and each 25 steps moves the ring one block, so 75 raises it
        // by 1.0. WidthVal 20 gives a 1-block band.
        float yOffset = (getSetting("OffsetYVal").val - 50) / 25.0f;
        float width = getSetting("WidthVal").val / 20.0f;
        boolean rainbow = getSetting("Rainbow") != null ? getSetting("Rainbow").state : false;

        for (Circle c : circles) {
            drawHollowCircle(ms, c, yOffset, width, rainbow);
        }

        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        ms.m_85849_();
    }

    private static void drawHollowCircle(PoseStack ms, Circle c, float yOff, float width, boolean rainbow) {
        int r, g, b;
        if (rainbow) {
            // Adding radius × 500 ms to the clock shifts larger rings further along the 4-second
            // hue cycle, so concurrent rings show different colors.
            float hue = (float) ((System.currentTimeMillis() + (int)(c.radius * 500)) % 4000) / 4000.0f;
            int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f);
            r = (rgb >> 16) & 0xFF;
            g = (rgb >> 8) & 0xFF;
            b = (rgb) & 0xFF;
        } else {
            int color = ClickGUI.mainColor;
            r = (color >> 16) & 0xFF;
            g = (color >> 8) & 0xFF;
            b = (color) & 0xFF;
        }
        int a = (int)(255 * c.alpha);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        Matrix4f matrix = ms.m_85850_().m_252922_();

        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);

        // The band is centered on the radius. Its inner edge is clamped at zero, so a small ring
        // with a wide band becomes a filled disc.
        float inner = Math.max(0, c.radius - width / 2f);
        float outer = c.radius + width / 2f;
        // The ring sits 0.05 above the takeoff height plus the configured offset.
        float y = (float)c.pos.f_82480_ + 0.05f + yOff;

        // Angles run 0 to 360 inclusive in 5° steps, giving 73 inner/outer vertex pairs; the last
        // pair repeats the first and closes the strip.
        for (int i = 0; i <= 360; i += 5) {
            float rad = (float)Math.toRadians(i);
            float cos = (float)Math.cos(rad);
            float sin = (float)Math.sin(rad);

            buffer.m_252986_(matrix, (float)c.pos.f_82479_ + cos * inner, y, (float)c.pos.f_82481_ + sin * inner)
                  .m_6122_(r, g, b, a).m_5752_();
            // Outer vertices have alpha 0 while inner ones carry the circle's alpha, so each ring
            // fades outward across its width.
            buffer.m_252986_(matrix, (float)c.pos.f_82479_ + cos * outer, y, (float)c.pos.f_82481_ + sin * outer)
                  .m_6122_(r, g, b, 0).m_5752_();
        }
        tesselator.m_85914_();
    }

    private static ClickGUI.ModuleBase findOrRegisterModule() {
        // The module is registered as "JumpCircles", and this spelling must match any existing
        // entry for it to be reused.
        for (ClickGUI.ModuleBase m : ClickGUI.modules) if (m.name.equals("JumpCircles")) return m;
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("JumpCircles", "Visual") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("RadiusVal", 5));
        m.settings.add(new ClickGUI.ModuleBase.Setting("RadiusGrowVal", 60));
        m.settings.add(new ClickGUI.ModuleBase.Setting("OffsetYVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("WidthVal", 20));
        m.settings.add(new ClickGUI.ModuleBase.Setting("FadeSpeedVal", 15));
        m.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", false));
        ClickGUI.modules.add(m);
        return m;
    }

    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        // Returns null for a missing module or name. Only the FadeSpeedVal and Rainbow lookups
        // guard against null.
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s;
        return null;
    }

    private static class Circle {
        /**
         * Fixed at the player's position on the takeoff tick; only radius and alpha change
         * afterward.
         */
        Vec3 pos;
        float radius;
        float alpha = 1.0f;
        Circle(Vec3 pos, float radius) { this.pos = pos; this.radius = radius; }
    }
}
