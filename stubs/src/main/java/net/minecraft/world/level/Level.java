// Stand-in for the host (Minecraft 1.20.1): a world of entities and blocks (full cubes; unset positions are air).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(boolean isClientSide) { this.f_46443_ = isClientSide; }

    public boolean m_5776_() { return f_46443_; }

    // --- entities ---
    public void addEntity(Entity e) {
        e.setLevel(this);
        if (!entities.contains(e)) entities.add(e);
    }

    public void removeEntity(Entity e) { entities.remove(e); }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) {
        List<T> out = new ArrayList<>();
        // Spectator players are included here, unlike Minecraft, whose two-argument form filters
        // them out with EntitySelector.NO_SPECTATORS.
        for (Entity e : entities) if (cls.isInstance(e) && e.m_20191_().intersects(box)) out.add(cls.cast(e));
        return out;
    }

    // --- blocks ---
    public void setBlock(BlockPos pos, BlockState state) {
        if (state == null || state.m_60795_()) blocks.remove(pos.m_7949_());
        else blocks.put(pos.m_7949_(), state);
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.AIR.m_49966_();
    }

    /** Walks the segment block by block; the first non-air block is hit on the face the ray enters. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // The block and fluid modes of the context are ignored, so every non-air block counts as a
        // full cube whatever the shape mode.
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        Direction along = Direction.getNearest(dx, dy, dz);
        // The miss face points along the ray here, whereas Minecraft's clip uses the nearest
        // direction of from minus to, which is the opposite.
        BlockHitResult miss = BlockHitResult.miss(to, along, BlockPos.containing(to.f_82479_, to.f_82480_, to.f_82481_));
        if (dx * dx + dy * dy + dz * dz < 1.0E-7) return miss;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        BlockPos pos = new BlockPos(x, y, z);
        if (!m_8055_(pos).m_60795_())
            return new BlockHitResult(from.m_82520_(dx * 0.001, dy * 0.001, dz * 0.001), along.getOpposite(), pos, true);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tdz;
        while (true) {
            double t;
            Direction face;
            if (tx <= ty && tx <= tz) {
                t = tx; x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty; y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz; z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1.0) return miss;
            pos = new BlockPos(x, y, z);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(from.m_82520_(dx * t, dy * t, dz * t), face, pos, false);
        }
    }
}
