// Stand-in for the host (Minecraft 1.20.1): the renderer of one entity type.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity> {
    public EntityRenderer() {
    }
}
