/*
 * On the first client tick end, registers a "Theme" module in the Config category, flagged
 * isStatic, with ColorR, ColorG and ColorB defaulting to 0, 170 and 255. It then calls
 * ClickGUI.ConfigSystem.load. After that, module is non-null and this block never runs again.
 */
package net.mcreator.exodusclientnew;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GlobalConfig {
    private static ClickGUI.ModuleBase module;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (module == null) {
            module = new ClickGUI.ModuleBase("Theme", "Config") {};
            module.isStatic = true;
            module.settings.add(new ClickGUI.ModuleBase.Setting("ColorR", 0));
            module.settings.add(new ClickGUI.ModuleBase.Setting("ColorG", 170));
            module.settings.add(new ClickGUI.ModuleBase.Setting("ColorB", 255));
            ClickGUI.modules.add(module);
            ClickGUI.ConfigSystem.load();
        }
    }
}
