// Stand-in for the host (Minecraft 1.20.1): a particle at a position with a size; removing it ends its life.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class Particle {
    protected final ClientLevel level;
    protected double x, y, z;
    public float quadSize = 0.2F;
    public int age;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        age++;
    }

    public Particle m_6569_(float scale) {
        quadSize *= scale;
        return this;
    }

    public void m_107274_() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
