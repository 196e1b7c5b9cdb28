/*
 * Opens the module screen with Right Shift and works it as a user would, by finding where a label
 * was drawn in a fresh frame and pressing the mouse there. The tests toggle modules with left
 * click, expand settings with right click, cycle modes, drag a slider, type into a text field,
 * scroll and press a button setting, then check that closing the screen writes the config file.
 * They share the client, modules and settings from ClientTestBase, so values changed here stay
 * changed for later tests.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClickGUIScreenTest extends ClientTestBase {
    /** Where the screen drew this text in the last frame. */
    private static GuiGraphics.Draw drawn(String text) {
        // Clearing before the frame leaves only this frame's draws, so the match is the current
        // position even after scrolling; orElseThrow fails the test when the text was not drawn.
        GuiGraphics.DRAWS.clear();
        mc.frame();
        return GuiGraphics.DRAWS.stream().filter(d -> text.equals(d.text)).findFirst().orElseThrow();
    }

    private static void click(String text, int button) {
        GuiGraphics.Draw d = drawn(text);
        // One unit below the text's top puts the press inside the drawn row.
        mc.mousePress(d.x1, d.y1 + 1, button);
        mc.mouseRelease(d.x1, d.y1 + 1, button);
    }

    @Test
    void rightShiftOpensTheScreenWhereModulesAndSettingsAreEdited() throws Exception {
        mc.keyPress(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertInstanceOf(ClickGUI.class, mc.f_91080_);
        assertFalse(mc.f_91080_.m_7043_());
        // Off modules draw in grey; after the click the label takes the main colour.
        assertEquals(0xFFAAAAAA, drawn("AutoMouse").color);

        click("AutoMouse", 0);
        assertTrue(module("AutoMouse").enabled);
        assertEquals(ClickGUI.mainColor, drawn("AutoMouse").color);
        click("Theme", 0);
        assertFalse(module("Theme").enabled);

        // Right click expands the settings; each left click on the mode setting advances its index
        // and wraps, LMB to index 1 and RMB back to 0.
        click("AutoMouse", 1);
        click("Button: LMB", 0);
        assertEquals(1, setting("AutoMouse", "Button").modeIdx);
        click("Button: RMB", 0);
        assertEquals(0, setting("AutoMouse", "Button").modeIdx);
        // A right click on the number row leaves its value at 20.
        click("Time" + "Val: 20", 1);
        assertEquals(20, setting("AutoMouse", "TimeVal").val);

        click("Theme", 1);
        GuiGraphics.Draw colorR = drawn("ColorR: 0");
        // The slider row starts 8 units left of its text; pressing 10 units in and dragging 45
        // further gives 128, which becomes the red channel of mainColor, 0x80.
        float rowX = colorR.x1 - 8;
        mc.mousePress(rowX + 10, colorR.y1 + 1, 0);
        mc.mouseDrag(rowX + 55, colorR.y1 + 1, 0, 45, 0);
        mc.mouseRelease(rowX + 55, colorR.y1 + 1, 0);
        assertEquals(128, setting("Theme", "ColorR").val);
        assertEquals(0xFF80AAFF, ClickGUI.mainColor);

        click("AutoSorter", 1);
        click("ItemID: diamond", 0);
        // The click starts editing; backspace drops the last d, the typed text is appended to give
        // diamonond, Enter ends editing and the later x is ignored.
        mc.keyPress(GLFW.GLFW_KEY_BACKSPACE);
        for (char c : "ond".toCharArray()) mc.typeChar(c);
        mc.keyPress(GLFW.GLFW_KEY_ENTER);
        mc.typeChar('x');
        assertEquals("diamonond", setting("AutoSorter", "ItemID").inputText);

        // Escape closes the screen and writes the enabled flag, the slider value and the text to
        // the file.
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.f_91080_);
        JsonObject modules = JsonParser.parseString(Files.readString(new File(gameDir, "exodus_config.json").toPath()))
                .getAsJsonObject().getAsJsonObject("modules");
        assertTrue(modules.getAsJsonObject("AutoMouse").get("enabled").getAsBoolean());
        assertEquals(128, modules.getAsJsonObject("Theme").getAsJsonObject("settings").get("ColorR").getAsInt());
        assertEquals("diamonond", modules.getAsJsonObject("AutoSorter").getAsJsonObject("settings").get("ItemID").getAsString());
    }

    @Test
    void theWheelBringsRowsBelowTheScreenIntoReach() {
        mc.keyPress(GLFW.GLFW_KEY_RIGHT_SHIFT);
        // The screen is 270 units high, and before scrolling the KeyStrokes row starts below it.
        assertEquals(270, mc.f_91080_.f_96544_);
        assertTrue(drawn("KeyStrokes").y1 > 270);
        // Five steps down put the lowest row's text at 260, so the row ends at the bottom edge and
        // a click there now toggles the module.
        for (int i = 0; i < 5; i++) mc.mouseScroll(200, 100, -1);
        assertEquals(270 - 10, drawn("KeyStrokes").y1, "the lowest row ends at the screen's bottom");
        assertTrue(module("KeyStrokes").enabled);
        click("KeyStrokes", 0);
        assertFalse(module("KeyStrokes").enabled);
        // Five steps back up restore the unscrolled positions.
        for (int i = 0; i < 5; i++) mc.mouseScroll(200, 100, 1);
        assertEquals(12, drawn("Visual").y1);
        assertEquals(274 + 2, drawn("KeyStrokes").y1);
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE);
    }

    @Test
    void buttonsFireOnceAndAnOpenScreenBlocksRightShift() {
        mc.keyPress(GLFW.GLFW_KEY_RIGHT_SHIFT);
        ClickGUI first = (ClickGUI) mc.f_91080_;
        // A second Right Shift while the screen is open keeps the same instance instead of opening
        // another.
        mc.keyPress(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertSame(first, mc.f_91080_);
        click("AutoSorter", 1);
        // The click sets the button's state; the tick after the screen closes clears it again.
        click("CLEAR TARGETS", 0);
        assertTrue(setting("AutoSorter", "CLEAR TARGETS").state);
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE);
        mc.tick();
        assertFalse(setting("AutoSorter", "CLEAR TARGETS").state);
    }
}
