// Stand-in for the host (Minecraft 1.20.1): a block kind with its default state.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String id;
    private BlockState defaultState;

    public Block(String id) {
        this.id = new ResourceLocation(id).toString();
        this.defaultState = new BlockState(this);
    }

    protected void registerDefaultState(BlockState state) { defaultState = state; }

    public BlockState m_49966_() { return defaultState; }

    @Override
    public String toString() { return id; }
}
