/*
 * Draws short-lived jagged lines from the attacker toward whatever it hits. onAttack works only on
 * the client side and computes a path that runs past the target. generateBolt turns that path into
 * a jittered polyline with occasional two-point branches and stores each one as a Bolt with a
 * colour and an expiry time. onRender drops the expired bolts and draws the rest in world space
 * after translucent blocks. The module is registered on the first client tick start, and any
 * attack before that is ignored.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ElectroClaw {
    private static ClickGUI.ModuleBase module;
    private static final List<Bolt> bolts = new ArrayList<>();
    private static final Random random = new Random();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        if (module == null) module = findOrRegisterModule();
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (module == null || !module.enabled) return;
        if (!event.getEntity().m_9236_().f_46443_) return;

        Entity target = event.getTarget();
        Vec3 start = event.getEntity().m_20299_(1.0F);

        // Расчёт Overshoot
        double overshoot = getSetting("OvershootVal").val / 10.0;
        
        // Вычисляем точку так, чтобы когти прошли сквозь игрока и полетели дальше
        Vec3 dir = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0, 0).m_82546_(start).m_82541_();
        // The length is the distance to the target's base position plus the overshoot, so the end
        // lies beyond the target. With the default 5 the overshoot is 0.5 blocks, and a target 3
        // blocks away gives an end 3.5 blocks along dir.
        Vec3 end = start.m_82549_(dir.m_82490_(start.m_82554_(target.m_20182_()) + overshoot));

        int r, g, b;
        if (getSetting("RainbowClaws").state) {
            // Rainbow picks one random colour per attack, and the main bolt and all its branches
            // share it.
            r = random.nextInt(256);
            g = random.nextInt(256);
            b = random.nextInt(256);
        } else {
            r = getSetting("ColorRVal").val;
            g = getSetting("ColorGVal").val;
            b = getSetting("ColorBVal").val;
        }

        generateBolt(start, end, getSetting("PointsVal").val, r, g, b);
    }

    private static void generateBolt(Vec3 start, Vec3 end, int segments, int r, int g, int b) {
        // The default 5 gives 0.5 s, and zero or negative values fall back to 0.2 s. The main bolt
        // and its branches share this expiry.
        float life = getSetting("LifeTimeVal").val / 10.0f;
        if (life <= 0) life = 0.2f;
        long expiry = System.currentTimeMillis() + (long)(life * 1000);

        // The default offset of 10 gives 0.5, so each axis jitters within ±0.25 blocks. The
        // default branch value of 10 gives a 10% chance at each interior point.
        double offset = getSetting("OffsetVal").val / 20.0;
        double branchChance = getSetting("BranchVal").val / 100.0;

        List<Vec3> points = new ArrayList<>();
        points.add(start);

        // Interior points sit at i/segments along the straight line. With the default 5 they lie
        // at 0.2 to 0.8, which with start and end makes 6 points and 5 drawn pieces. A segments
        // value of 1 or less gives a plain two-point line.
        for (int i = 1; i < segments; i++) {
            float progress = (float) i / segments;
            Vec3 pos = start.m_165921_(end, progress);
            pos = pos.m_82520_((random.nextDouble() - 0.5) * offset, (random.nextDouble() - 0.5) * offset, (random.nextDouble() - 0.5) * offset);
            points.add(pos);

            if (random.nextDouble() < branchChance) {
                // A branch reaches half a block from the jittered point toward the end, plus its
                // own jitter, and is stored as a separate two-point Bolt.
                Vec3 branchEnd = pos.m_82549_(end.m_82546_(pos).m_82541_().m_82490_(0.5))
                        .m_82520_((random.nextDouble() - 0.5) * offset, (random.nextDouble() - 0.5) * offset, (random.nextDouble() - 0.5) * offset);
                List<Vec3> branchPoints = new ArrayList<>();
                branchPoints.add(pos);
                branchPoints.add(branchEnd);
                bolts.add(new Bolt(branchPoints, expiry, r, g, b));
            }
        }
        // The end point gets no jitter, so the main bolt always finishes exactly at the overshoot
        // point.
        points.add(end);
        bolts.add(new Bolt(points, expiry, r, g, b));
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || bolts.isEmpty()) return;
        
        long time = System.currentTimeMillis();
        // Expired bolts are removed before drawing, so a bolt shows for at most its lifetime in
        // wall-clock milliseconds, not ticks.
        bolts.removeIf(bolt -> time > bolt.expiry);

        PoseStack poseStack = event.getPoseStack();
        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();

        poseStack.m_85836_();
        // Translating by the negated camera position lets the vertices below use raw world
        // coordinates.
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // Debug-lines mode takes separate vertex pairs, so each neighbouring pair of points is
        // emitted and interior points are written twice.
        buffer.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        for (Bolt bolt : bolts) {
            for (int i = 0; i < bolt.points.size() - 1; i++) {
                Vec3 p1 = bolt.points.get(i);
                Vec3 p2 = bolt.points.get(i + 1);
                buffer.m_252986_(matrix, (float)p1.f_82479_, (float)p1.f_82480_, (float)p1.f_82481_).m_6122_(bolt.r, bolt.g, bolt.b, 255).m_5752_();
                buffer.m_252986_(matrix, (float)p2.f_82479_, (float)p2.f_82480_, (float)p2.f_82481_).m_6122_(bolt.r, bolt.g, bolt.b, 255).m_5752_();
            }
        }

        tesselator.m_85914_();
        RenderSystem.disableBlend();
        RenderSystem.enableCull();
        poseStack.m_85849_();
    }

    /**
     * Holds one drawable polyline: its points are in world coordinates, expiry is an epoch time in
     * milliseconds, and r, g, b are channels from 0 to 255.
     */
    private static class Bolt {
        List<Vec3> points;
        long expiry;
        int r, g, b;
        Bolt(List<Vec3> points, long expiry, int r, int g, int b) { this.points = points; this.expiry = expiry; this.r = r; this.g = g; this.b = b; }
    }

    /**
     * Returns the existing "ElectroClaw" module if there is one; otherwise it registers a new one
     * with colour, shape and lifetime defaults.
     */
    private static ClickGUI.ModuleBase findOrRegisterModule() {
        for (ClickGUI.ModuleBase m : ClickGUI.modules) if (m.name.equals("ElectroClaw")) return m;
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("ElectroClaw", "Visual") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("RainbowClaws", false));
        m.settings.add(new ClickGUI.ModuleBase.Setting("ColorRVal", 0));
        m.settings.add(new ClickGUI.ModuleBase.Setting("ColorGVal", 170));
        m.settings.add(new ClickGUI.ModuleBase.Setting("ColorBVal", 255));
        m.settings.add(new ClickGUI.ModuleBase.Setting("PointsVal", 5));
        m.settings.add(new ClickGUI.ModuleBase.Setting("OffsetVal", 10));
        m.settings.add(new ClickGUI.ModuleBase.Setting("OvershootVal", 5));
        m.settings.add(new ClickGUI.ModuleBase.Setting("BranchVal", 10));
        m.settings.add(new ClickGUI.ModuleBase.Setting("LifeTimeVal", 5));
        ClickGUI.modules.add(m);
        return m;
    }

    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s;
        return null;
    }
}
