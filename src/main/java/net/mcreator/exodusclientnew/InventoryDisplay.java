/*
 * Draws a HUD panel showing 27 inventory slots in a 3×9 grid at posX/posY, with a selectable
 * background style and size. On client ticks in the START phase, the nested client handler finds
 * or registers the module. After the GUI renders, the handler draws the panel when the module is
 * enabled. While the chat screen is open, a mouse press inside the scaled panel starts a drag that
 * stores the cursor offset. Each chat-screen render then moves the panel, and any mouse release
 * ends the drag.
 */
package net.mcreator.exodusclientnew;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class InventoryDisplay {

    private static ClickGUI.ModuleBase module;
    /**
     * These are screen coordinates of the panel's top-left corner before scaling, and dragging
     * updates them directly.
     */
    public static int posX = 200, posY = 200;
    private static boolean dragging = false;
    /**
     * The cursor offset from the panel corner is captured at press time, so the panel keeps its
     * position relative to the cursor while it moves.
     */
    private static int dragX, dragY;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new InventoryDisplay();
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class InventoryClientEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The lookup runs only in the START phase and only while module is null. It reuses an
            // existing "InventoryDisplay" module or adds an enabled one with Classic style and
            // 100% size.
            if (module == null && event.phase == TickEvent.Phase.START) {
                for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                    if (m.name.equals("InventoryDisplay")) {
                        module = m;
                        break;
                    }
                }
                if (module == null) {
                    module = new ClickGUI.ModuleBase("InventoryDisplay", "Visual") {};
                    
                    module.settings.add(new ClickGUI.ModuleBase.Setting("HUDStyle", List.of("Classic", "Modern", "Fancy")));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("SizeVal", 100));
                    module.enabled = true;
                    ClickGUI.modules.add(module);
                }
            }
        }

        @SubscribeEvent
        public static void onRender(RenderGuiEvent.Post event) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || module == null || !module.enabled) return;
            renderInventory(event.getGuiGraphics(), mc);
        }

        private static void renderInventory(GuiGraphics graphics, Minecraft mc) {
            // If the style setting is missing or its value matches no branch below, no background
            // is drawn, but the slots still are.
            String style = "Classic";
            float scale = 1.0f;
            
            for (ClickGUI.ModuleBase.Setting s : module.settings) {
                if (s.name.equals("HUDStyle") && s.modes != null) style = s.modes.get(s.modeIdx);
                // SizeVal is a percentage, so 150 gives a scale of 1.5.
                if (s.name.equals("SizeVal")) scale = s.val / 100.0f;
            }

            int baseWidth = 178;
            int baseHeight = 68;
            int themeColor = ClickGUI.mainColor;

            graphics.m_280168_().m_85836_();
            // The translate runs before the scale, so the panel grows from its top-left corner and
            // all later coordinates are in the unscaled 178×68 box.
            graphics.m_280168_().m_252880_(posX, posY, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1.0f);

            if (style.equalsIgnoreCase("Classic")) {
                // The colors are ARGB hex, so 0xAA202020 is dark gray at alpha 0xAA, and the
                // second call uses the theme color for a band 2 units high across the top.
                graphics.m_280509_(0, 0, baseWidth, baseHeight, 0xAA202020);
                graphics.m_280509_(0, 0, baseWidth, 2, themeColor);
                graphics.m_280637_(0, 0, baseWidth, baseHeight, 0x44FFFFFF);
            } 
            else if (style.equalsIgnoreCase("Modern")) {
                graphics.m_280024_(0, 0, baseWidth, baseHeight, 0xF00F1115, 0xF01A1C23);
                graphics.m_280637_(0, 0, baseWidth, baseHeight, 0x30FFFFFF);
            }
            else if (style.equalsIgnoreCase("Fancy")) {
                graphics.m_280509_(0, 0, baseWidth, baseHeight, 0xDD14141E);
                graphics.m_280637_(0, 0, baseWidth, baseHeight, themeColor);
                // In Fancy style, these two side strips sit 2 units outside the box, beyond the
                // area the drag hit test checks.
                graphics.m_280509_(-2, 4, 0, baseHeight - 4, themeColor);
                graphics.m_280509_(baseWidth, 4, baseWidth + 2, baseHeight - 4, themeColor);
            }

            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    // Rows map to slot indices 9–17, 18–26 and 27–35, so indices 0–8 are never
                    // shown. Cells are 16 wide on an 18 pitch from offset 8, so the last column
                    // ends at x 168 and the last row at y 60, inside 178×68.
                    int slotIndex = 9 + row * 9 + col;
                    ItemStack stack = mc.f_91074_.m_150109_().m_8020_(slotIndex);
                    int x = 8 + col * 18;
                    int y = 8 + row * 18;
                    graphics.m_280509_(x, y, x + 16, y + 16, 0x15FFFFFF);
                    if (!stack.m_41619_()) {
                        graphics.m_280480_(stack, x, y);
                        graphics.m_280370_(mc.f_91062_, stack, x, y);
                    }
                }
            }
            graphics.m_280168_().m_85849_();
        }

        @SubscribeEvent
        public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            if (event.getScreen() instanceof ChatScreen && module != null) {
                float scale = 1.0f;
                for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals("SizeVal")) scale = s.val / 100.0f;
                // The hit box uses the same scale as rendering, truncated to int. SizeVal 150
                // gives 267×102 starting at posX/posY.
                int width = (int) (178 * scale);
                int height = (int) (68 * scale);
                if (event.getMouseX() >= posX && event.getMouseX() <= posX + width && event.getMouseY() >= posY && event.getMouseY() <= posY + height) {
                    dragging = true;
                    dragX = (int) (event.getMouseX() - posX);
                    dragY = (int) (event.getMouseY() - posY);
                }
            }
        }

        @SubscribeEvent
        public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
            // Any mouse release on any screen ends the drag.
            dragging = false;
        }

        @SubscribeEvent
        public static void onScreenRender(ScreenEvent.Render.Post event) {
            if (dragging && event.getScreen() instanceof ChatScreen) {
                // The panel moves only while a chat-screen frame is being rendered, and only after
                // a press inside the panel has set dragging.
                posX = event.getMouseX() - dragX;
                posY = event.getMouseY() - dragY;
            }
        }
    }

    @Mod.EventBusSubscriber
    private static class InventoryDisplayForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {}
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {}
    }
}
