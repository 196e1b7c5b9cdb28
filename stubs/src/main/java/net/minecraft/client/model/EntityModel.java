// Stand-in for the host (Minecraft 1.20.1): the model of an entity type (this plain one has no head part).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public class EntityModel<T extends Entity> {
    public EntityModel() {
    }
}
