// Stand-in for the host (Minecraft 1.20.1): a plain projectile (a type the mod tests for).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    public Projectile(EntityType<?> type, Level level) { super(type, level); }
}
