// Stand-in for the host (Minecraft 1.20.1): a menu of slots with the stack carried by the mouse.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(int containerId) { this.f_38840_ = containerId; }

    public Slot addSlot(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public ItemStack m_142621_() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack == null ? ItemStack.f_41583_ : stack; }

    /** Shift-click: moves the slot's stack to the other part of the menu; returns what is left there. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    /** Plays a click: PICKUP (button 0 all, 1 half/one; slot -999 drops the carried stack) or QUICK_MOVE. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.QUICK_MOVE) {
            if (slotId >= 0 && slotId < f_38839_.size()) quickMoveStack(player, slotId);
            return;
        }
        if (type != ClickType.PICKUP) return;
        if (slotId == -999) { carried = ItemStack.f_41583_; return; }
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (carried.m_41619_() || !slot.m_5857_(carried)) return;
            int n = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried));
            slot.set(carried.split(n));
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        } else if (carried.m_41619_()) {
            int n = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
            carried = inSlot.split(n);
            if (inSlot.m_41619_()) slot.set(ItemStack.f_41583_);
        } else if (ItemStack.m_150942_(inSlot, carried)) {
            int room = slot.getMaxStackSize(inSlot) - inSlot.getCount();
            int n = Math.min(room, button == 0 ? carried.getCount() : 1);
            if (n > 0) { inSlot.grow(n); carried.shrink(n); }
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        } else if (slot.m_5857_(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
            slot.set(carried);
            carried = inSlot;
        }
    }

    /** Moves the stack into slots [start, end): first onto equal stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.m_7993_();
                if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(in) - in.getCount());
                    if (n > 0) { in.grow(n); stack.shrink(n); moved = true; }
                } else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
                    slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** Shared quick move: the slot's stack goes into [start, end); returns the stack as it was, or EMPTY if nothing moved. */
    protected ItemStack moveSlot(int index, int start, int end, boolean reverse) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        if (!moveItemStackTo(stack, start, end, reverse)) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.set(ItemStack.f_41583_);
        return before;
    }
}
