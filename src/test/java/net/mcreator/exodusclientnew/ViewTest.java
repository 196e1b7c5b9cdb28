/*
 * Each test switches a visual module on through WorldTestBase.on, adjusts its settings and drives
 * mc.frame or mc.tick. It then inspects what the module produced: batches kept by the stub
 * Tesselator, hand poses captured by a listener, the fog colour fields, the cancelled flags of
 * posted overlay events, or particle sizes and liveness. Events the host loop never posts are
 * posted straight to MinecraftForge.EVENT_BUS. Several checks clear BATCHES first so that only one
 * frame's output is counted.
 */
package net.mcreator.exodusclientnew;

import static com.mojang.blaze3d.vertex.VertexFormat.Mode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator.Batch;
import com.mojang.blaze3d.vertex.Tesselator.Vertex;
import java.util.*;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent.OverlayType;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** BlockOverlay, HandStyle, SkyTweak, NoRender and ParticlerReducer: how the aimed block, the hands, the fog, the screen overlays and the host's particles are drawn. */
class ViewTest extends WorldTestBase {

    /**
     * The aim is the top face of the block at (0, 63, 0), directly under the player standing at y
     * 64.
     */
    @Test
    void blockOverlayOutlinesTheAimedBlockAndShrinksABrokenOne() throws InterruptedException {
        on("BlockOverlay");
        ClickGUI.ModuleBase.Setting style = setting("BlockOverlay", "Style");
        BlockPos pos = new BlockPos(0, 63, 0);
        mc.f_91077_ = new BlockHitResult(new Vec3(0.5, 64, 0.5), Direction.UP, pos, false);
        // Style indexes 0, 1 and 2 are expected to give a single DEBUG_LINES batch of 24, 48 and
        // 72 vertices.
        for (int i = 0; i < 3; i++) {
            style.modeIdx = i;
            // Clearing before each frame leaves only this frame's batches to count.
            BATCHES.clear();
            mc.frame();
            assertEquals(List.of(24 * (i + 1)), drawn(DEBUG_LINES).stream().map(b -> b.vertices.size()).toList());
        }
        // After the loop the style is 2, and its first vertex sits 0.01 outside the block's
        // minimum corner (0, 63, 0), so the outline is grown by 0.01 on each side.
        assertAt(-0.01, 62.99, -0.01, world(drawn(DEBUG_LINES).get(0).vertices.get(0)));
        assertTrue(drawn(QUADS).isEmpty());

        // Filling adds one QUADS batch of 24 vertices, six faces of four corners.
        setting("BlockOverlay", "Filling").state = true;
        BATCHES.clear();
        mc.frame();
        List<Batch> fill = drawn(QUADS);
        assertEquals(1, fill.size());
        assertEquals(24, fill.get(0).vertices.size());
        // Colours are read as 0-255 RGBA: the fill is (0, 170, 255) at alpha 127 and the outline
        // is (255, 85, 0) fully opaque.
        assertEquals(List.of(0, 170, 255, 127), rgba(fill.get(0).vertices.get(0)));
        assertEquals(List.of(255, 85, 0, 255), rgba(drawn(DEBUG_LINES).get(0).vertices.get(0)));

        style.modeIdx = 0;
        setting("BlockOverlay", "BreakAnimation").modeIdx = 1;
        // Destroying is set for one tick and then the block is removed and the aim cleared, which
        // this test uses to stand for a block that was mined.
        mc.f_91072_.destroying = true;
        mc.tick();
        mc.f_91072_.destroying = false;
        mc.f_91073_.setBlock(pos, Blocks.AIR.m_49966_());
        mc.f_91077_ = null;
        mc.tick();
        BATCHES.clear();
        mc.frame();
        // The 100 ms sleep between the two frames lets a time-driven animation advance, so the two
        // frames can draw boxes of different sizes.
        Thread.sleep(100);
        mc.frame();
        // Stone is put back because the after-each reset does not restore blocks, and later tests
        // expect the block under the player.
        mc.f_91073_.setBlock(pos, Blocks.STONE.m_49966_());
        List<Batch> boxes = drawn(DEBUG_LINES);
        assertEquals(2, boxes.size());
        double[] first = xs(boxes.get(0)), second = xs(boxes.get(1));
        // The bound 1.0201 allows the full width of 1.02 (1 plus 0.01 each side) with float slack,
        // and the second frame's box must be narrower than the first.
        assertTrue(first[1] - first[0] <= 1.0201 && second[1] - second[0] < first[1] - first[0], "shrinking");
        // A centre of 0.5 means the box shrinks about the block's middle along x, not towards a
        // corner.
        assertEquals(0.5, (second[0] + second[1]) / 2, 1e-3, "about the block's centre");
    }

    private static List<Integer> rgba(Vertex v) { return List.of(v.r, v.g, v.b, v.a); }

    /**
     * Gives the minimum and maximum world x over a batch's vertices, which is the box's extent
     * along x.
     */
    private static double[] xs(Batch b) {
        DoubleSummaryStatistics s = b.vertices.stream().mapToDouble(v -> world(v).f_82479_).summaryStatistics();
        return new double[] {s.getMin(), s.getMax()};
    }

    /**
     * Filled by the LOWEST-priority listener below, so each entry is the hand's translation after
     * every other handler has moved the pose. The map is static and is not cleared between tests.
     */
    static final Map<InteractionHand, Vector3f> hands = new EnumMap<>(InteractionHand.class);

    @Test
    void handStyleMovesTheHandsAndAnimatesTheMainHandOnly() {
        // This listener stays registered for the rest of the run. It copies the top pose's
        // translation into a fresh vector each time.
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent(priority = EventPriority.LOWEST)
            public void hand(RenderHandEvent e) { hands.put(e.getHand(), e.getPoseStack().m_85850_().m_252922_().getTranslation(new Vector3f())); }
        });
        on("HandStyle");
        // With PosXVal at 75, both hands are expected at x = 1 with no y or z shift.
        setting("HandStyle", "PosXVal").val = 75;
        mc.frame();
        assertMoved(1, 0, InteractionHand.MAIN_HAND);
        assertMoved(1, 0, InteractionHand.OFF_HAND);

        // Animation mode 2 with attackAnim 0.5 must also pull the main hand to z = -0.75.
        setting("HandStyle", "Animation").modeIdx = 2;
        mc.f_91074_.attackAnim = 0.5F;
        mc.frame();
        assertMoved(1, -0.75, InteractionHand.MAIN_HAND);
        // the loop hands the off hand no swing; this stands for an off-hand swing
        MinecraftForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.OFF_HAND, new PoseStack(), null, 1, 0.5F, ItemStack.f_41583_));
        // Even though the posted event is set up as an off-hand swing, the off hand keeps only the
        // x offset.
        assertMoved(1, 0, InteractionHand.OFF_HAND);
    }

    private static void assertMoved(double x, double z, InteractionHand hand) {
        // Measures distance from (x, 0, z), so y must stay 0 as well. The failure message prints
        // the actual translation.
        assertEquals(0, hands.get(hand).distance((float) x, 0, (float) z), 1e-6, hand + " at " + hands.get(hand));
    }

    @Test
    void skyTweakTintsTheFogWhileOn() {
        on("SkyTweak");
        mc.frame();
        // While the module is on, the fog is (1, 100/255, 1). Once it is disabled, the frame
        // leaves the fog at (0.5, 0.7, 1).
        assertArrayEquals(new float[] {1, 100 / 255F, 1}, new float[] {mc.fogRed, mc.fogGreen, mc.fogBlue}, 1e-6F);
        // Disabled here by hand, so the second frame shows the fog without the module, before the
        // reset runs.
        module("SkyTweak").enabled = false;
        mc.frame();
        assertArrayEquals(new float[] {0.5F, 0.7F, 1}, new float[] {mc.fogRed, mc.fogGreen, mc.fogBlue}, 1e-6F);
    }

    /** Whether each overlay (FIRE, BLOCK, WATER) is cancelled; the loop posts none, so they stand for the host's. */
    private static List<Boolean> cancelled() {
        // post returns whether the event was cancelled. Fresh events are posted on every call, so
        // the flags reflect the settings at that moment.
        return Arrays.stream(OverlayType.values())
                .map(t -> MinecraftForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(mc.f_91074_, new PoseStack(), t))).toList();
    }

    @Test
    void noRenderCancelsTheFireAndWaterOverlays() {
        on("NoRender");
        // Fire and water are cancelled and block is not. With Fire off only water remains
        // cancelled, and with the module off none is.
        assertEquals(List.of(true, false, true), cancelled());
        setting("NoRender", "Fire").state = false;
        assertEquals(List.of(false, false, true), cancelled());
        module("NoRender").enabled = false;
        assertEquals(List.of(false, false, false), cancelled());
    }

    /**
     * Each of these spawns at (0, 64, 0) in the client level and differs only by class, so any
     * difference in treatment below comes from the class.
     */
    static class TotemParticle extends Particle { TotemParticle() { super(mc.f_91073_, 0, 64, 0); } }
    static class SmokeParticle extends Particle { SmokeParticle() { super(mc.f_91073_, 0, 64, 0); } }
    static class SpellParticle extends Particle { SpellParticle() { super(mc.f_91073_, 0, 64, 0); } }
    static class BreakingItemParticle extends Particle { BreakingItemParticle() { super(mc.f_91073_, 0, 64, 0); } }
    static class TerrainParticle extends Particle { TerrainParticle() { super(mc.f_91073_, 0, 64, 0); } }

    @Test
    void particlerReducerShrinksOrRemovesTheMatchedParticles() {
        on("ParticlerReducer");
        setting("ParticlerReducer", "SizeVal").val = 50;
        List<Particle> ps = List.of(new TotemParticle(), new SmokeParticle(), new SpellParticle(), new BreakingItemParticle(), new TerrainParticle());
        ps.forEach(mc.f_91061_::add);
        mc.tick();
        // At SizeVal 50 the first four particles are at 0.1 while TerrainParticle stays at 0.2.
        assertEquals(List.of(0.1F, 0.1F, 0.1F, 0.1F, 0.2F), ps.stream().map(p -> p.quadSize).toList());
        setting("ParticlerReducer", "Totem").state = false;
        mc.tick();
        // Turning Totem off after the fact leaves every size as it was.
        assertEquals(List.of(0.1F, 0.1F, 0.1F, 0.1F, 0.2F), ps.stream().map(p -> p.quadSize).toList());
        setting("ParticlerReducer", "SizeVal").val = 0;
        mc.tick();
        // SizeVal 0 removes the matched particles. The totem survives because Totem is now off,
        // and the terrain particle was never shrunk in the first place.
        assertEquals(List.of(true, false, false, false, true), ps.stream().map(Particle::isAlive).toList());
        // The base reset does not touch the particle engine, so these particles are removed here
        // to keep them out of later tests.
        mc.f_91061_.particles.clear();
    }
}
