/*
 * Writes a macros file for codes 75 and 76 before starting a client of its own, then checks that K
 * and L, whose GLFW codes those are, fire the stored entries. The slash entry is sent as a command
 * without its slash and the plain one as chat. The keys are only pressed, never released.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Macros saved in an earlier session, already in the game directory when the mod loads (a start of its own). */
class MacroFileTest {
    @TempDir
    static File gameDir;
    static Minecraft mc;

    @BeforeAll
    static void startClient() throws IOException {
        Files.writeString(new File(gameDir, "exodus_macros.json").toPath(), "{\"macros\": {\"75\": \"/spawn\", \"76\": \"gg\"}}");
        mc = Minecraft.start(gameDir);
        mc.tick();
        mc.frame();
    }

    @Test
    void savedMacrosFireOnTheirKeys() {
        mc.keyPress(GLFW.GLFW_KEY_K);
        mc.keyPress(GLFW.GLFW_KEY_L);
        assertEquals(List.of("spawn"), mc.f_91074_.f_108617_.sentCommands);
        assertEquals(List.of("gg"), mc.f_91074_.f_108617_.sentChats);
    }
}
