// Stand-in for the host (Minecraft 1.20.1): one renderer per entity type (players and mobs get the headed PlayerModel) and the camera orientation.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    public void setCameraOrientation(Quaternionf orientation) {
        this.cameraOrientation = orientation;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Minecraft builds its renderers at resource reload and gives each mob type its own model;
        // here one is made lazily per entity type, and every player or mob gets the headed
        // PlayerModel.
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.m_6095_(), type -> {
            if (entity instanceof Player || entity instanceof Mob) return new LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>(new PlayerModel<>());
            if (entity instanceof LivingEntity) return new LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>(new EntityModel<>());
            return new EntityRenderer<Entity>();
        });
    }
}
