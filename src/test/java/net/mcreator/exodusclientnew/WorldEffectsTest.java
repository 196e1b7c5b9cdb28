/*
 * Each test turns a module on and stages a jump, an attack, a damage or a death. It then runs
 * ticks and frames and reads back the recorded batches, or the text the stub Font kept. Geometry
 * is compared in world coordinates through WorldTestBase.world. The player stands at (0.5, 64,
 * 0.5), and every target is a zombie spawned at (0.5, 64, 3.5), three blocks ahead along z.
 * Modules that a test only toggles through settings stay as the test leaves them until the base
 * reset.
 */
package net.mcreator.exodusclientnew;

import static com.mojang.blaze3d.vertex.VertexFormat.Mode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.Tesselator.Batch;
import com.mojang.blaze3d.vertex.Tesselator.Vertex;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import org.junit.jupiter.api.Test;

/** JumpCircles, ElectroClaw, Spirals, Particles and HitHP: effects drawn in the world after jumps, attacks and damage. */
class WorldEffectsTest extends WorldTestBase {

    /** The host posts no attack event in its loop: this stands for the player's attack. */
    static Entity attack(Entity target) {
        // Returns the target so a test can attack a freshly spawned zombie in one expression.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.f_91074_, target));
        return target;
    }

    @Test
    void jumpCircleAfterTakeOffFadesAway() {
        on("JumpCircles");
        // One tick on the ground, then one tick after leaving it and calling m_6135_, is the
        // sequence this test treats as a take-off.
        mc.f_91074_.setOnGround(true);
        mc.tick();
        mc.f_91074_.setOnGround(false);
        mc.f_91074_.m_6135_();
        mc.tick();
        mc.frame();
        List<Batch> rings = drawn(TRIANGLE_STRIP);
        assertEquals(1, rings.size());
        // One strip of 146 vertices that starts with an inner point followed by an outer one.
        assertEquals(146, rings.get(0).vertices.size());
        Vertex inner = rings.get(0).vertices.get(0), outer = rings.get(0).vertices.get(1);
        // Measured from the take-off point (0.5, 64, 0.5), the inner edge is 0.05 out and the
        // outer edge 1.05 out, and both are lifted 0.05 above the feet.
        assertAt(0.55, 64.05, 0.5, world(inner));
        assertAt(1.55, 64.05, 0.5, world(outer));
        // The inner edge is (0, 170, 255) at alpha 251 while the outer edge has alpha 0, so the
        // ring fades outward.
        assertEquals(List.of(0, 170, 255, 251, 0), List.of(inner.r, inner.g, inner.b, inner.a, outer.a));

        // Seventy more ticks must outlast the circle, after which no strip is drawn.
        for (int i = 0; i < 70; i++) mc.tick();
        BATCHES.clear();
        mc.frame();
        assertTrue(drawn(TRIANGLE_STRIP).isEmpty());
    }

    @Test
    void electroClawBoltFromEyesThroughTargetUntilItsLifetimeEnds() throws InterruptedException {
        on("ElectroClaw");
        // BranchVal 0 leaves a single bolt, and LifeTimeVal 2 must be short enough that the bolt
        // is gone after the 250 ms sleep below.
        setting("ElectroClaw", "BranchVal").val = 0;
        setting("ElectroClaw", "LifeTimeVal").val = 2;
        attack(zombie(0.5, 3.5));
        mc.frame();
        List<Batch> lines = drawn(DEBUG_LINES);
        assertEquals(1, lines.size());
        Batch bolt = lines.get(0);
        // Ten DEBUG_LINES vertices make five line segments.
        assertEquals(10, bolt.vertices.size());
        // STAGE shows which render stage the batch was drawn for, here after translucent blocks.
        assertEquals(Stage.AFTER_TRANSLUCENT_BLOCKS, STAGE.get(bolt));
        // The bolt starts at the player's eye, 1.62 above the feet at y 64. It ends at (0.5,
        // 64.798, 4.322), beyond the zombie's centre at z 3.5.
        assertAt(0.5, 65.62, 0.5, world(bolt.vertices.get(0)));
        assertAt(0.5, 64.798, 4.322, world(bolt.vertices.get(9)));

        Thread.sleep(250);
        BATCHES.clear();
        mc.frame();
        mc.frame();
        // The check sums vertices, so an empty DEBUG_LINES batch would still pass.
        assertEquals(0, drawn(DEBUG_LINES).stream().mapToInt(b -> b.vertices.size()).sum());
    }

    @Test
    void spiralAroundAttackedTargetDrawsTrailAndHead() {
        on("Spirals");
        attack(zombie(0.5, 3.5));
        // After three ticks the trail is one strip of three point pairs (6 vertices) and the head
        // is one quad.
        for (int i = 0; i < 3; i++) mc.tick();
        mc.frame();
        List<Batch> trail = drawn(TRIANGLE_STRIP), head = drawn(QUADS);
        assertEquals(1, trail.size());
        assertEquals(6, trail.get(0).vertices.size());
        assertEquals(1, head.size());
        assertEquals(4, head.get(0).vertices.size());
        // third point: 60 degrees round, radius 1.5 - 3 * 0.01, 3 * 0.08 above the target's mid-height
        double x = 0.5 + Math.cos(Math.PI / 3) * 1.47, y = 64.975 + 0.24, z = 3.5 + Math.sin(Math.PI / 3) * 1.47;
        // 64.975 is the zombie's feet at 64 plus half its 1.95 height. Vertices 4 and 5 are the
        // third point's edges 0.02 below and above, and the head's first corner is 0.04 off that
        // point on each axis.
        assertAt(x, y - 0.02, z, world(trail.get(0).vertices.get(4)));
        assertAt(x, y + 0.02, z, world(trail.get(0).vertices.get(5)));
        assertAt(x - 0.04, y - 0.04, z + 0.04, world(head.get(0).vertices.get(0)));
    }

    @Test
    void particlesFromTheSkyAndFromHitsAreClearedWhenOff() {
        // on returns the module so it can be toggled directly below.
        ClickGUI.ModuleBase particles = on("Particles");
        setting("Particles", "Sky").state = true;
        // Ticks and frames repeat until any QUADS batch exists, giving up after 100 rounds.
        // BATCHES is not cleared inside the loop.
        for (int i = 0; i < 100 && drawn(QUADS).isEmpty(); i++) {
            mc.tick();
            mc.frame();
        }
        List<Batch> quads = drawn(QUADS);
        assertEquals(1, quads.size());
        List<Vertex> sky = quads.get(0).vertices;
        // Quads come in fours, and every sky particle must be above y 78, at least 14 blocks over
        // the player's feet.
        assertTrue(sky.size() > 0 && sky.size() % 4 == 0, sky.size() + " vertices");
        sky.forEach(v -> assertTrue(world(v).f_82480_ > 78, "above the player"));

        // A single tick while disabled must drop the existing particles, so the fresh frame after
        // re-enabling draws nothing.
        particles.enabled = false;
        mc.tick();
        particles.enabled = true;
        BATCHES.clear();
        mc.frame();
        assertTrue(drawn(QUADS).isEmpty());

        setting("Particles", "Sky").state = false;
        setting("Particles", "Hit").state = true;
        setting("Particles", "CountVal").val = 3;
        setting("Particles", "Death").state = true;
        // The integrated server's copies of an attack and a death add nothing.
        Level server = new Level(false);
        // The attacker is a second Player in the server-side level with the client player's
        // profile, and the dying Monster also lives in that level.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(new Player(server, mc.f_91074_.m_36316_()), zombie(0.5, 3.5)));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(new Monster(EntityType.PLAYER, server)));
        mc.frame();
        assertTrue(drawn(QUADS).isEmpty());
        attack(zombie(0.5, 3.5));
        mc.frame();
        quads = drawn(QUADS);
        assertEquals(1, quads.size());
        // With CountVal 3, one hit gives 2 × 3 quads of 4 vertices each, all within 0.5 of (0.5,
        // 65.225, 3.5).
        assertEquals(2 * 3 * 4, quads.get(0).vertices.size());
        quads.get(0).vertices.forEach(v -> assertTrue(world(v).m_82554_(new Vec3(0.5, 65.225, 3.5)) < 0.5));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(zombie(0.5, 3.5)));
        BATCHES.clear();
        mc.frame();
        // The death adds 4 × 3 quads to the hit's 2 × 3, all in one batch: (2 + 4) × 3 × 4 = 72
        // vertices. The hit's particles outlive the BATCHES clear.
        assertEquals((2 + 4) * 3 * 4, drawn(QUADS).get(0).vertices.size());
    }

    @Test
    void hitHpShowsDamageOverTheHeadForLifetimeTicks() {
        // HitHP is on by default and is not turned on through on, so the reset leaves it enabled.
        assertTrue(module("HitHP").enabled);
        setting("HitHP", "LifetimeVal").val = 10;
        Monster zombie = zombie(0.5, 3.5);
        // Zero damage draws no text.
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(zombie, 0));
        mc.frame();
        assertTrue(Font.DRAWN.isEmpty());

        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(zombie, 7));
        mc.frame();
        // A 7-point hit draws "-7.0" twice. The second entry must sit near the zombie's top, 64 +
        // 1.95 = 65.95.
        assertEquals(List.of("-7.0", "-7.0"), Font.DRAWN.stream().map(d -> d.text).toList());
        Font.Drawn text = Font.DRAWN.get(1);
        assertTrue(world(text.x, text.y, text.z).m_82554_(new Vec3(0.5, 65.95, 3.5)) < 0.5, "at the head");

        // With LifetimeVal 10 the text is still drawn after 9 ticks and gone after the 10th.
        for (int i = 0; i < 9; i++) mc.tick();
        Font.DRAWN.clear();
        mc.frame();
        assertFalse(Font.DRAWN.isEmpty());
        mc.tick();
        Font.DRAWN.clear();
        mc.frame();
        assertTrue(Font.DRAWN.isEmpty());
    }
}
