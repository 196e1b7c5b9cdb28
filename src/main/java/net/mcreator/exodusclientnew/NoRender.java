/*
 * Registers a NoRender module with Fire and Water settings during client setup. While the module
 * is enabled, it cancels FIRE and WATER block screen-overlay events whose matching setting is on,
 * and lets every other overlay type through.
 */
package net.mcreator.exodusclientnew;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class NoRender {
	public static ClickGUI.ModuleBase module;

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		module = new ClickGUI.ModuleBase("NoRender", "Visual") {
		};
		module.settings.add(new ClickGUI.ModuleBase.Setting("Fire", true));
		module.settings.add(new ClickGUI.ModuleBase.Setting("Water", true));
		ClickGUI.modules.add(module);
	}

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
	public static class RenderEvents {

		@SubscribeEvent
		public static void onRenderBlockOverlay(RenderBlockScreenEffectEvent event) {
			if (module == null || !module.enabled)
				return;

			if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.FIRE) {
				if (getSettingState("Fire")) {
					event.setCanceled(true);
				}
			} else if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.WATER) {
				if (getSettingState("Water")) {
					event.setCanceled(true);
				}
			}
		}

		/**
		 * Has no null check of its own and relies on the guard in onRenderBlockOverlay. A missing
		 * name reads false and lets that overlay render.
		 */
		private static boolean getSettingState(String name) {
			for (ClickGUI.ModuleBase.Setting s : module.settings)
				if (s.name.equals(name))
					return s.state;
			return false;
		}
	}
}
