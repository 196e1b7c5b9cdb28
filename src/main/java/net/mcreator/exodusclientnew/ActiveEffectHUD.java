/*
 * Draws a movable panel listing the local player's active status effects in place of the vanilla
 * potion icons, with three background styles and a size setting. The nested client subscriber
 * finds or registers the shared ClickGUI module on the first client tick, and every handler after
 * that reads its enabled flag and settings. Rendering translates to posX, posY and scales by
 * SizeVal/100. While chat is open, a mouse press inside the scaled box starts a drag, each chat
 * screen render moves the panel to the cursor minus the grab offset, and any release ends it.
 */
package net.mcreator.exodusclientnew;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ActiveEffectHUD {
    /**
     * Stays null until the START phase of the first client tick; the render and input handlers
     * check it first, so nothing draws or drags before then.
     */
    private static ClickGUI.ModuleBase module;
    /**
     * Top-left corner of the panel in GUI coordinates, before scaling; rewritten on every chat
     * frame while dragging.
     */
    public static int posX = 300, posY = 50;
    private static boolean dragging = false;
    /**
     * Cursor offset from the panel corner at the moment of the press, kept so the panel follows
     * the cursor without jumping its corner onto it.
     */
    private static int dragX, dragY;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new ActiveEffectHUD();
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class ActiveEffectClientEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The lookup runs only while module is unset; once it is assigned, every later tick
            // does nothing.
            if (module == null) {
                if (event.phase == TickEvent.Phase.START) {
                    boolean found = false;
                    for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                        if (m.name.equals("ActiveEffectHUD")) {
                            module = m;
                            found = true;
                            break;
                        }
                    }
                    // When no module named ActiveEffectHUD exists yet, one is built with a style
                    // list starting at Classic and a SizeVal of 100 (scale 1.0), enabled by
                    // default, and added to the shared list.
                    if (!found) {
                        module = new ClickGUI.ModuleBase("ActiveEffectHUD", "Visual") {};
                        module.settings.add(new ClickGUI.ModuleBase.Setting("HUDStyle", List.of("Classic", "Modern", "Fancy")));
                        module.settings.add(new ClickGUI.ModuleBase.Setting("SizeVal", 100));
                        module.enabled = true;
                        ClickGUI.modules.add(module);
                    }
                }
                return;
            }
        }

        @SubscribeEvent
        public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
            // The vanilla potion-icon overlay is cancelled only while the module is enabled, so
            // the two effect displays never overlap and the vanilla icons come back once it is
            // disabled.
            if (module != null && module.enabled && event.getOverlay().id().equals(VanillaGuiOverlay.POTION_ICONS.id())) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onRender(RenderGuiEvent.Post event) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            if (module == null || !module.enabled) return;

            renderEffects(event.getGuiGraphics(), mc);
        }

        private static void renderEffects(GuiGraphics graphics, Minecraft mc) {
            Collection<MobEffectInstance> effects = mc.f_91074_.m_21220_();
            // With no effects the panel is skipped, except in chat, where an empty labelled panel
            // is still drawn so it can be grabbed and moved.
            if (effects.isEmpty() && !(mc.f_91080_ instanceof ChatScreen)) return;

            String style = "Classic";
            float scale = 1.0f;
            
            // Falls back to Classic and 1.0 if a setting is missing; a SizeVal of 150, for
            // example, gives scale 1.5.
            for (ClickGUI.ModuleBase.Setting s : module.settings) {
                if (s.name.equals("HUDStyle") && s.modes != null) style = s.modes.get(s.modeIdx);
                if (s.name.equals("SizeVal")) scale = s.val / 100.0f;
            }

            int baseWidth = 140;
            int itemHeight = 24;
            // Height grows by 24 per effect plus 6 of padding and never drops below 26: three
            // effects give 78, none give 26.
            int baseHeight = Math.max(26, effects.size() * itemHeight + 6);
            int themeColor = ClickGUI.mainColor;

            // Push, translate, then scale means everything below is drawn from local 0,0 and
            // scaled around the panel corner; the matching pop at the end restores the pose for
            // whatever draws next.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(posX, posY, 0.0F);
            graphics.m_280168_().m_85841_(scale, scale, 1.0f);

            // A style name matching none of the three draws no background but still draws the
            // rows.
            if (style.equalsIgnoreCase("Classic")) {
                graphics.m_280509_(0, 0, baseWidth, baseHeight, 0xAA202020);
                graphics.m_280509_(0, 0, baseWidth, 2, themeColor);
                graphics.m_280637_(0, 0, baseWidth, baseHeight, 0x44FFFFFF);
            } else if (style.equalsIgnoreCase("Modern")) {
                graphics.m_280024_(0, 0, baseWidth, baseHeight, 0xF00F1115, 0xF01A1C23);
                graphics.m_280637_(0, 0, baseWidth, baseHeight, 0x30FFFFFF);
            } else if (style.equalsIgnoreCase("Fancy")) {
                graphics.m_280509_(0, 0, baseWidth, baseHeight, 0xDD14141E);
                graphics.m_280637_(0, 0, baseWidth, baseHeight, themeColor);
                // The Fancy side bars sit 2 pixels outside the panel on each side, beyond the area
                // the mouse handler treats as grabbable.
                graphics.m_280509_(-2, 4, 0, baseHeight - 4, themeColor);
                graphics.m_280509_(baseWidth, 4, baseWidth + 2, baseHeight - 4, themeColor);
            }

            if (effects.isEmpty() && (mc.f_91080_ instanceof ChatScreen)) {
                graphics.m_280056_(mc.f_91062_, "ActiveEffectHUD", 8, 8, 0x44FFFFFF, false);
            } else {
                int offset = 4;
                MobEffectTextureManager textureManager = mc.m_91306_();
                // Each row starts offset pixels down: icon at x 6, name on the first text line,
                // duration 10 pixels lower. Then offset advances by itemHeight, so the rows fill
                // the height computed above.
                for (MobEffectInstance effect : effects) {
                    TextureAtlasSprite sprite = textureManager.m_118732_(effect.m_19544_());
                    graphics.m_280159_(6, offset + 2, 0, 18, 18, sprite);
                    String name = Component.m_237115_(effect.m_19544_().m_19481_()).getString();
                    // The amplifier is zero-based, so an amplifier of 1 is shown as level 2 and
                    // level 1 gets no number.
                    if (effect.m_19564_() > 0) name += " " + (effect.m_19564_() + 1);
                    graphics.m_280056_(mc.f_91062_, name, 28, offset + 2, 0xFFFFFFFF, false);
                    int durationTicks = effect.m_19557_();
                    String duration;
                    // When this flag on the effect is set, a fixed placeholder replaces the
                    // countdown.
                    if (effect.m_19571_()) {
                        duration = "**:**";
                    } else {
                        // Ticks become seconds at 20 per second: 1250 ticks give 62 seconds, shown
                        // as 1:02.
                        int totalSeconds = durationTicks / 20;
                        int minutes = totalSeconds / 60;
                        int seconds = totalSeconds % 60;
                        duration = String.format("%d:%02d", minutes, seconds);
                    }
                    graphics.m_280056_(mc.f_91062_, duration, 28, offset + 12, 0xFFAAAAAA, false);
                    offset += itemHeight;
                }
            }
            graphics.m_280168_().m_85849_();
        }

        @SubscribeEvent
        public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            if (event.getScreen() instanceof ChatScreen && module != null) {
                float scale = 1.0f;
                // Recomputes scale and height the same way rendering does, so the clickable box
                // matches the drawn one; with scale 1.5 and two effects it spans 210 by 81 pixels
                // from posX, posY.
                for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals("SizeVal")) scale = s.val / 100.0f;
                Minecraft mc = Minecraft.m_91087_();
                int count = (mc.f_91074_ != null) ? mc.f_91074_.m_21220_().size() : 0;
                int baseHeight = Math.max(26, count * 24 + 6);
                int width = (int)(140 * scale);
                int height = (int)(baseHeight * scale);
                if (event.getMouseX() >= posX && event.getMouseX() <= posX + width && event.getMouseY() >= posY && event.getMouseY() <= posY + height) {
                    dragging = true; dragX = (int)(event.getMouseX() - posX); dragY = (int)(event.getMouseY() - posY);
                }
            }
        }

        @SubscribeEvent
        public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) { dragging = false; }

        @SubscribeEvent
        public static void onScreenRender(ScreenEvent.Render.Post event) {
            // Position is updated once per rendered chat frame while dragging, keeping the grab
            // offset constant.
            if (dragging && event.getScreen() instanceof ChatScreen) { posX = event.getMouseX() - dragX; posY = event.getMouseY() - dragY; }
        }
    }

    @Mod.EventBusSubscriber
    private static class ActiveEffectHUDForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {}

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {}
    }
}
