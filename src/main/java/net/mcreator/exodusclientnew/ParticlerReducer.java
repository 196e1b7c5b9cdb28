/*
 * Shrinks or removes chosen particles at the end of each client tick, once f_91074_ and f_91073_
 * are set. A Map field of ParticleEngine, found by reflection, is read from f_91061_ and each of
 * its queue values is walked. A Particle is a target when its lowercased simple class name
 * contains a keyword from an enabled group. With SizeVal at zero or below, targets get m_107274_;
 * otherwise each target gets m_6569_ with SizeVal / 100 once, tracked in scaledParticles.
 */
package net.mcreator.exodusclientnew;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ParticlerReducer {
    public static ClickGUI.ModuleBase module;
    /**
     * Stays null if no declared field has type exactly Map, and then the tick handler exits before
     * doing any work.
     */
    private static Field particlesField = null;
    /** Particles already scaled; weak, so dead particles drop out. */
    private static final Set<Particle> scaledParticles = Collections.newSetFromMap(new WeakHashMap<>());

    static {
        try {
            // Nájde prvé pole typu Map v ParticleEngine
            for (Field field : ParticleEngine.class.getDeclaredFields()) {
                // This is an exact class comparison, so a field declared as HashMap or another Map
                // subtype does not match.
                if (field.getType() == Map.class) {
                    // Needed before get can read a non-public field. Any exception is printed and
                    // leaves the field null.
                    field.setAccessible(true);
                    particlesField = field;
                    break; // Prvá mapa je tá hlavná (particles)
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        if (module == null) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) if (m.name.equals("ParticlerReducer")) { module = m; break; }
            if (module == null) {
                module = new ClickGUI.ModuleBase("ParticlerReducer", "Visual") {};
                module.settings.add(new ClickGUI.ModuleBase.Setting("Totem", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Exploding", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Potions", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Food", true));
                // The slider starts at 50, so a freshly created module halves target particles.
                module.settings.add(new ClickGUI.ModuleBase.Setting("SizeVal", 50));
                ClickGUI.modules.add(module);
                ClickGUI.ConfigSystem.load();
            }
        }
        
        if (module == null || !module.enabled || particlesField == null) return;

        // Any exception from the reflective read or the walk ends this tick's pass silently, and
        // the next tick starts over.
        try {
            // The default of 100 is used only when no SizeVal setting exists, giving scale 1.0.
            // SizeVal 50 gives 0.5.
            int sizeProgress = getSliderVal("SizeVal", 100);
            float scaleMultiplier = sizeProgress / 100.0f;

            Map<?, ?> particleMap = (Map<?, ?>) particlesField.get(mc.f_91061_);
            if (particleMap == null) return;

            for (Object queueObj : particleMap.values()) {
                if (!(queueObj instanceof Queue<?>)) continue;
                Queue<?> queue = (Queue<?>) queueObj;
                for (Object particleObj : queue) {
                    if (!(particleObj instanceof Particle)) continue;
                    Particle particle = (Particle) particleObj;
                    
                    // Anonymous particle classes have an empty simple name and never match. A name
                    // such as SpellParticle becomes spellparticle and is a target when Potions is
                    // on.
                    String className = particle.getClass().getSimpleName().toLowerCase();
                    boolean isTarget = false;

                    if (getBoolSetting("Totem") && className.contains("totem")) isTarget = true;
                    if (getBoolSetting("Exploding") && (className.contains("explosion") || className.contains("smoke") || className.contains("poof") || className.contains("sonicboom"))) isTarget = true;
                    if (getBoolSetting("Potions") && (className.contains("spell") || className.contains("effect") || className.contains("witch"))) isTarget = true;
                    // Food needs "break" but not "block", so a name containing both is left alone.
                    if (getBoolSetting("Food") && className.contains("break") && !className.contains("block")) isTarget = true;

                    if (isTarget) {
                        // At zero or below, matches are removed. Otherwise each matching particle
                        // is scaled once, on the first tick it is seen.
                        if (sizeProgress <= 0) {
                            particle.m_107274_(); // Odstráni časticu
                        } else if (scaledParticles.add(particle)) {
                            // A particle already in the set is not rescaled, so moving the slider
                            // affects only particles first seen afterwards.
                            particle.m_6569_(scaleMultiplier);
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) { new ParticlerReducer(); }

    @Mod.EventBusSubscriber private static class ParticlerReducerForgeBusEvents {}
    /**
     * The first setting with a matching name supplies val. If none is found, or there is no
     * module, def is returned.
     */
    private static int getSliderVal(String name, int def) { if (module == null) return def; for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.val; return def; }
    private static boolean getBoolSetting(String name) { if (module == null) return false; for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.state; return false; }
}
