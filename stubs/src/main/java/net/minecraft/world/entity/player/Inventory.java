// Stand-in for the host (Minecraft 1.20.1): the player's 41 stacks: 0-8 hotbar, 9-35 main, 36-39 armor (feet..head), 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SIZE = 41, OFFHAND = 40;

    public final Player player;
    private final ItemStack[] items = new ItemStack[SIZE];
    /** Selected hotbar slot 0-8. */
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return SIZE; }

    @Override
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < SIZE ? items[slot] : ItemStack.f_41583_; }

    @Override
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack == null ? ItemStack.f_41583_ : stack; }

    public ItemStack getSelected() { return items[selected]; }

    /** Puts the stack into the hotbar and main slots: onto equal stacks first, then the first empty slot. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack in = items[i];
            if (!in.m_41619_() && ItemStack.m_150942_(in, stack)) {
                int n = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                if (n > 0) { in.grow(n); stack.shrink(n); }
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) items[i] = stack.split(Math.min(stack.getCount(), stack.getMaxStackSize()));
        }
        return stack.m_41619_();
    }

    public void clearContent() { Arrays.fill(items, ItemStack.f_41583_); }
}
