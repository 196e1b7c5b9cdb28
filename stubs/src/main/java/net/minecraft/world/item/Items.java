// Stand-in for the host (Minecraft 1.20.1): the item an empty stack holds.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("minecraft:air");

    private Items() {}
}
