package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigSystemTest extends ClientTestBase {
    @Test
    void savedValuesComeBackOnLoadByName() {
        ClickGUI.friends.clear();
        ClickGUI.friends.add("Alex");
        module("AutoMouse").enabled = true;
        setting("AutoMouse", "TimeVal").val = 42;
        setting("AutoLeave", "Player").state = true;
        setting("AutoMouse", "Button").modeIdx = 1;
        setting("AutoSorter", "ItemID").inputText = "gold_ingot";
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
        new File(gameDir, "exodus_config.json").delete();
        setting("AutoEat", "HungerVal").val = 15;
        ClickGUI.ConfigSystem.load();
        assertEquals(15, setting("AutoEat", "HungerVal").val);
    }

    @Test
    void friendsAndThemeColourLoadFromTheFile() throws Exception {
        Files.writeString(new File(gameDir, "exodus_config.json").toPath(), """
                {"modules": {"Theme": {"enabled": false, "settings": {"ColorR": 255, "ColorG": 16, "ColorB": 1}}},
                 "friends": ["Steve", "Alex"]}""");
        ClickGUI.ConfigSystem.load();
        assertEquals(0xFFFF1001, ClickGUI.mainColor);
        assertEquals(java.util.List.of("Steve", "Alex"), ClickGUI.friends);
    }
}
