/*
 * A LOWEST-priority listener on RenderLevelStageEvent stamps every batch not yet in STAGE with the
 * stage being posted. Because it runs last, batches drawn by other handlers of that stage are
 * already in the list when it runs. on both enables a module and records it, so reset can switch
 * it back off. Helpers spawn players and zombies at y 64 and turn camera-relative points into
 * world points for the assertions.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.Tesselator.Batch;
import com.mojang.blaze3d.vertex.VertexFormat.Mode;
import java.util.*;
import net.minecraft.client.CameraType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** World-render tests: modules a test turns on are turned off after it, the world is set back, and each batch keeps the stage it was drawn at. */
abstract class WorldTestBase extends ClientTestBase {
    /**
     * This is the same list the stub Tesselator appends to. Tests clear it themselves when they
     * want a single frame's output.
     */
    static final List<Batch> BATCHES = Tesselator.m_85913_().batches;
    /**
     * putIfAbsent keeps the first stage a batch was seen under. Entries are not removed when
     * BATCHES is cleared.
     */
    static final Map<Batch, RenderLevelStageEvent.Stage> STAGE = new IdentityHashMap<>();
    static final List<ClickGUI.ModuleBase> turnedOn = new ArrayList<>();

    @BeforeAll
    static void watchStages() {
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent(priority = EventPriority.LOWEST)
            public void stage(RenderLevelStageEvent e) { BATCHES.forEach(b -> STAGE.putIfAbsent(b, e.getStage())); }
        });
    }

    @AfterEach
    void reset() {
        // Only modules enabled through on are switched off. Modules that are on by default, such
        // as HitHP, keep their state.
        turnedOn.forEach(m -> m.enabled = false);
        turnedOn.clear();
        ClickGUI.friends.clear();
        mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
        // Removes every entity except the player, including any players and zombies spawned by the
        // helpers.
        mc.f_91073_.entities.removeIf(e -> e != mc.f_91074_);
        mc.f_91074_.setPos(0.5, 64, 0.5);
        mc.f_91074_.setInvisible(false);
        mc.f_91077_ = null;
        // A final tick runs with the restored world, camera and cleared aim before the next test.
        mc.tick();
    }

    static ClickGUI.ModuleBase on(String name) {
        ClickGUI.ModuleBase m = module(name);
        m.enabled = true;
        turnedOn.add(m);
        return m;
    }

    static void thirdPerson() { mc.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK); }

    /**
     * Returns the batches of one primitive mode, in draw order, from everything drawn since the
     * last clear.
     */
    static List<Batch> drawn(Mode mode) { return BATCHES.stream().filter(b -> b.mode == mode).toList(); }

    /** A vertex (or any camera-relative point) back in world coordinates. */
    static Vec3 world(float x, float y, float z) { return mc.f_91063_.m_109153_().m_90583_().m_82520_(x, y, z); }

    static Vec3 world(Tesselator.Vertex v) { return world(v.x, v.y, v.z); }

    /**
     * Compares each axis to within 0.001, the precision the expected coordinates are written to.
     */
    static void assertAt(double x, double y, double z, Vec3 p) {
        assertEquals(x, p.f_82479_, 1e-3);
        assertEquals(y, p.f_82480_, 1e-3);
        assertEquals(z, p.f_82481_, 1e-3);
    }

    static Player player(String name, double x, double z) {
        // A random UUID gives each spawned player its own profile, even when a name is repeated.
        Player p = new Player(mc.f_91073_, new GameProfile(UUID.randomUUID(), name));
        p.setPos(x, 64, z);
        mc.f_91073_.addEntity(p);
        return p;
    }

    static Monster zombie(double x, double z) {
        // A zombie-typed Monster with a 0.6 by 1.95 box and its feet at y 64. Tests derive head
        // and mid-height positions from it, e.g. 64 + 1.95 / 2 = 64.975.
        Monster m = new Monster(new EntityType<>("entity.minecraft.zombie", 0.6F, 1.95F), mc.f_91073_);
        m.setPos(x, 64, z);
        mc.f_91073_.addEntity(m);
        return m;
    }
}
