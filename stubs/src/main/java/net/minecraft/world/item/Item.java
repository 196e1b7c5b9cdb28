// Stand-in for the host (Minecraft 1.20.1): an item kind with its registry id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    /** Full id "namespace:path". */
    public final String id;
    public final boolean edible;
    public int maxStackSize = 64;

    public Item(String id) { this(id, false); }

    public Item(String id, boolean edible) {
        this.id = new ResourceLocation(id).toString();
        this.edible = edible;
    }

    public boolean m_41472_() { return edible; }

    public int getMaxStackSize() { return maxStackSize; }

    @Override
    public String toString() { return new ResourceLocation(id).getPath(); }
}
