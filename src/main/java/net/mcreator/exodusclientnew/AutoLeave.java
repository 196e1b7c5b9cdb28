/*
 * Leaves the game when one of two enabled triggers fires: health at or below Val, or another
 * player who is not in ClickGUI.friends within Val blocks. On a trigger it either sends the spawn
 * command or disconnects, depending on Mode, then turns the module off and saves the config, so it
 * fires once until re-enabled. The module and its four settings are found or registered on the
 * first end-of-tick that has both a player and a level.
 */
package net.mcreator.exodusclientnew;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class AutoLeave {
    private static ClickGUI.ModuleBase module;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase == TickEvent.Phase.END && mc.f_91074_ != null && mc.f_91073_ != null) {
            
            if (module == null) module = findOrRegisterModule();
            if (!module.enabled) return;

            ClickGUI.ModuleBase.Setting hpSetting = getSetting("HP");
            ClickGUI.ModuleBase.Setting playerSetting = getSetting("Player");
            ClickGUI.ModuleBase.Setting valSetting = getSetting("Val");
            ClickGUI.ModuleBase.Setting modeSetting = getSetting("Mode");

            // If any of the four settings is missing, the tick does nothing.
            if (hpSetting == null || playerSetting == null || valSetting == null || modeSetting == null) return;

            // Val serves both triggers and is clamped to 1 to 20 in place.
            if (valSetting.val < 1) valSetting.val = 1;
            if (valSetting.val > 20) valSetting.val = 20; 

            boolean triggerAction = false;

            if (hpSetting.state) {
                // Health is counted in half-heart points, so with Val 10 the trigger fires at five
                // hearts or fewer.
                if (mc.f_91074_.m_21223_() <= valSetting.val) {
                    triggerAction = true;
                }
            }

            // The player scan runs only if the health check has not already fired.
            if (!triggerAction && playerSetting.state) {
                double range = valSetting.val; 
                // The player's box is grown by Val blocks on every axis, so with Val 10 anyone
                // whose box comes within 10 blocks on x, y and z counts. The local player is in
                // the result and is skipped below.
                AABB boundingBox = mc.f_91074_.m_20191_().m_82377_(range, range, range);
                List<Player> players = mc.f_91073_.m_45976_(Player.class, boundingBox);
                
                for (Player p : players) {
                    if (p == mc.f_91074_) continue;
                    
                    String name = p.m_36316_().getName();
                    // Friends are matched by exact profile name.
                    if (ClickGUI.friends.contains(name)) continue;
                    
                    triggerAction = true;
                    break;
                }
            }

            if (triggerAction) {
                // Disconnect is the fallback when Mode has no list; any entry other than /spawn
                // also disconnects.
                String currentMode = "Disconnect";
                if (modeSetting.modes != null) {
                    currentMode = modeSetting.modes.get(modeSetting.modeIdx);
                }

                if (currentMode.equalsIgnoreCase("/spawn")) {
                    if (mc.f_91074_.f_108617_ != null) {
                        // The command string is sent without its leading slash.
                        mc.f_91074_.f_108617_.m_246623_("spawn");
                    }
                } else {
                    mc.f_91073_.m_7462_();
                }
                // Disabling and saving at once stops the action from repeating on the next tick.
                module.enabled = false;
                ClickGUI.ConfigSystem.save();
            }
        }
    }

    private static ClickGUI.ModuleBase findOrRegisterModule() {
        for (ClickGUI.ModuleBase m : ClickGUI.modules) if (m.name.equals("AutoLeave")) return m;
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("AutoLeave", "Main") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("HP", true));
        m.settings.add(new ClickGUI.ModuleBase.Setting("Player", false));
        m.settings.add(new ClickGUI.ModuleBase.Setting("Val", 10)); 
        m.settings.add(new ClickGUI.ModuleBase.Setting("Mode", List.of("Disconnect", "/spawn"))); 
        ClickGUI.modules.add(m);
        ClickGUI.ConfigSystem.load();
        return m;
    }

    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s;
        return null;
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    private static class AutoLeaveForgeBusEvents {
        @SubscribeEvent
        public static void init(FMLCommonSetupEvent event) {
            new AutoLeave();
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class AutoLeaveServerBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
