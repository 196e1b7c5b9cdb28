// Stand-in for the host (Minecraft 1.20.1): a model part with its x/y/z scale.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
}
