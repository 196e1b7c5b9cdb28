/*
 * Checks how the config file is read and written, on a client of its own started after a file is
 * written and health is set. The first test is ordered first because it inspects what the opening
 * tick left behind; the others run after it, save and load directly through ConfigSystem, and
 * rewrite or delete the same file while changing shared static module state, so each sets the
 * values it checks.
 */
package net.mcreator.exodusclientnew;

import static net.mcreator.exodusclientnew.ClientTestBase.module;
import static net.mcreator.exodusclientnew.ClientTestBase.setting;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** A fresh start of its own: the saved file is there before the first tick, where AutoLeave saves before most modules have registered. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigSystemTest {
    @TempDir
    static File gameDir;
    static Minecraft mc;

    @BeforeAll
    static void startClient() throws IOException {
        // HP is on with Val 10, and health is set to 6 below, so AutoLeave acts on the very first
        // tick.
        Files.writeString(new File(gameDir, "exodus_config.json").toPath(), """
                {"modules": {"HandStyle": {"enabled": true, "settings": {"ScaleVal": 80}},
                 "SkyTweak": {"enabled": true}, "FullBright": {"enabled": true},
                 "AutoLeave": {"enabled": true, "settings": {"HP": true, "Val": 10}}}}""");
        mc = Minecraft.start(gameDir);
        mc.f_91074_.setHealth(6);
        mc.tick();
        mc.frame();
    }

    @Test
    @Order(1)
    void anEarlySaveKeepsTheModulesNotRegisteredYet() throws IOException {
        // That early save must not drop HandStyle, SkyTweak and FullBright: they stay enabled in
        // memory and in the file, and HandStyle keeps its stored 80, while AutoLeave is saved as
        // disabled.
        assertTrue(mc.f_91073_.disconnected);
        assertFalse(module("AutoLeave").enabled);
        assertTrue(module("HandStyle").enabled);
        assertEquals(80, setting("HandStyle", "ScaleVal").val);
        assertTrue(module("SkyTweak").enabled);
        assertTrue(module("FullBright").enabled);
        JsonObject saved = JsonParser.parseString(Files.readString(new File(gameDir, "exodus_config.json").toPath()))
                .getAsJsonObject().getAsJsonObject("modules");
        assertFalse(saved.getAsJsonObject("AutoLeave").get("enabled").getAsBoolean());
        assertTrue(saved.getAsJsonObject("HandStyle").get("enabled").getAsBoolean());
    }

    @Test
    void savedValuesComeBackOnLoadByName() {
        ClickGUI.friends.clear();
        ClickGUI.friends.add("Alex");
        module("AutoMouse").enabled = true;
        setting("AutoMouse", "TimeVal").val = 42;
        setting("AutoLeave", "Player").state = true;
        setting("AutoMouse", "Button").modeIdx = 1;
        setting("AutoSorter", "ItemID").inputText = "gold_ingot";
        // A boolean state, a number, a mode index, text and the friends list are saved,
        // overwritten in memory and then loaded back by name.
        ClickGUI.ConfigSystem.save();

        ClickGUI.friends.clear();
        module("AutoMouse").enabled = false;
        setting("AutoMouse", "TimeVal").val = 20;
        setting("AutoLeave", "Player").state = false;
        setting("AutoMouse", "Button").modeIdx = 0;
        setting("AutoSorter", "ItemID").inputText = "diamond";
        ClickGUI.ConfigSystem.load();

        assertTrue(module("AutoMouse").enabled);
        assertEquals(42, setting("AutoMouse", "TimeVal").val);
        assertTrue(setting("AutoLeave", "Player").state);
        assertEquals(1, setting("AutoMouse", "Button").modeIdx);
        assertEquals("gold_ingot", setting("AutoSorter", "ItemID").inputText);
        assertEquals(java.util.List.of("Alex"), ClickGUI.friends);
    }

    @Test
    void aMissingFileLeavesTheDefaults() {
        // Loading with no file keeps the value set in memory, 15, instead of resetting it.
        new File(gameDir, "exodus_config.json").delete();
        setting("AutoEat", "HungerVal").val = 15;
        ClickGUI.ConfigSystem.load();
        assertEquals(15, setting("AutoEat", "HungerVal").val);
    }

    @Test
    void friendsAndThemeColourLoadFromTheFile() throws Exception {
        // A file holding only Theme settings still sets mainColor even with Theme disabled: 255,
        // 16 and 1 become 0xFF, 0x10 and 0x01 under an opaque alpha, giving 0xFFFF1001.
        Files.writeString(new File(gameDir, "exodus_config.json").toPath(), """
                {"modules": {"Theme": {"enabled": false, "settings": {"ColorR": 255, "ColorG": 16, "ColorB": 1}}},
                 "friends": ["Steve", "Alex"]}""");
        ClickGUI.ConfigSystem.load();
        assertEquals(0xFFFF1001, ClickGUI.mainColor);
        assertEquals(java.util.List.of("Steve", "Alex"), ClickGUI.friends);
    }
}
