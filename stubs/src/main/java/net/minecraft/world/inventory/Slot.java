// Stand-in for the host (Minecraft 1.20.1): one slot of a menu, showing a container's stack at (x, y).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    /** Index of the stack inside the container. */
    public final int slot;
    /** Index of this slot inside its menu (set when the menu adds it). */
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int index, int x, int y) {
        this.f_40218_ = container; this.slot = index; this.f_40220_ = x; this.f_40221_ = y;
    }

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    public void set(ItemStack stack) { f_40218_.m_6836_(slot, stack); }

    public boolean m_5857_(ItemStack stack) { return true; }

    public int getMaxStackSize(ItemStack stack) { return stack.getMaxStackSize(); }

    @Override
    public String toString() { return "Slot#" + f_40219_ + "(" + slot + ")=" + m_7993_(); }
}
