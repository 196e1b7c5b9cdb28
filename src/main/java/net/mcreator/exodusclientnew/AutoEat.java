/*
 * Holds the use key down at the end of each client tick while the player's food level is below the
 * HungerVal threshold and either hand holds an edible item, and releases it otherwise. The key is
 * only released when this module pressed it, as tracked by isEating, so a use press made by the
 * player is left alone while the module is idle. The module is found or registered on the first
 * tick with a player, and the config is loaded right after registering.
 */
package net.mcreator.exodusclientnew;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class AutoEat {
    private static ClickGUI.ModuleBase module;
    /**
     * True from the tick this module presses the use key until stopEating releases it.
     */
    private static boolean isEating = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase == TickEvent.Phase.END && mc.f_91074_ != null) {

            if (module == null) module = findOrRegisterModule();

            if (!module.enabled) {
                stopEating(mc);
                return;
            }
            
            // With no world or with any screen open, the key is released, so eating never
            // continues behind a menu.
            if (mc.f_91073_ == null || mc.f_91080_ != null) {
                 stopEating(mc);
                 return;
            }

            ClickGUI.ModuleBase.Setting hungerValSetting = getSetting("HungerVal");
            if (hungerValSetting == null) return;
            
            // The threshold is clamped into 1 to 20 in place, so the stored setting itself is
            // corrected.
            if (hungerValSetting.val < 1) hungerValSetting.val = 1;
            if (hungerValSetting.val > 20) hungerValSetting.val = 20;

            int currentHunger = mc.f_91074_.m_36324_().m_38702_();
            
            // With HungerVal 15, eating starts at food level 14 or lower and stops once the level
            // reaches 15.
            if (currentHunger < hungerValSetting.val) {
                
                boolean hasFoodInHand = false;
                ItemStack mainHand = mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
                ItemStack offHand = mc.f_91074_.m_21120_(InteractionHand.OFF_HAND);
                
                // The main hand is checked first; edible food in either hand is enough to start.
                if (!mainHand.m_41619_() && mainHand.m_41720_().m_41472_()) {
                    hasFoodInHand = true;
                } else if (!offHand.m_41619_() && offHand.m_41720_().m_41472_()) {
                    hasFoodInHand = true;
                }

                if (hasFoodInHand) {
                    mc.f_91066_.f_92095_.m_7249_(true); 
                    isEating = true;
                } else {
                    stopEating(mc);
                }
            } else {
                stopEating(mc);
            }
        }
    }

    private static void stopEating(Minecraft mc) {
        // The isEating guard makes repeated calls harmless and stops the module from releasing a
        // key it never pressed.
        if (isEating) {
            if (mc.f_91066_ != null && mc.f_91066_.f_92095_ != null) {
                mc.f_91066_.f_92095_.m_7249_(false);
            }
            isEating = false;
        }
    }

    private static ClickGUI.ModuleBase findOrRegisterModule() {
        for (ClickGUI.ModuleBase m : ClickGUI.modules) if (m.name.equals("AutoEat")) return m;
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("AutoEat", "Main") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("HungerVal", 15)); 
        ClickGUI.modules.add(m);
        // Load runs only after the module and its default setting are in the shared list.
        ClickGUI.ConfigSystem.load(); 
        return m;
    }

    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s;
        return null;
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    private static class AutoEatForgeBusEvents {
        @SubscribeEvent
        public static void init(FMLCommonSetupEvent event) {
            new AutoEat();
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class AutoEatServerBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
