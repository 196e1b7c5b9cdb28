// Stand-in for the host (Minecraft 1.20.1): an active effect with duration (ticks, -1 = infinite) and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    public MobEffect m_19544_() { return effect; }

    public int m_19557_() { return duration; }

    public int m_19564_() { return amplifier; }

    public boolean m_19571_() { return ambient; }

    public boolean isVisible() { return visible; }

    /** Takes over the other instance when it is stronger, or as strong and longer; true if anything changed. */
    public boolean update(MobEffectInstance o) {
        if (o.amplifier > amplifier || (o.amplifier == amplifier && longer(o.duration, duration))) {
            amplifier = o.amplifier; duration = o.duration; ambient = o.ambient; visible = o.visible;
            return true;
        }
        return false;
    }

    private static boolean longer(int a, int b) { return a == -1 ? b != -1 : b != -1 && a > b; }

    /** One tick passes; false once the effect has run out. */
    public boolean tick() {
        if (duration == -1) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
