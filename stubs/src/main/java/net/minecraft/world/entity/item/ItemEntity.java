// Stand-in for the host (Minecraft 1.20.1): a dropped item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<?> type, Level level) { super(type, level); }

    public ItemStack getItem() { return item; }
}
