// Stand-in for the host (Minecraft 1.20.1): an entity kind with its description id and box size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("entity.minecraft.player", 0.6F, 1.8F);

    private final String descriptionId;
    private final float width, height;

    public EntityType(String descriptionId, float width, float height) {
        this.descriptionId = descriptionId; this.width = width; this.height = height;
    }

    public String m_20675_() { return descriptionId; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override
    public String toString() { return descriptionId; }
}
