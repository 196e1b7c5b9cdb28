/*
 * Runs AutoSorter with two 27-slot chests, a box at BOX and a target at TARGET. Buttons are
 * pressed by setting their state and ticking with f_91077_ on a chosen block. run ticks until a
 * chat line appears, steps the player 0.3 along yRot while f_92085_ is held, and answers each
 * recorded use of a chest in the given set by opening a ChestMenu screen on it. Tests check the
 * order of chest uses, the quick-move clicks, the final chat line, that forward is released and
 * the screen closed, and what STOP and an incomplete START do.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode.Click;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AutoSorterTest extends ClientTestBase {
    static final BlockPos BOX = new BlockPos(6, 64, 0), TARGET = new BlockPos(-6, 64, 0);
    /**
     * A new instance per test gives every test fresh, empty containers.
     */
    final Map<BlockPos, SimpleContainer> chests = Map.of(BOX, new SimpleContainer(27), TARGET, new SimpleContainer(27));
    final List<?> chat = mc.f_91065_.m_93076_().lines;
    final KeyMapping fwd = mc.f_91066_.f_92085_;
    final List<BlockHitResult> uses = mc.f_91072_.uses;
    /**
     * Counts the uses run has already answered, so each use is handled once.
     */
    int opened;

    static void press(String button, BlockPos looked) {
        // A null position clears the hit result; otherwise the hit is on the top face of that
        // block.
        mc.f_91077_ = looked == null ? null : new BlockHitResult(Vec3.f_82478_, Direction.UP, looked, false);
        setting("AutoSorter", button).state = true;
        mc.tick();
    }

    static void startInBox() {
        // Corners (4,63,-2) and (7,64,2) span a region that contains BOX at (6,64,0).
        press("P 1", new BlockPos(4, 63, -2));
        press("P 2", new BlockPos(7, 64, 2));
        press("START SORTER", null);
    }

    static List<String> chatTexts() {
        return mc.f_91065_.m_93076_().messages().stream().map(Component::getString).toList();
    }

    @BeforeEach
    void world() {
        module("AutoSorter").enabled = true;
        mc.f_91074_.setPos(0.5, 64, 0.5);
        chests.keySet().forEach(p -> mc.f_91073_.setBlock(p, Blocks.CHEST.m_49966_()));
        chat.clear();
        uses.clear();
        mc.f_91072_.clicks.clear();
    }

    /** Ticks until the sorter speaks, walking the way it looks and opening the chests it uses that are in {@code opening}; gives the ticks walked. */
    int run(Set<BlockPos> opening) {
        var p = mc.f_91074_;
        int walked = 0;
        // Gives up after 500 ticks, so a sorter that never speaks makes the assertions fail
        // instead of hanging the test.
        for (int i = 0; i < 500 && chat.isEmpty(); i++) {
            mc.tick();
            if (fwd.m_90857_()) {
                // When both chests open, the walker's m_123331_ to the chest it heads for must
                // stay above 9. That chest is BOX after an even number of uses and TARGET after an
                // odd one.
                if (opening.size() == 2) assertTrue(p.m_20183_().m_123331_(uses.size() % 2 == 0 ? BOX : TARGET) > 9);
                double yaw = Math.toRadians(p.yRot);
                // Yaw 0 steps +z by 0.3; yaw 90° steps −x by 0.3.
                p.setPos(p.m_20185_() - Math.sin(yaw) * 0.3, 64, p.m_20189_() + Math.cos(yaw) * 0.3);
                walked++;
            }
            // Only uses of chests in opening get a screen, so a chest left out behaves like one
            // that will not open.
            if (uses.size() > opened && opening.contains(uses.get(opened++).m_82425_())) {
                var menu = new ChestMenu(opened, p.m_150109_(), chests.get(uses.get(opened - 1).m_82425_()), 3);
                p.f_36096_ = menu;
                mc.m_91152_(new ContainerScreen(menu, p.m_150109_(), Component.m_237113_("Chest")));
            }
        }
        return walked;
    }

    @Test
    void carriesDiamondToTargetUntilARoundMovesNothing() {
        chests.get(BOX).m_6836_(4, new ItemStack(new Item("diamond"), 3));
        setting("AutoSorter", "ItemID").inputText = "diamond";
        press("+ ADD TARGET", TARGET);
        startInBox();
        assertTrue(run(chests.keySet()) > 0);
        assertEquals(List.of(BOX, TARGET, BOX, TARGET), uses.stream().map(BlockHitResult::m_82425_).toList());
        // The first menu quick-moves chest slot 4. The second quick-moves slot 27, the first slot
        // after the 27 chest slots, so it is in the player's part.
        assertEquals(List.of(new Click(1, 4, 0, ClickType.QUICK_MOVE), new Click(2, 27, 0, ClickType.QUICK_MOVE)), mc.f_91072_.clicks);
        assertEquals(3, chests.get(TARGET).m_8020_(0).getCount());
        assertEquals(List.of("§b[Exodus] Finish."), chatTexts());
        assertFalse(fwd.m_90857_());
        assertNull(mc.f_91080_);
    }

    @Test
    void aFullTargetOrOneThatWontOpenStillEndsTheRun() {
        // The player's inventory is emptied, then the target is filled with 27 stacks of 64 stone.
        mc.f_91074_.m_150109_().clearContent();
        for (int i = 0; i < 27; i++) chests.get(TARGET).m_6836_(i, new ItemStack(new Item("stone"), 64));
        chests.get(BOX).m_6836_(4, new ItemStack(new Item("diamond"), 3));
        setting("AutoSorter", "ItemID").inputText = "diamond";
        press("+ ADD TARGET", TARGET);
        startInBox();
        run(chests.keySet());
        assertEquals(List.of("§b[Exodus] Finish."), chatTexts());
        assertEquals(List.of(BOX, TARGET, BOX, TARGET), uses.stream().map(BlockHitResult::m_82425_).toList());

        // Second half: the target is emptied but left out of opening, so it never opens. The run
        // still ends, after exactly 10 uses of TARGET.
        for (int i = 0; i < 27; i++) chests.get(TARGET).m_6836_(i, ItemStack.f_41583_);
        chat.clear();
        uses.clear();
        opened = 0;
        startInBox();
        run(Set.of(BOX));
        assertEquals(List.of("§b[Exodus] Finish."), chatTexts());
        assertEquals(10, uses.stream().filter(u -> u.m_82425_().equals(TARGET)).count());
    }

    @Test
    void stopLetsGoOfForwardAndStartNeedsBothCorners() {
        startInBox();
        for (int i = 0; i < 3; i++) mc.tick();
        assertTrue(fwd.m_90857_());
        press("STOP SORTER", null);
        assertFalse(fwd.m_90857_());
        assertEquals(List.of("§b[Exodus] Stopped."), chatTexts());
        // P 1 is pressed while aiming at nothing. The START that follows neither walks, uses a
        // chest nor adds a chat line.
        press("P 1", null);
        press("START SORTER", null);
        for (int i = 0; i < 10; i++) mc.tick();
        assertFalse(fwd.m_90857_());
        assertTrue(uses.isEmpty());
        assertEquals(List.of("§b[Exodus] Stopped."), chatTexts());
    }
}
