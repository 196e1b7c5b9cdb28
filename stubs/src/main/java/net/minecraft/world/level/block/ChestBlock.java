// Stand-in for the host (Minecraft 1.20.1): a chest block, facing a horizontal way, single or one half of a double chest.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends Block {
    public static final DirectionProperty FACING =
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final EnumProperty<ChestType> f_51479_ = EnumProperty.create("type", ChestType.class);

    public ChestBlock(String id) {
        super(id);
        registerDefaultState(new BlockState(this).setValue(FACING, Direction.NORTH).setValue(f_51479_, ChestType.SINGLE));
    }

    /** Where the other half lies: the LEFT half has it clockwise of its facing, the RIGHT half counter-clockwise. */
    public static Direction m_51584_(BlockState state) {
        Direction facing = state.m_61143_(FACING);
        return state.m_61143_(f_51479_) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }
}
