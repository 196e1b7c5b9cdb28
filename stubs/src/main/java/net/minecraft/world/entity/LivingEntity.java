// Stand-in for the host (Minecraft 1.20.1): an entity with health, status effects, equipment and a hand swing.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    /** Ticks a full hand swing takes. */
    public static final int SWING_DURATION = 6;
    /** Called by m_6135_ after the jump impulse (the host wires it to post LivingJumpEvent). */
    public static Consumer<LivingEntity> jumpListener;

    private float health;
    private float maxHealth = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_, f_20884_;
    public float attackAnim, oAttackAnim;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public int hurtTime;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = maxHealth;
    }

    @Override
    public void tick() {
        super.tick();
        f_20884_ = f_20883_;
        if (hurtTime > 0) hurtTime--;
        oAttackAnim = attackAnim;
        if (swinging) {
            // The swing always takes six ticks here, unlike Minecraft, where haste shortens it and
            // mining fatigue lengthens it.
            if (++swingTime >= SWING_DURATION) { swingTime = 0; swinging = false; }
        } else swingTime = 0;
        attackAnim = swingTime / (float) SWING_DURATION;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext();) if (!it.next().tick()) it.remove();
    }

    // --- health ---
    public float m_21223_() { return health; }

    public float m_21233_() { return maxHealth; }

    public void setHealth(float h) { health = Math.max(0, Math.min(maxHealth, h)); }

    public void setMaxHealth(float m) { maxHealth = m; if (health > m) health = m; }

    // --- effects ---
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.m_19544_());
        if (old == null) { effects.put(e.m_19544_(), e); return true; }
        return old.update(e);
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    // --- equipment ---
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack); }

    /** Feet, legs, chest, head. */
    public Iterable<ItemStack> m_6168_() {
        return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS),
                getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }

    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }

    // --- actions ---
    public void m_6135_() {
        Vec3 d = m_20184_();
        // Always 0.42 here, unlike Minecraft, which scales the jump by the block's jump factor and
        // adds jump boost and a sprint push.
        setDeltaMovement(new Vec3(d.f_82479_, 0.42, d.f_82481_));
        if (jumpListener != null) jumpListener.accept(this);
    }

    public void m_6674_(InteractionHand hand) {
        if (!swinging || swingTime >= SWING_DURATION / 2 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    public float getAttackAnim(float partial) {
        float d = attackAnim - oAttackAnim;
        if (d < 0) d += 1.0F;
        return oAttackAnim + d * partial;
    }
}
