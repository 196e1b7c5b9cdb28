/*
 * At the end of each client tick with a player present, keeps a status effect on the local player
 * while the FullBright module is enabled. The module is found or created on first use, and
 * creating it triggers ClickGUI.ConfigSystem.load. While enabled, the effect is reapplied every
 * tick for 1000 ticks at amplifier 0, with the ambient and particle flags off.
 */
package net.mcreator.exodusclientnew;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FullBright {
    private static ClickGUI.ModuleBase module;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().f_91074_ == null) return;

        if (module == null) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                if (m.name.equals("FullBright")) {
                    module = m;
                    break;
                }
            }
            if (module == null) {
                module = new ClickGUI.ModuleBase("FullBright", "Visual") {};
                ClickGUI.modules.add(module);
                ClickGUI.ConfigSystem.load();
            }
        }

        if (module.enabled) {
            Minecraft.m_91087_().f_91074_.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1000, 0, false, false));
        } else {
            if (Minecraft.m_91087_().f_91074_.m_21023_(MobEffects.f_19611_)) {
                MobEffectInstance effect = Minecraft.m_91087_().f_91074_.m_21124_(MobEffects.f_19611_);
                // When disabled, the effect is removed only if more than 500 ticks remain. The
                // instance topped up to 1000 here therefore goes, while one with 500 or fewer
                // ticks left runs out on its own.
                if (effect != null && effect.m_19557_() > 500) {
                    Minecraft.m_91087_().f_91074_.m_21195_(MobEffects.f_19611_);
                }
            }
        }
    }
}
