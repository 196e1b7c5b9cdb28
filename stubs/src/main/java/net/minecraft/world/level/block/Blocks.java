// Stand-in for the host (Minecraft 1.20.1): the blocks the stand-in world uses.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");
    public static final ChestBlock CHEST = new ChestBlock("minecraft:chest");

    private Blocks() {}
}
