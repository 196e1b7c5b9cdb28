/*
 * Builds scenes with other players and a zombie around the local player, renders a frame and
 * inspects the recorded vertex batches by draw mode, turning vertices into world coordinates for
 * position checks. Each test switches on one module and compares what is drawn in third and first
 * person, for friends and strangers, or with the view blocked or the player invisible. BigHead is
 * instead watched through a lowest-priority render listener that records the head part's scale
 * before and after each entity render, keyed by event class and name.
 */
package net.mcreator.exodusclientnew;

import static com.mojang.blaze3d.vertex.VertexFormat.Mode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.Tesselator.Batch;
import java.util.*;
import net.minecraft.client.CameraType;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.Test;

/** ChinaHat, Wings, Trails, HPbars and BigHead: what is drawn on and over players. */
class PlayerRenderTest extends WorldTestBase {

    @Test
    void chinaHatOverOwnPlayerInThirdPersonAndOverFriends() {
        on("ChinaHat");
        thirdPerson();
        ClickGUI.friends.add("Friend");
        player("Friend", 3.5, 0.5);
        player("Stranger", -3.5, 0.5);
        mc.frame();
        // One fan per hat, for the own player in third person and for the friend, none for the
        // stranger; each has 38 vertices and is drawn after particles.
        List<Batch> fans = drawn(TRIANGLE_FAN);
        assertEquals(2, fans.size());
        for (Batch b : fans) {
            assertEquals(38, b.vertices.size());
            assertEquals(Stage.AFTER_PARTICLES, STAGE.get(b));
        }
        // The first vertex, the fan's centre, sits 2.15 above the feet at y 64, the own player's
        // first and then the friend's.
        assertAt(0.5, 66.15, 0.5, world(fans.get(0).vertices.get(0)));
        assertAt(3.5, 66.15, 0.5, world(fans.get(1).vertices.get(0)));

        BATCHES.clear();
        // In first person only the friend's hat remains.
        mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
        mc.frame();
        fans = drawn(TRIANGLE_FAN);
        assertEquals(1, fans.size());
        assertAt(3.5, 66.15, 0.5, world(fans.get(0).vertices.get(0)));
    }

    @Test
    void angelWingsOneQuadBatchASideUnlessInvisible() {
        on("Wings");
        thirdPerson();
        mc.frame();
        List<Batch> quads = drawn(QUADS);
        assertEquals(2, quads.size());
        Set<Double> sides = new HashSet<>();
        for (Batch b : quads) {
            assertEquals(12, b.vertices.size());
            // Averaging the sign of each vertex's x offset from the player at 0.5 gives -1 or 1
            // only when all 12 lie on one side.
            sides.add(b.vertices.stream().mapToDouble(v -> Math.signum(world(v).f_82479_ - 0.5)).sum() / 12);
        }
        assertEquals(Set.of(-1.0, 1.0), sides, "one batch wholly on each side of the player");

        BATCHES.clear();
        // An invisible player gets no wings.
        mc.f_91074_.setInvisible(true);
        mc.frame();
        assertTrue(drawn(QUADS).isEmpty());
    }

    @Test
    void trailsForOwnPlayerInThirdPersonAndForFriendsOnly() {
        on("Trails");
        thirdPerson();
        ClickGUI.friends.add("Friend");
        List<Entity> movers = List.of(mc.f_91074_, player("Friend", 0.5, 3.5), player("Stranger", 0.5, -3.5));
        // Five one-block steps along x, each followed by a tick, leave five trail points per
        // mover.
        for (int i = 0; i < 5; i++) {
            for (Entity e : movers) e.setPos(e.m_20185_() + 1, 64, e.m_20189_());
            mc.tick();
        }
        mc.frame();
        // The own player at z 0.5 and the friend at 3.5 get trails, the stranger at -3.5 none; in
        // first person only the friend's remains.
        assertTrailsAt(0.5, 3.5);

        BATCHES.clear();
        mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
        mc.frame();
        assertTrailsAt(3.5);
    }

    /** Three strips of two vertices for each of the 5 points, for each z given, none elsewhere. */
    private static void assertTrailsAt(double... zs) {
        List<Batch> strips = drawn(TRIANGLE_STRIP);
        assertEquals(3 * zs.length, strips.size());
        for (double z : zs) {
            // A strip belongs to a mover when the z of its first vertex lies within 0.001 of it.
            List<Batch> here = strips.stream().filter(b -> Math.abs(world(b.vertices.get(0)).f_82481_ - z) < 1e-3).toList();
            assertEquals(3, here.size());
            here.forEach(b -> assertEquals(10, b.vertices.size()));
            // The first strip spans y 64 to 65.8 at x 1.5 and reaches x 5.5 at its last pair: the
            // positions after the first and fifth steps from 0.5.
            Batch wall = here.get(0);
            assertAt(1.5, 64, z, world(wall.vertices.get(0)));
            assertAt(1.5, 65.8, z, world(wall.vertices.get(1)));
            assertAt(5.5, 64, z, world(wall.vertices.get(8)));
        }
    }

    @Test
    void hpBarOverVisiblePlayerInRange() {
        on("HPbars");
        Player other = player("Other", 5.5, 0.5);
        other.setHealth(10);
        mc.frame();
        List<Batch> quads = drawn(QUADS);
        assertEquals(2, quads.size());
        // Length is measured from vertex 0 to vertex 3 of each quad: at 0.02666667 per unit, 31
        // units for the first and 15 for the second at health 10.
        assertEquals(31 * 0.02666667, world(quads.get(0).vertices.get(0)).m_82554_(world(quads.get(0).vertices.get(3))), 1e-3);
        assertEquals(15 * 0.02666667, world(quads.get(1).vertices.get(0)).m_82554_(world(quads.get(1).vertices.get(3))), 1e-3);

        BATCHES.clear();
        // A stone block at (3, 65, 0), between the local player and the other's head, hides the
        // bar; it is removed again so later frames see clearly.
        mc.f_91073_.setBlock(new BlockPos(3, 65, 0), Blocks.STONE.m_49966_());
        mc.frame();
        assertTrue(drawn(QUADS).isEmpty(), "head hidden behind a block");
        mc.f_91073_.setBlock(new BlockPos(3, 65, 0), Blocks.AIR.m_49966_());

        // With Players off no bar is drawn even with a clear view.
        setting("HPbars", "Players").state = false;
        mc.frame();
        assertTrue(drawn(QUADS).isEmpty());
    }

    /**
     * Filled by the listener below, keyed by event class name plus entity name, as in PreOther.
     */
    static final Map<String, float[]> heads = new HashMap<>();

    @Test
    void bigHeadScalesOtherPlayersHeadDuringItsRender() {
        // At lowest priority the listener sees the event after higher-priority handlers, so Pre
        // shows the scale used for the render and Post shows it set back.
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent(priority = EventPriority.LOWEST)
            public void seen(RenderLivingEvent<?, ?> e) {
                if (e.getRenderer().m_7200_() instanceof PlayerModel<?> m)
                    heads.put(e.getClass().getSimpleName() + e.getEntity().m_7755_().getString(), scale(m.head));
            }
        });
        on("BigHead");
        // Values are divided by 100: 150 gives 1.5 on the first axis and 300 gives 3.0 on the
        // third.
        setting("BigHead", "ScaleXVal").val = 150;
        setting("BigHead", "ScaleZVal").val = 300;
        player("Other", 3.5, 0.5);
        mc.frame();
        assertArrayEquals(new float[] {1.5F, 2.0F, 3.0F}, heads.get("PreOther"));
        assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F}, heads.get("PostOther"));

        // a mob's head: left alone while Mobs is off, scaled during its render with Mobs on
        zombie(0.5, 3.5);
        mc.frame();
        assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F}, heads.get("Preentity.minecraft.zombie"));
        setting("BigHead", "Mobs").state = true;
        mc.frame();
        assertArrayEquals(new float[] {1.5F, 2.0F, 3.0F}, heads.get("Preentity.minecraft.zombie"));
        assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F}, heads.get("Postentity.minecraft.zombie"));
    }

    private static float[] scale(ModelPart p) { return new float[] {p.f_233553_, p.f_233554_, p.f_233555_}; }
}
