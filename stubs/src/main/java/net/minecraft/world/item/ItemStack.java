// Stand-in for the host (Minecraft 1.20.1): a count of one item kind.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) { this.item = item == null ? Items.AIR : item; this.count = count; }

    public ItemStack(Item item) { this(item, 1); }

    public boolean m_41619_() { return this == f_41583_ || item == Items.AIR || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public int getCount() { return m_41619_() ? 0 : count; }

    public void setCount(int count) { if (this != f_41583_) this.count = count; }

    public void grow(int n) { setCount(count + n); }

    public void shrink(int n) { grow(-n); }

    public int getMaxStackSize() { return item.getMaxStackSize(); }

    /**
     * This copies only the item and count, since stacks here carry no tag, unlike Minecraft, where
     * copy also copies the NBT tag.
     */
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack split(int n) {
        int k = Math.min(n, getCount());
        if (k <= 0) return f_41583_;
        ItemStack out = new ItemStack(item, k);
        shrink(k);
        return out;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }

    @Override
    public String toString() { return getCount() + " " + m_41720_(); }
}
