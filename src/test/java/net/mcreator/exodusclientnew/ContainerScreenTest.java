/*
 * Tests MouseTweak and SmoothSlots on a chest screen built from a three-row ChestMenu over one
 * 27-slot chest shared by both tests. MouseTweak is checked through the slot clicks the game mode
 * records, with GLFW's key query mocked so keys read as held; SmoothSlots through item draws found
 * between a start and an end position. The chest and the player inventory are not reset between
 * tests, so each test fills the slots it relies on.
 */
package net.mcreator.exodusclientnew;

import static net.minecraft.client.gui.GuiGraphics.DRAWS;
import static net.minecraft.world.inventory.ClickType.PICKUP;
import static net.minecraft.world.inventory.ClickType.QUICK_MOVE;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mockStatic;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode.Click;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

class ContainerScreenTest extends ClientTestBase {
    static final Item STONE = new Item("stone");
    static final SimpleContainer chest = new SimpleContainer(27);

    /** Opens a three-row chest with container id 7. */
    static ContainerScreen open() {
        // The menu is set on the player as well as on the screen, so the recorded clicks carry its
        // id 7.
        Inventory inv = mc.f_91074_.m_150109_();
        ChestMenu menu = new ChestMenu(7, inv, chest, 3);
        mc.f_91074_.f_36096_ = menu;
        ContainerScreen screen = new ContainerScreen(menu, inv, Component.m_237113_("Chest"));
        mc.m_91152_(screen);
        return screen;
    }

    @Test
    void mouseTweakQuickMovesEachSlotOnceWhileShiftDragging() {
        module("MouseTweak").enabled = true;
        // A full inventory leaves the quick-moved stacks where they are.
        for (int i = 0; i < 36; i++) mc.f_91074_.m_150109_().m_6836_(i, new ItemStack(new Item("dirt")));
        chest.m_6836_(0, new ItemStack(STONE));
        chest.m_6836_(1, new ItemStack(STONE));
        ContainerScreen s = open();
        // Twelve and twenty-two units into the screen fall on chest slot 0, and each 18 units to
        // the right is the next slot.
        int x = s.getGuiLeft() + 12, y = s.getGuiTop() + 22;
        List<Click> clicks = mc.f_91072_.clicks;
        try (MockedStatic<GLFW> glfw = mockStatic(GLFW.class)) {
            // Every key query returns pressed, so Shift counts as held for the whole drag.
            glfw.when(() -> GLFW.glfwGetKey(anyLong(), anyInt())).thenReturn(GLFW.GLFW_PRESS);
            mc.mousePress(x, y, 0);
            // The drag goes to slot 1, back to slot 0 and on to slot 1 again, yet each slot is
            // quick-moved once, in the order first reached.
            mc.mouseDrag(x + 18, y, 0, 18, 0);
            mc.mouseDrag(x, y, 0, -18, 0);
            mc.mouseDrag(x + 18, y, 0, 18, 0);
            mc.mouseRelease(x + 18, y, 0);
            assertEquals(List.of(new Click(7, 0, 0, QUICK_MOVE), new Click(7, 1, 0, QUICK_MOVE)), clicks);

            // Carrying a stack, a right drag places one item per empty slot, and the screen's own drag gets nothing.
            int[] drags = {0};
            // The replacement screen counts calls reaching its overridden drag method, so the test
            // can show that the module takes the right drag for itself.
            mc.m_91152_(new ContainerScreen((ChestMenu) mc.f_91074_.f_36096_, mc.f_91074_.m_150109_(), Component.m_237113_("Chest")) {
                @Override
                public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return ++drags[0] > 0; }
            });
            mc.f_91074_.f_36096_.setCarried(new ItemStack(STONE, 8));
            clicks.clear();
            // With 8 stone carried, a right press on slot 2 and a drag to slot 3 give one
            // right-button pickup per slot, and the counter stays 0.
            mc.mousePress(x + 36, y, 1);
            mc.mouseDrag(x + 54, y, 1, 18, 0);
            mc.mouseRelease(x + 54, y, 1);
            mc.f_91074_.f_36096_.setCarried(ItemStack.f_41583_);
            assertEquals(List.of(new Click(7, 2, 1, PICKUP), new Click(7, 3, 1, PICKUP)), clicks);
            assertEquals(0, drags[0]);
            // With keys reading released, a left drag sends no quick-move clicks.
            glfw.when(() -> GLFW.glfwGetKey(anyLong(), anyInt())).thenReturn(GLFW.GLFW_RELEASE);
            clicks.clear();
            mc.mousePress(x, y, 0);
            mc.mouseDrag(x + 18, y, 0, 18, 0);
            mc.mouseRelease(x + 18, y, 0);
            assertTrue(clicks.stream().noneMatch(c -> c.type() == QUICK_MOVE), clicks::toString);
        } finally {
            // Runs even when an assertion fails, so later tests find MouseTweak off.
            module("MouseTweak").enabled = false;
            mc.f_91074_.m_6915_();
        }
    }

    @Test
    void smoothSlotsGlidesAMovedItemToItsNewSlot() {
        module("SmoothSlots").enabled = true;
        Inventory inv = mc.f_91074_.m_150109_();
        // An empty inventory gives the moved stack one slot to land in.
        inv.clearContent();
        ItemStack stack = new ItemStack(STONE, 3);
        chest.m_6836_(0, stack);
        ContainerScreen s = open();
        // A tick with the stack in the chest comes first; moving it and ticking again starts the
        // glide that the frame then draws.
        mc.tick();
        chest.m_6836_(0, ItemStack.f_41583_);
        inv.m_6836_(13, stack);
        mc.tick();
        mc.frame();
        // From chest slot 0 at (8, 18) to main inventory row 0, column 4 at (80, 85).
        int l = s.getGuiLeft(), t = s.getGuiTop();
        assertTrue(gliding(l + 8, t + 18, l + 80, t + 85), DRAWS::toString);
        // Twelve ticks later nothing is drawn between the two positions, so the glide has ended by
        // then.
        for (int i = 0; i < 12; i++) mc.tick();
        DRAWS.clear();
        mc.frame();
        assertFalse(gliding(l + 8, t + 18, l + 80, t + 85), DRAWS::toString);

        // Taking the stack onto the cursor moves it nowhere: only it is gone from the screen's items.
        long items = items(s);
        inv.m_6836_(13, ItemStack.f_41583_);
        s.m_6262_().setCarried(stack);
        mc.tick();
        DRAWS.clear();
        mc.frame();
        s.m_6262_().setCarried(ItemStack.f_41583_);
        assertEquals(items - 1, items(s), DRAWS::toString);
        mc.f_91074_.m_6915_();
    }

    /** Items drawn from the screen's background on, so not the HUD's. */
    static long items(ContainerScreen s) {
        // orElseThrow fails the test when no fill starts exactly at the screen's top-left corner.
        int from = DRAWS.indexOf(DRAWS.stream().filter(d -> d.kind.equals("fill") && d.x1 == s.getGuiLeft() && d.y1 == s.getGuiTop()).findFirst().orElseThrow());
        return DRAWS.subList(from, DRAWS.size()).stream().filter(d -> d.kind.equals("item")).count();
    }

    static boolean gliding(float x1, float y1, float x2, float y2) {
        // Strict bounds leave out items drawn exactly at either slot, so only an item part way
        // along counts; the end must lie right of and below the start.
        return DRAWS.stream().anyMatch(d -> d.kind.equals("item") && d.x1 > x1 && d.x1 < x2 && d.y1 > y1 && d.y1 < y2);
    }
}
