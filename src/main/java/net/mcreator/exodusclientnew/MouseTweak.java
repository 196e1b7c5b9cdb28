/*
 * Adds shift-click and shift-drag moves to container screens while the MouseTweak module is
 * enabled. A shift left press on an occupied slot sends a QUICK_MOVE click through f_91072_ and
 * cancels the normal click. A shift right press on an occupied slot with nothing carried sends a
 * right-button PICKUP. Each press opens a drag gesture, and every drag event with shift still held
 * repeats the matching click on slots not yet in processedSlots. The module itself is found or
 * created on the first client tick.
 */
package net.mcreator.exodusclientnew;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class MouseTweak {
	private static ClickGUI.ModuleBase module;
	/**
	 * Holds f_40219_ values of slots already clicked in the current gesture. Drag events repeat
	 * while the cursor stays over one slot, and this set keeps each slot to one click per gesture.
	 */
	private static final Set<Integer> processedSlots = new HashSet<>();
	/**
	 * At most one of these flags is true, because a press of either button sets its own flag and
	 * clears the other.
	 */
	private static boolean isLeftDragging = false;
	private static boolean isRightDragging = false;

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		new MouseTweak();
	}

	@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class MouseTweakClientEvents {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// Runs only while module is unset, so later ticks skip the lookup. A module created
			// here has no settings.
			if (module == null && event.phase == TickEvent.Phase.START) {
				for (ClickGUI.ModuleBase m : ClickGUI.modules) {
					if (m.name.equals("MouseTweak")) {
						module = m;
						break;
					}
				}
				if (module == null) {
					module = new ClickGUI.ModuleBase("MouseTweak", "Main") {
					};
					ClickGUI.modules.add(module);
				}
				return;
			}
		}

		@SubscribeEvent
		public static void onScreenMouseClickPre(ScreenEvent.MouseButtonPressed.Pre event) {
			if (module == null || !module.enabled)
				return;

			// Check ci je GUI screen inventar
			if (!(event.getScreen() instanceof AbstractContainerScreen<?>))
				return;

			AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) event.getScreen();

			// Zistime stav Shiftu priamo teraz z Minecraftu - okamžité overenie
			long windowHandle = Minecraft.m_91087_().m_91268_().m_85439_();
			// Shift is read from GLFW for this window at the moment of the event, and either shift
			// key counts.
			boolean isShiftPressed = GLFW.glfwGetKey(windowHandle, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
					|| GLFW.glfwGetKey(windowHandle,
							GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;

			if (!isShiftPressed)
				return;

			Slot slot = screen.getSlotUnderMouse();
			if (slot == null)
				return;

			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91072_ == null || mc.f_91074_ == null)
				return;

			// The flags and the set are reset before the slot is checked, so a press on an empty
			// slot still starts a gesture that later drag events carry on.
			if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
				isLeftDragging = true;
				isRightDragging = false;
				processedSlots.clear();

				if (slot.m_6657_()) {
					processedSlots.add(slot.f_40219_);

					// Odoslanie implicitného kliku na server
					mc.f_91072_.m_171799_(screen.m_6262_().f_38840_, slot.f_40219_, 0, ClickType.QUICK_MOVE,
							mc.f_91074_);

					// Cancel vanilla handling of the click
					event.setCanceled(true);
				}
			} else if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
				isRightDragging = true;
				isLeftDragging = false;
				processedSlots.clear();

				// This needs the same carried-stack check that the drag handler reads as
				// hasCarried being false. When it fails, the right click goes on to the screen.
				if (slot.m_6657_() && mc.f_91074_.f_36096_.m_142621_().m_41619_()) {
					processedSlots.add(slot.f_40219_);

					// Odoslanie implicitného klikku na polovicu zásobníka
					mc.f_91072_.m_171799_(screen.m_6262_().f_38840_, slot.f_40219_, 1, ClickType.PICKUP, mc.f_91074_);

					event.setCanceled(true);
				}
			}
		}

		@SubscribeEvent
		public static void onScreenMouseReleasePre(ScreenEvent.MouseButtonReleased.Pre event) {
			// This is not gated by module, screen or shift, so each gesture's state is cleared
			// when its button comes up.
			if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
				isLeftDragging = false;
				processedSlots.clear();
			} else if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
				isRightDragging = false;
				processedSlots.clear();
			}
		}

		@SubscribeEvent
		public static void onScreenMouseDragPre(ScreenEvent.MouseDragged.Pre event) {
			if (module == null || !module.enabled)
				return;

			if (!(event.getScreen() instanceof AbstractContainerScreen<?>))
				return;

			AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) event.getScreen();

			long windowHandle = Minecraft.m_91087_().m_91268_().m_85439_();
			boolean isShiftPressed = GLFW.glfwGetKey(windowHandle, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
					|| GLFW.glfwGetKey(windowHandle,
							GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;

			// Letting go of shift mid-drag ends both gestures. Pressing shift again does nothing
			// until a new click.
			if (!isShiftPressed) {
				isLeftDragging = false;
				isRightDragging = false;
				processedSlots.clear();
				return;
			}

			// The right drag places its items itself; the screen's own drag would spread the
			// carried stack over the same slots again on release.
			if (isRightDragging)
				event.setCanceled(true);

			Slot slot = screen.getSlotUnderMouse();
			// A null slot, as when the cursor is between slots, returns without ending the
			// gesture.
			if (slot == null || processedSlots.contains(slot.f_40219_))
				return;

			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91072_ == null || mc.f_91074_ == null)
				return;

			if (isLeftDragging) {
				// Only occupied slots are recorded, so an empty slot that was passed over can
				// still be moved later in the same gesture if it gains an item.
				if (slot.m_6657_()) {
					processedSlots.add(slot.f_40219_);
					// Odoslanie implicitného kliku
					mc.f_91072_.m_171799_(screen.m_6262_().f_38840_, slot.f_40219_, 0, ClickType.QUICK_MOVE,
							mc.f_91074_);
				}
			} else if (isRightDragging) {
				// Only two cases act: an empty hand over an occupied slot, and a carried stack
				// over an empty slot. Other combinations record nothing, so the slot stays open
				// for a later pass.
				boolean hasCarried = !mc.f_91074_.f_36096_.m_142621_().m_41619_();
				boolean hasSlotItem = slot.m_6657_();

				// Nič v ruke, slot má item: zoberie polovicu
				if (!hasCarried && hasSlotItem) {
					processedSlots.add(slot.f_40219_);
					mc.f_91072_.m_171799_(screen.m_6262_().f_38840_, slot.f_40219_, 1, ClickType.PICKUP, mc.f_91074_);
				}
				// Item v ruke, prázdny slot: položí jeden item
				else if (hasCarried && !hasSlotItem) {
					processedSlots.add(slot.f_40219_);
					mc.f_91072_.m_171799_(screen.m_6262_().f_38840_, slot.f_40219_, 1, ClickType.PICKUP, mc.f_91074_);
				}
			}
		}
	}

	@Mod.EventBusSubscriber
	private static class MouseTweakForgeBusEvents {
		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void clientLoad(FMLClientSetupEvent event) {
		}
	}

}
