// Stand-in for the host (Minecraft 1.20.1): the status effects the mod and tests use.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("effect.minecraft.speed");
    public static final MobEffect f_19609_ = new MobEffect("effect.minecraft.invisibility");
    public static final MobEffect f_19611_ = new MobEffect("effect.minecraft.night_vision");

    private MobEffects() {}
}
