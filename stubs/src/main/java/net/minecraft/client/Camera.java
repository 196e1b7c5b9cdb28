// Stand-in for the host (Minecraft 1.20.1): a camera with a position and yaw/pitch; left and up vectors follow the rotation.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    /** Yaw 0 looks towards +Z, pitch positive looks down (degrees). */
    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        float d = (float) Math.PI / 180F;
        rotation.rotationYXZ(-yRot * d, xRot * d, 0.0F);
        left.set(1.0F, 0.0F, 0.0F).rotate(rotation);
        up.set(0.0F, 1.0F, 0.0F).rotate(rotation);
    }

    public Quaternionf rotation() { return rotation; }

    public Vec3 m_90583_() { return position; }

    public float m_90589_() { return xRot; }

    public float m_90590_() { return yRot; }

    public Vector3f m_252775_() { return left; }

    public Vector3f m_253028_() { return up; }
}
