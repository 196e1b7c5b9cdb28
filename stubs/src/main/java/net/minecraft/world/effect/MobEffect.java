// Stand-in for the host (Minecraft 1.20.1): a kind of status effect, named by its description id.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;

    public MobEffect(String descriptionId) { this.descriptionId = descriptionId; }

    public String m_19481_() { return descriptionId; }

    @Override
    public String toString() { return descriptionId; }
}
