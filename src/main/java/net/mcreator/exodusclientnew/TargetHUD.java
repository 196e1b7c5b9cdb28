/*
 * Tracks the last living entity the client attacked and draws a health panel for it on the HUD in
 * one of three styles, at a user-chosen position and scale. onAttack sets the shared target and
 * timestamp; onRender shows the panel for 10 seconds after the last attack, or for as long as the
 * chat screen is open, and clears the target when neither holds. While chat is open, a press
 * inside the scaled panel starts a drag, each screen render moves the panel with the mouse, and
 * any button release ends it. The module is found or registered, enabled, on the first START
 * client tick.
 */
package net.mcreator.exodusclientnew;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class TargetHUD {

    public static LivingEntity target;
    /**
     * Time of the last recorded attack in milliseconds; onRender compares it against the 10-second
     * display window.
     */
    public static long lastDamageTime = 0;
    private static ClickGUI.ModuleBase module;

    // --- Custom Position Variables ---
    public static int posX = 150;
    public static int posY = 150;
    private static boolean dragging = false;
    private static int dragX, dragY;

    /* -------------------- AUTO-REGISTER MODULE -------------------- */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only until a module is assigned, so the lookup and registration happen at most
        // once.
        if (module == null && event.phase == TickEvent.Phase.START) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                if (m.name.equals("TargetHUD")) { module = m; break; }
            }

            if (module == null) {
                module = new ClickGUI.ModuleBase("TargetHUD", "Visual") {};

                // HUD Style Mode Setting
                module.settings.add(new ClickGUI.ModuleBase.Setting("HUDStyle", List.of("Classic", "Modern", "Fancy")));

                // Size Setting (percent)
                module.settings.add(new ClickGUI.ModuleBase.Setting("SizeVal", 100));

                // Registered enabled, so the panel shows without first being switched on.
                module.enabled = true;
                ClickGUI.modules.add(module);
            }
        }
    }

    /* -------------------- TRACK ATTACKS -------------------- */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntity().m_9236_().f_46443_ && event.getTarget() instanceof LivingEntity living) {
            target = living;
            lastDamageTime = System.currentTimeMillis();
        }
    }

    /* -------------------- RENDER HUD -------------------- */
    @SubscribeEvent
    public static void onRender(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null || target == null || module == null || !module.enabled) return;

        long now = System.currentTimeMillis();
        boolean chatOpen = mc.f_91080_ instanceof ChatScreen;

        // An open chat screen keeps the panel visible even after the window has passed, so it can
        // be positioned by dragging.
        if (now - lastDamageTime < 10000 || chatOpen) {
            renderTargetHud(event.getGuiGraphics(), mc);
        } else {
            target = null;
        }
    }

    private static void renderTargetHud(GuiGraphics graphics, Minecraft mc) {
        int width = 140;
        int height = 50;
        int themeColor = ClickGUI.mainColor;

        boolean isInvisible = target.m_20145_();
        String name = target.m_7755_().getString();
        if (isInvisible) {
            // An invisible target gets a formatting-code prefix and a generic label instead of its
            // real name, and its health text becomes "???".
            name = "§k" + (target instanceof Player ? "PlayerName" : "MobName");
        }
        String hpText = isInvisible ? "???" : String.format("%.1f", target.m_21223_());

        // For invisible targets the bar is drawn full, using max health as current health, so it
        // reveals nothing.
        float health = isInvisible ? target.m_21233_() : target.m_21223_();
        float maxHealth = target.m_21233_();
        // The bar spans 120 px at full health; 10 of 20 health gives 60 px, and the ratio is
        // clamped to 0..1.
        float healthWidth = (width - 20) * Math.max(0, Math.min(health / maxHealth, 1));

        String style = "Classic";
        float scale = 1.0f;
        for (ClickGUI.ModuleBase.Setting s : module.settings) {
            if (s.name.equals("HUDStyle") && s.modes != null) style = s.modes.get(s.modeIdx);
            if (s.name.equals("SizeVal")) scale = s.val / 100.0f;
        }

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(posX, posY, 0);
        // Everything after this is drawn in the panel's own 140 by 50 units at posX, posY and
        // scaled by SizeVal / 100, e.g. 150 gives 1.5.
        graphics.m_280168_().m_85841_(scale, scale, 1.0f);

        if (style.equalsIgnoreCase("Classic")) {
            graphics.m_280509_(0, 0, width, height, 0xAA202020);
            graphics.m_280509_(0, 0, width, 2, themeColor);
            graphics.m_280488_(mc.f_91062_, name, width / 2 - mc.f_91062_.m_92895_(name) / 2, 6, 0xFFFFFFFF);
            graphics.m_280509_(10, 18, width - 10, 24, 0x44000000);
            graphics.m_280509_(10, 18, 10 + (int) healthWidth, 24, themeColor);
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_85841_(0.8f, 0.8f, 0.8f);
            // The text is drawn at 0.8 scale, so the position is divided by 0.8 to convert it
            // back; text 20 px wide gives (70 - 8) / 0.8 = 77 scaled units, centering its 16 px on
            // 70.
            int textX = (int) ((width / 2 - mc.f_91062_.m_92895_(hpText) * 0.4f) / 0.8f);
            int textY = 23;
            graphics.m_280488_(mc.f_91062_, hpText, textX, textY, 0xFFFFFFFF);
            graphics.m_280168_().m_85849_();
        } else if (style.equalsIgnoreCase("Modern")) {
            graphics.m_280024_(0, 0, width, height, 0xF00F1115, 0xF01A1C23);
            graphics.m_280637_(0, 0, width, height, 0x30FFFFFF);
            graphics.m_280488_(mc.f_91062_, name, 10, 6, themeColor);
            graphics.m_280509_(10, 18, width - 10, 21, 0x22FFFFFF);
            graphics.m_280024_(10, 18, 10 + (int) healthWidth, 21, themeColor, (themeColor & 0x00FFFFFF) | 0x88000000);
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_85841_(0.8f, 0.8f, 0.8f);
            // Right-aligns the text to x = 130: text 20 px wide gives (130 - 16) / 0.8 = 142
            // scaled units.
            int textX = (int) ((width - 10 - mc.f_91062_.m_92895_(hpText) * 0.8f) / 0.8f);
            int textY = 7;
            graphics.m_280488_(mc.f_91062_, hpText, textX, textY, 0xFF8595A5);
            graphics.m_280168_().m_85849_();
        } else if (style.equalsIgnoreCase("Fancy")) {
            graphics.m_280509_(0, 0, width, height, 0xDD14141E);
            graphics.m_280637_(0, 0, width, height, themeColor);
            graphics.m_280509_(-2, 4, 0, height - 4, themeColor);
            graphics.m_280509_(width, 4, width + 2, height - 4, themeColor);
            String fancyName = "✦ " + name + " ✦";
            graphics.m_280488_(mc.f_91062_, fancyName, width / 2 - mc.f_91062_.m_92895_(fancyName) / 2, 5, 0xFFE0E0FF);
            graphics.m_280509_(10, 17, width - 10, 23, 0xFF2A2A3A);
            graphics.m_280637_(10, 17, width - 20, 6, 0x44FFFFFF);
            graphics.m_280509_(10, 17, 10 + (int) healthWidth, 23, themeColor);
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_85841_(0.8f, 0.8f, 0.8f);
            int textX = (int) ((width / 2 - mc.f_91062_.m_92895_(hpText) * 0.4f) / 0.8f);
            int textY = 22;
            graphics.m_280488_(mc.f_91062_, hpText, textX, textY, 0xFFFFFFFF);
            graphics.m_280168_().m_85849_();
        }


        // Armor: drawn in reverse slot order starting at 10px, items 16px apart
        int armorX = 10; int itemsY = 28;
        List<ItemStack> armor = new ArrayList<>();
        target.m_6168_().forEach(armor::add);
        // Iterates the list from its end, skipping empty stacks so the drawn items stay packed 16
        // px apart.
        for (int i = armor.size() - 1; i >= 0; i--) {
            ItemStack stack = armor.get(i);
            if (!stack.m_41619_()) {
                graphics.m_280480_(stack, armorX, itemsY);
                armorX += 16;
            }
        }

        graphics.m_280480_(target.m_21205_(), width - 26, itemsY); // Hand
        graphics.m_280480_(target.m_21206_(), width - 44, itemsY); // Offhand
        // Pops the pose pushed before translating and scaling the panel; each style's inner push
        // is popped inside its own branch.
        graphics.m_280168_().m_85849_();
    }

    /* Mouse events for dragging */
    @SubscribeEvent
    public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getScreen() instanceof ChatScreen && module != null) {
            float scale = 1.0f; // Get current scale for hitbox accuracy
            for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals("SizeVal")) scale = s.val / 100.0f;

            // The panel is scaled about its top-left corner, so the hit box uses the scaled size,
            // e.g. 210 by 75 at scale 1.5.
            int width = (int)(140 * scale);
            int height = (int)(50 * scale);

            if (event.getMouseX() >= posX && event.getMouseX() <= posX + width &&
                    event.getMouseY() >= posY && event.getMouseY() <= posY + height) {
                // Stores the cursor's offset inside the panel so the panel keeps that offset while
                // dragging instead of jumping to the cursor.
                dragging = true; dragX = (int) (event.getMouseX() - posX); dragY = (int) (event.getMouseY() - posY);
            }
        }
    }

    /**
     * Releasing any mouse button on any screen ends a drag.
     */
    @SubscribeEvent public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) { dragging = false; }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (dragging && event.getScreen() instanceof ChatScreen) {
            // Called on every chat-screen render while dragging, so the panel follows the mouse
            // frame by frame.
            posX = event.getMouseX() - dragX; posY = event.getMouseY() - dragY;
        }
    }
}
