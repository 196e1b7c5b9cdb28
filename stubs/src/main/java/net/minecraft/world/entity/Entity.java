// Stand-in for the host (Minecraft 1.20.1): a plain entity with position, last-tick position, motion and rotation.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean invisible;
    private boolean crouching;
    public float yRot, xRot, yRotO, xRotO;
    public int f_19797_;
    protected float eyeHeight;
    private UUID uuid = UUID.randomUUID();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.eyeHeight = type.getHeight() * 0.85F;
    }

    // --- state setters for the host loop and tests ---
    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        // This also resets the last-tick position, so interpolation starts with no motion, whereas
        // Minecraft's setPos leaves xo, yo and zo unchanged.
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
    }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public void setLevel(Level level) { this.level = level; }

    /** One tick's bookkeeping: remembers the last position and rotation and counts the tick. */
    public void tick() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        yRotO = yRot; xRotO = xRot;
        f_19797_++;
    }

    // --- what the mod reads ---
    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    public Vec3 m_20184_() { return deltaMovement; }

    public boolean m_20096_() { return onGround; }

    public float m_20206_() { return type.getHeight(); }

    public float getBbWidth() { return type.getWidth(); }

    public AABB m_20191_() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public UUID m_20148_() { return uuid; }

    public boolean m_20145_() { return invisible; }

    /**
     * There is no team check here, unlike Minecraft, where a teammate who may see friendly
     * invisibles is never hidden.
     */
    public boolean m_20177_(Player player) { return !player.m_5833_() && m_20145_(); }

    public float m_20270_(Entity o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float getEyeHeight() { return eyeHeight; }

    public Vec3 m_20299_(float partial) {
        return new Vec3(f_19854_ + (x - f_19854_) * partial, f_19855_ + (y - f_19855_) * partial + eyeHeight,
                f_19856_ + (z - f_19856_) * partial);
    }

    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight, z); }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public float m_5675_(float partial) { return partial == 1.0F ? yRot : yRotO + (yRot - yRotO) * partial; }

    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); }

    public Level m_9236_() { return level; }

    public EntityType<?> m_6095_() { return type; }

    /**
     * Always false in this stub, since nothing sets crouching, unlike Minecraft, where it follows
     * the crouching pose.
     */
    public boolean m_6047_() { return crouching; }

    @Override
    public String toString() { return getClass().getSimpleName() + "['" + m_7755_().getString() + "', x=" + x + ", y=" + y + ", z=" + z + "]"; }
}
