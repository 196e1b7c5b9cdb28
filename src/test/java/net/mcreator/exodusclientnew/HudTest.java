/*
 * Renders HUD frames on the shared client and checks the recorded draws of ArmorHUD, KeyStrokes,
 * InventoryDisplay, TargetHUD and ActiveEffectHUD by kind, exact position, colour, item and text.
 * at fails with the whole draw list when nothing matches, and frame clears that list first so each
 * check sees one frame. The draggable panels are moved with drag, which holds chat open for the
 * move, and their new posX and posY are read back.
 */
package net.mcreator.exodusclientnew;

import static net.minecraft.client.gui.GuiGraphics.DRAWS;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudTest extends ClientTestBase {
    static Draw at(String kind, float x, float y) {
        return DRAWS.stream().filter(d -> d.kind.equals(kind) && d.x1 == x && d.y1 == y).findFirst()
                .orElseThrow(() -> new AssertionError("no " + kind + " at " + x + "," + y + " in " + DRAWS));
    }

    static boolean drawn(String text) {
        return DRAWS.stream().anyMatch(d -> text.equals(d.text));
    }

    static void frame() {
        DRAWS.clear();
        mc.frame();
    }

    /** Opens chat, presses at (x, y), moves by (dx, dy) for one chat frame, lets go and closes chat. */
    static void drag(int x, int y, int dx, int dy) {
        // One frame runs between press and release with chat open; chat is closed afterwards so no
        // screen is left for the next test.
        mc.m_91152_(new ChatScreen(""));
        mc.mousePress(x, y, 0);
        mc.mouseMove(x + dx, y + dy);
        mc.frame();
        mc.mouseRelease(x + dx, y + dy, 0);
        mc.m_91152_(null);
    }

    @Test
    void armorHudDrawsArmourAndOffhandBesideTheHotbar() {
        module("ArmorHUD").enabled = true;
        ItemStack boots = new ItemStack(new Item("iron_boots")), helmet = new ItemStack(new Item("iron_helmet")),
                shield = new ItemStack(new Item("shield"));
        mc.f_91074_.setItemSlot(EquipmentSlot.FEET, boots);
        mc.f_91074_.setItemSlot(EquipmentSlot.HEAD, helmet);
        mc.f_91074_.setItemSlot(EquipmentSlot.OFFHAND, shield);
        frame();
        // The anchor is 15 right of the window's centre and 55 above its bottom: boots at +60,
        // helmet at +40 and the offhand 130 to the left.
        int x = mc.m_91268_().m_85445_() / 2 + 15, y = mc.m_91268_().m_85446_() - 55;
        assertSame(boots, at("item", x + 60, y).item);
        assertSame(helmet, at("item", x + 40, y).item);
        assertSame(shield, at("item", x - 130, y).item);
        // With f_92062_ set none of the three items is drawn; the flag is reset before the
        // assertion so a failure cannot leave it on.
        mc.f_91066_.f_92062_ = true;
        frame();
        mc.f_91066_.f_92062_ = false;
        assertTrue(DRAWS.stream().noneMatch(d -> d.item == boots || d.item == helmet || d.item == shield));
    }

    @Test
    void keyStrokesFillsThePressedKeyAndDragsFromChat() {
        setting("KeyStrokes", "Rainbow").state = false;
        mc.keyPress(GLFW.GLFW_KEY_W);
        frame();
        mc.keyRelease(GLFW.GLFW_KEY_W);
        int x = KeyStrokes.posX, y = KeyStrokes.posY, c = ClickGUI.mainColor;
        // The pressed key fills with the main colour made opaque and its letter uses the inverted
        // RGB, also opaque; for a main colour of 0x80AAFF the letter is 0xFF7F5500.
        assertEquals(0xFF000000 | c & 0xFFFFFF, at("fill", x + 27, y).color);
        assertEquals(0xFF000000 | ~c & 0xFFFFFF, DRAWS.stream().filter(d -> "W".equals(d.text)).findFirst().orElseThrow().color);
        // An unpressed key keeps the dark translucent fill.
        assertEquals(0xAA151515, at("fill", x, y + 27).color);
        assertEquals(at("fill", x, y + 81).x2, at("fill", x + 40, y + 54).x2, "RMB ends where Space ends");
        // Pressing 5 units inside and moving by (30, 20) shifts the position by exactly that
        // offset.
        drag(x + 5, y + 5, 30, 20);
        assertEquals(x + 30, KeyStrokes.posX);
        assertEquals(y + 20, KeyStrokes.posY);
    }

    @Test
    void inventoryDisplayDrawsTheMainInventoryAndDragsFromChat() {
        Inventory inv = mc.f_91074_.m_150109_();
        ItemStack first = new ItemStack(new Item("dirt"), 5), last = new ItemStack(new Item("sand"));
        inv.m_6836_(9, first);
        inv.m_6836_(35, last);
        frame();
        // Clearing right after the frame keeps these stacks out of later tests; the recorded draws
        // already hold them.
        inv.clearContent();
        int x = InventoryDisplay.posX, y = InventoryDisplay.posY;
        // Each of the 27 main slots gets a faint cell; slot 9 is drawn at the first cell, 8 units
        // in, and slot 35 at column 8, row 2 with 18-unit spacing.
        assertEquals(27, DRAWS.stream().filter(d -> d.kind.equals("fill") && d.color == 0x15FFFFFF).count());
        assertSame(first, at("item", x + 8, y + 8).item);
        assertSame(last, at("item", x + 8 + 8 * 18, y + 8 + 2 * 18).item);
        // A grab near the far corner, 170 and 60 in, still moves the panel by (-40, 25).
        drag(x + 170, y + 60, -40, 25);
        assertEquals(x - 40, InventoryDisplay.posX);
        assertEquals(y + 25, InventoryDisplay.posY);
    }

    @Test
    void targetHudShowsTheAttackedZombieForTenSeconds() {
        Monster zombie = new Monster(new EntityType<>("entity.minecraft.zombie", 0.6F, 1.95F), mc.f_91073_);
        zombie.setHealth(12.5F);
        mc.f_91073_.addEntity(zombie);
        // Posting the attack event directly makes the zombie the target; its name and its health
        // with one decimal are then drawn.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.f_91074_, zombie));
        frame();
        String name = "entity.minecraft.zombie", hp = String.format("%.1f", 12.5F);
        assertTrue(drawn(name) && drawn(hp), DRAWS::toString);
        // Moving the last hit 11 seconds back passes the ten-second limit, yet a frame with chat
        // open still shows the target; the next frame without a screen clears it.
        TargetHUD.lastDamageTime -= 11000;
        mc.m_91152_(new ChatScreen(""));
        frame();
        assertTrue(drawn(name));
        mc.m_91152_(null);
        frame();
        assertNull(TargetHUD.target);
        assertFalse(drawn(name) || drawn(hp));
        mc.f_91073_.removeEntity(zombie);
    }

    @Test
    void activeEffectHudReplacesThePotionIcons() {
        // Speed at amplifier 1 for 2450 ticks is shown as level 2 with 2:02 left, since 2450 / 20
        // is 122.5 seconds.
        mc.f_91074_.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 2450, 1));
        frame();
        var icons = VanillaGuiOverlay.POTION_ICONS.id();
        // While the module draws the effects, the potion icon overlay is skipped.
        assertFalse(mc.f_91065_.renderedOverlays.contains(icons));
        assertTrue(drawn("effect.minecraft.speed 2") && drawn("2:02"), DRAWS::toString);
        // The frame with the module off renders the icon overlay; the effect is then removed so
        // later tests start without it.
        module("ActiveEffectHUD").enabled = false;
        frame();
        module("ActiveEffectHUD").enabled = true;
        mc.f_91074_.m_21195_(MobEffects.f_19596_);
        assertTrue(mc.f_91065_.renderedOverlays.contains(icons));
    }
}
