// Stand-in for the host (Minecraft 1.20.1): the player model, which has a head part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> implements HeadedModel {
    public final ModelPart head = new ModelPart();

    @Override
    public ModelPart m_5585_() {
        return head;
    }
}
