/*
 * Animates stacks that move between slots of an open container screen. Each start-phase client
 * tick compares every slot with its snapshot from the tick before. A slot whose last stack had
 * m_41619_ false and whose current stack has it true, and whose old stack does not match the
 * menu's m_142621_, starts an animation toward a slot picked by findDestinationSlot. The same tick
 * advances each animation and drops finished ones. The screen render handler then draws the moving
 * stacks with cubic easing, adding a partial-tick step. animationMap and lastKnownItems are shared
 * by both handlers and are cleared whenever no container screen is open.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(
   bus = Mod.EventBusSubscriber.Bus.MOD
)
public class SmoothSlots {
   /**
    * Null until the first start-phase tick finds or creates the SmoothSlots module; both handlers
    * do nothing with it while it is null.
    */
   private static ClickGUI.ModuleBase module;
   /**
    * Keyed by the destination slot's f_40219_, so a second move into the same slot replaces an
    * unfinished animation.
    */
   private static final Map<Integer, SlotAnimationState> animationMap = new HashMap<>();
   /**
    * Previous-tick snapshot keyed by f_40219_. A slot with no entry yet cannot start an animation
    * on that tick.
    */
   private static final Map<Integer, ItemStack> lastKnownItems = new HashMap<>();

   @SubscribeEvent
   public static void init(FMLCommonSetupEvent event) {
      // The instance is not kept; all state lives in static fields.
      new SmoothSlots();
   }

   @Mod.EventBusSubscriber(
      value = {Dist.CLIENT},
      bus = Mod.EventBusSubscriber.Bus.FORGE
   )
   public static class SmoothSlotsClientEvents {
      @SubscribeEvent
      public static void onClientTick(TickEvent.ClientTickEvent event) {
         // A newly created module starts with SpeedVal 50. No config load is called here.
         if (module == null && event.phase == TickEvent.Phase.START) {
            Iterator<ClickGUI.ModuleBase> moduleIterator = ClickGUI.modules.iterator();

            while(moduleIterator.hasNext()) {
               ClickGUI.ModuleBase m = moduleIterator.next();
               if (m.name.equals("SmoothSlots")) {
                  module = m;
                  break;
               }
            }

            if (module == null) {
               module = new ClickGUI.ModuleBase("SmoothSlots", "Visual") {
               };
               module.settings.add(new ClickGUI.ModuleBase.Setting("SpeedVal", 50));
               ClickGUI.modules.add(module);
            }
         }

         if (module != null && module.enabled && event.phase == TickEvent.Phase.START) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null && mc.f_91080_ instanceof AbstractContainerScreen) {
               AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>)mc.f_91080_;
               float speedSetting = getSettingVal("SpeedVal", 50) / 100.0F;
               // Maps SpeedVal to a per-tick progress step. 0 gives 0.03, or about 34 ticks. The
               // default 50 gives 0.5 × 0.15 + 0.03 = 0.105, about 10 ticks. 100 gives 0.18, about
               // 6 ticks.
               float animationSpeed = speedSetting * 0.15F + 0.03F;
               Iterator<Slot> slotIterator = screen.m_6262_().f_38839_.iterator();

               while(slotIterator.hasNext()) {
                  Slot slot = slotIterator.next();
                  ItemStack currentItem = slot.m_7993_();
                  ItemStack lastItem = lastKnownItems.get(slot.f_40219_);
                  // A slot that held something last tick and is empty now is treated as the source
                  // of a move, unless the stack went onto the cursor.
                  if (lastItem != null && !lastItem.m_41619_() && currentItem.m_41619_() && !ItemStack.m_150942_(screen.m_6262_().m_142621_(), lastItem)) {
                     // When this returns null, no animation is recorded for this move.
                     Slot targetSlot = findDestinationSlot(screen, lastItem, slot);
                     if (targetSlot != null) {
                        ItemStack renderStack = targetSlot.m_7993_().m_41619_() ? lastItem.m_41777_() : targetSlot.m_7993_().m_41777_();
                        // Stored under the destination's key because the render loop looks
                        // animations up by the slot it is visiting.
                        animationMap.put(targetSlot.f_40219_, new SlotAnimationState(slot.f_40220_, slot.f_40221_, targetSlot.f_40220_, targetSlot.f_40221_, renderStack));
                     }
                  }

                  // The snapshot is written after the comparison, so each slot is always compared
                  // with the previous tick and never with itself.
                  lastKnownItems.put(slot.f_40219_, currentItem.m_41619_() ? ItemStack.f_41583_ : currentItem.m_41777_());
               }

               Iterator<Map.Entry<Integer, SlotAnimationState>> it = animationMap.entrySet().iterator();

               while(it.hasNext()) {
                  Map.Entry<Integer, SlotAnimationState> entry = it.next();
                  SlotAnimationState state = entry.getValue();
                  // An animation that reaches 1.0 is kept for one more tick and removed on the
                  // next. During that tick the render pass sees full progress and draws nothing
                  // for it.
                  if (state.progress < 1.0F) {
                     state.progress += animationSpeed;
                     if (state.progress >= 1.0F) {
                        state.progress = 1.0F;
                     }
                  } else {
                     it.remove();
                  }
               }

            } else {
               // Runs when f_91074_ is null or the screen is not a container screen. Reopening a
               // screen therefore starts with no stale snapshots to compare against.
               animationMap.clear();
               lastKnownItems.clear();
            }
         }
      }

      @SubscribeEvent
      public static void onRenderScreenPost(ScreenEvent.Render.Post event) {
         if (module != null && module.enabled) {
            if (!(event.getScreen() instanceof AbstractContainerScreen)) {
               return;
            }

            AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>)event.getScreen();
            Minecraft mc = Minecraft.m_91087_();
            PoseStack poseStack = event.getGuiGraphics().m_280168_();
            int guiLeft = screen.getGuiLeft();
            int guiTop = screen.getGuiTop();
            float partialTicks = event.getPartialTick();
            float speedSetting = getSettingVal("SpeedVal", 50) / 100.0F;
            // Uses the same formula as the tick handler, so frames between ticks move ahead by
            // part of the step the next tick will add.
            float animationSpeed = speedSetting * 0.15F + 0.03F;
            Iterator<Slot> slotIterator = screen.m_6262_().f_38839_.iterator();

            while(slotIterator.hasNext()) {
               Slot slot = slotIterator.next();
               SlotAnimationState state = animationMap.get(slot.f_40219_);
               if (state != null) {
                  // Example: progress 0.21, step 0.105 and partialTicks 0.5 give 0.21 + 0.0525 =
                  // 0.2625 for this frame.
                  float currentProgress = state.progress + animationSpeed * partialTicks;
                  if (currentProgress > 1.0F) {
                     currentProgress = 1.0F;
                  }

                  // At exactly 1.0 nothing is drawn.
                  if (currentProgress < 1.0F) {
                     poseStack.m_85836_();
                     float t = currentProgress;
                     // cubic ease-in-out
                     float ease;
                     // At t = 0.25, ease = 4 × 0.015625 = 0.0625. At t = 0.75, f = −0.5 and ease =
                     // 1 + 0.5 × (−0.125) = 0.9375. Both branches give 0.5 at t = 0.5, so the
                     // curve has no jump.
                     if (currentProgress < 0.5F) {
                        ease = 4.0F * t * t * t;
                     } else {
                        float f = 2.0F * t - 2.0F;
                        ease = 1.0F + 0.5F * f * f * f;
                     }

                     // The coordinates come from the slots' f_40220_ and f_40221_ and are offset
                     // by guiLeft and guiTop below.
                     float currentX = state.startX + (state.targetX - state.startX) * ease;
                     float currentY = state.startY + (state.targetY - state.startY) * ease;
                     poseStack.m_252880_(guiLeft + currentX, guiTop + currentY, 350.0F);
                     event.getGuiGraphics().m_280480_(state.itemStack, 0, 0);
                     event.getGuiGraphics().m_280370_(mc.f_91062_, state.itemStack, 0, 0);
                     poseStack.m_85849_();
                  }
               }
            }

         }
      }

      // Prefers the nearest matching non-empty stack on the other side, then the nearest empty slot that accepts the item.
      private static Slot findDestinationSlot(AbstractContainerScreen<?> screen, ItemStack stack, Slot sourceSlot) {
         // A candidate must be on the other side from the source: its f_40218_ matches m_150109_
         // exactly when the source's does not. Both sides are compared by reference.
         boolean isSourceInInventory = sourceSlot.f_40218_ == Minecraft.m_91087_().f_91074_.m_150109_();
         Slot bestSlot = null;
         // Squared distances are compared, which ranks slots the same as true distances.
         double minDistance = Double.MAX_VALUE;
         Iterator<Slot> slotIterator = screen.m_6262_().f_38839_.iterator();

         while(true) {
            Slot slot;
            boolean isTargetInInventory;
            do {
               do {
                  do {
                     do {
                        if (!slotIterator.hasNext()) {
                           if (bestSlot == null) {
                              // The second pass runs only if the first found nothing. minDistance
                              // is still Double.MAX_VALUE here, and it accepts slots whose
                              // m_41619_ is true and whose m_5857_ accepts the stack.
                              slotIterator = screen.m_6262_().f_38839_.iterator();

                              while(true) {
                                 do {
                                    do {
                                       do {
                                          if (!slotIterator.hasNext()) {
                                             // Null when neither pass finds a candidate.
                                             return bestSlot;
                                          }

                                          slot = slotIterator.next();
                                       } while(slot.f_40219_ == sourceSlot.f_40219_);

                                       isTargetInInventory = slot.f_40218_ == Minecraft.m_91087_().f_91074_.m_150109_();
                                    } while(isSourceInInventory == isTargetInInventory);
                                 } while(!slot.m_7993_().m_41619_() || !slot.m_5857_(stack));

                                 double dx = slot.f_40220_ - sourceSlot.f_40220_;
                                 double dy = slot.f_40221_ - sourceSlot.f_40221_;
                                 double distance = dx * dx + dy * dy;
                                 if (distance < minDistance) {
                                    minDistance = distance;
                                    bestSlot = slot;
                                 }
                              }
                           }

                           // Reached only when the first pass found a slot, so the second pass is
                           // skipped.
                           return bestSlot;
                        }

                        slot = slotIterator.next();
                     } while(slot.f_40219_ == sourceSlot.f_40219_);

                     isTargetInInventory = slot.f_40218_ == Minecraft.m_91087_().f_91074_.m_150109_();
                  } while(isSourceInInventory == isTargetInInventory);
               } while(slot.m_7993_().m_41619_());
            } while(!ItemStack.m_150942_(slot.m_7993_(), stack));

            // First-pass candidates have m_41619_ false and pass ItemStack.m_150942_ against the
            // moved stack. A tie keeps the earlier slot in f_38839_ order, since only a strictly
            // smaller distance replaces it.
            double dx = slot.f_40220_ - sourceSlot.f_40220_;
            double dy = slot.f_40221_ - sourceSlot.f_40221_;
            double distance = dx * dx + dy * dy;
            if (distance < minDistance) {
               minDistance = distance;
               bestSlot = slot;
            }
         }
      }

      // Linear search by name. It returns def when module is null or no setting has that name.
      private static int getSettingVal(String name, int def) {
         if (module == null) {
            return def;
         } else {
            Iterator<ClickGUI.ModuleBase.Setting> settingIterator = module.settings.iterator();

            ClickGUI.ModuleBase.Setting s;
            do {
               if (!settingIterator.hasNext()) {
                  return def;
               }

               s = settingIterator.next();
            } while(!s.name.equals(name));

            return s.val;
         }
      }
   }

   /**
    * One move in progress. The coordinates are the source and destination slot positions, progress
    * climbs from 0 to 1 in tick steps, and itemStack is the stack drawn.
    */
   private static class SlotAnimationState {
      float startX;
      float startY;
      float targetX;
      float targetY;
      float progress;
      ItemStack itemStack;

      SlotAnimationState(float startX, float startY, float targetX, float targetY, ItemStack itemStack) {
         this.startX = startX;
         this.startY = startY;
         this.targetX = targetX;
         this.targetY = targetY;
         this.progress = 0.0F;
         this.itemStack = itemStack;
      }
   }

   /**
    * Both handlers are empty and do nothing on server start or client setup.
    */
   @Mod.EventBusSubscriber
   private static class SmoothSlotsForgeBusEvents {
      @SubscribeEvent
      public static void serverLoad(ServerStartingEvent event) {
      }

      @SubscribeEvent
      @OnlyIn(Dist.CLIENT)
      public static void clientLoad(FMLClientSetupEvent event) {
      }
   }
}
