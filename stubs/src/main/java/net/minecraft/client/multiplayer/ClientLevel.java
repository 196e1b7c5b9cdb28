// Stand-in for the host (Minecraft 1.20.1): the client's level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public boolean disconnected;

    public ClientLevel() { super(true); }

    /** players: the players in the level. */
    public List<Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** entitiesForRendering: a snapshot of every entity. */
    public Iterable<Entity> m_104735_() { return new ArrayList<>(entities); }

    /** disconnect. */
    public void m_7462_() { disconnected = true; }
}
