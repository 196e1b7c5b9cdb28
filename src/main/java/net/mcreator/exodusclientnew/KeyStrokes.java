/*
 * Draws a block of key boxes on the HUD after each GUI render: W over A S D, then a mouse-button
 * row, then a space bar, with each row switched on or off by a setting. A pressed key gets an
 * opaque rainbow or ClickGUI.mainColor fill with inverted text. On the first render the module is
 * found by name, or else created, registered and followed by ClickGUI.ConfigSystem.load. While a
 * ChatScreen is open, a press inside the block starts a drag, which screen renders follow until
 * any button is released.
 */
package net.mcreator.exodusclientnew;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class KeyStrokes {
    private static ClickGUI.ModuleBase module;
    
    // Standardna pozícia
    public static int posX = 20; 
    public static int posY = 40;

    // Premenné pre drag & drop
    private static boolean dragging = false;
    /**
     * Offset of the cursor from posX/posY when the drag began, kept so the block moves with the
     * same grab point instead of snapping its corner to the cursor.
     */
    private static int dragX, dragY;
    
    /**
     * With GAP below, a full row is 3 * 24 + 2 * 3 = 78 pixels wide, and each row moves Y down by
     * 27.
     */
    private static final int KEY_SIZE = 24;
    private static final int GAP = 3;

    @SubscribeEvent
    public static void onRender(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // The name lookup reuses a module already registered as KeyStrokes, so one with default
        // settings is made only when none exists.
        if (module == null) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                if (m.name.equals("KeyStrokes")) {
                    module = m;
                    break;
                }
            }
            if (module == null) {
                module = new ClickGUI.ModuleBase("KeyStrokes", "Visual") {};
                module.enabled = true; // Zapnuté by malo byť defaultne
                
                module.settings.add(new ClickGUI.ModuleBase.Setting("Move", true)); 
                module.settings.add(new ClickGUI.ModuleBase.Setting("LMB", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("RMB", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Space", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", true)); 
                ClickGUI.modules.add(module);
                
                // Načíta uložený config
                ClickGUI.ConfigSystem.load(); 
            }
        }

        if (!module.enabled) return;

        renderKeyStrokes(event.getGuiGraphics(), mc);
    }

    private static void renderKeyStrokes(GuiGraphics graphics, Minecraft mc) {
        boolean drawMove = getBoolSetting("Move");
        boolean drawLmb = getBoolSetting("LMB");
        boolean drawRmb = getBoolSetting("RMB");
        boolean drawSpace = getBoolSetting("Space");
        boolean isRainbow = getBoolSetting("Rainbow");

        // Rows stack down from posY, and currentY moves only past rows that are drawn, so hidden
        // rows leave no gap. With all rows on and posY 40, W is at 40, A S D at 67, the mouse row
        // at 94 and the space bar at 121.
        int currentY = posY;

        if (drawMove) {
            renderKey(graphics, mc, mc.f_91066_.f_92085_.m_90857_(), posX + KEY_SIZE + GAP, currentY, KEY_SIZE, KEY_SIZE, "W", isRainbow);
            currentY += KEY_SIZE + GAP;
            renderKey(graphics, mc, mc.f_91066_.f_92086_.m_90857_(), posX, currentY, KEY_SIZE, KEY_SIZE, "A", isRainbow);
            renderKey(graphics, mc, mc.f_91066_.f_92087_.m_90857_(), posX + KEY_SIZE + GAP, currentY, KEY_SIZE, KEY_SIZE, "S", isRainbow);
            renderKey(graphics, mc, mc.f_91066_.f_92088_.m_90857_(), posX + (KEY_SIZE + GAP) * 2, currentY, KEY_SIZE, KEY_SIZE, "D", isRainbow);
            currentY += KEY_SIZE + GAP;
        }

        if (drawLmb || drawRmb) {
            // A full row is 3 keys plus 2 gaps, 78 pixels wide. With both buttons shown, the gap
            // between them comes off first: LMB gets (78 - 3) / 2 = 37 and RMB the 38 left.
            int mouseWidth = (drawLmb && drawRmb) ? ((KEY_SIZE * 3) + GAP) / 2 : ((KEY_SIZE * 3) + (GAP * 2));
            if (drawLmb && drawRmb) {
                renderKey(graphics, mc, mc.f_91066_.f_92096_.m_90857_(), posX, currentY, mouseWidth, KEY_SIZE, "LMB", isRainbow);
                renderKey(graphics, mc, mc.f_91066_.f_92095_.m_90857_(), posX + mouseWidth + GAP, currentY, mouseWidth + 1, KEY_SIZE, "RMB", isRainbow);
            } else if (drawLmb) {
                renderKey(graphics, mc, mc.f_91066_.f_92096_.m_90857_(), posX, currentY, mouseWidth, KEY_SIZE, "LMB", isRainbow);
            } else {
                renderKey(graphics, mc, mc.f_91066_.f_92095_.m_90857_(), posX, currentY, mouseWidth, KEY_SIZE, "RMB", isRainbow);
            }
            currentY += KEY_SIZE + GAP;
        }

        if (drawSpace) {
            // The space bar spans the full 78-pixel row but is only 14 high. Nothing follows it,
            // so currentY is not advanced.
            int spaceWidth = (KEY_SIZE * 3) + (GAP * 2);
            renderKey(graphics, mc, mc.f_91066_.f_92089_.m_90857_(), posX, currentY, spaceWidth, 14, "___", isRainbow);
        }
    }

    private static void renderKey(GuiGraphics graphics, Minecraft mc, boolean isPressed, int x, int y, int width, int height, String keyName, boolean isRainbow) {
        int bgColor, textColor;
        if (isPressed) {
            int activeColor = isRainbow ? getRainbowColor() : ClickGUI.mainColor;
            // The fill is forced opaque whatever the source alpha, and the text takes each channel
            // inverted: an active colour of 0x3366CC gives fill 0xFF3366CC and text 0xFFCC9933.
            bgColor = 0xFF000000 | (activeColor & 0x00FFFFFF);
            int r = (activeColor >> 16) & 0xFF;
            int g = (activeColor >> 8) & 0xFF;
            int b = activeColor & 0xFF;
            textColor = 0xFF000000 | ((255 - r) << 16) | ((255 - g) << 8) | (255 - b); 
        } else {
            bgColor = 0xAA151515; 
            textColor = 0xFFFFFFFF;
        }
        graphics.m_280509_(x, y, x + width, y + height, bgColor);
        // The label is centred by taking half its m_92895_ measure and half of f_92710_ away from
        // the box centre. Integer halving can move it by a pixel for odd sizes.
        int textX = x + (width / 2) - (mc.f_91062_.m_92895_(keyName) / 2);
        int textY = y + (height / 2) - (mc.f_91062_.f_92710_ / 2);
        graphics.m_280488_(mc.f_91062_, keyName, textX, textY, textColor);
    }

    @SubscribeEvent
    public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        // Presses count only while chat is open and the module is enabled. The event is not
        // cancelled, so the chat screen still gets the click.
        if (event.getScreen() instanceof ChatScreen && module != null && module.enabled) {
            int totalWidth = (KEY_SIZE * 3) + (GAP * 2);
            int totalHeight = getTotalHeight();
            // The hit box is the full 78-pixel width by getTotalHeight, with inclusive bounds:
            // posX 20 accepts x from 20 to 98.
            if (event.getMouseX() >= posX && event.getMouseX() <= posX + totalWidth 
                && event.getMouseY() >= posY && event.getMouseY() <= posY + totalHeight) {
                dragging = true;
                dragX = (int)(event.getMouseX() - posX);
                dragY = (int)(event.getMouseY() - posY);
            }
        }
    }

    @SubscribeEvent
    public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) { 
        dragging = false; 
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (dragging && event.getScreen() instanceof ChatScreen) {
            // A grab at offset (10, 5) with the cursor now at (200, 100) moves the block to (190,
            // 95).
            posX = event.getMouseX() - dragX;
            posY = event.getMouseY() - dragY;
        }
    }

    private static int getTotalHeight() {
        // Mirrors the row heights of renderKeyStrokes, each with its trailing GAP. With all rows
        // on this gives 54 + 27 + 17 = 98.
        int h = 0;
        if (getBoolSetting("Move")) h += (KEY_SIZE + GAP) * 2;
        if (getBoolSetting("LMB") || getBoolSetting("RMB")) h += KEY_SIZE + GAP;
        if (getBoolSetting("Space")) h += 14 + GAP;
        return h;
    }

    private static boolean getBoolSetting(String name) {
        if (module == null) return false;
        // The first setting with a matching name wins. No match, or no module, gives false.
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.state;
        return false;
    }

    private static int getRainbowColor() {
        // Hue runs from 0 to 1 once every 6 seconds of wall-clock time, read on each call, so 1500
        // ms into a cycle gives hue 0.25.
        float hue = (float) (System.currentTimeMillis() % 6000) / 6000;
        Color color = Color.getHSBColor(hue, 0.8f, 1f); 
        return color.getRGB();
    }
}
