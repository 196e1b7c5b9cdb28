package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Macros saved in an earlier session, already in the game directory when the mod loads. */
class MacroFileTest extends ClientTestBase {
    @BeforeAll
    static void startClient() {
        try {
            Files.writeString(new File(gameDir, "exodus_macros.json").toPath(), "{\"macros\": {\"75\": \"/spawn\", \"76\": \"gg\"}}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ClientTestBase.startClient();
    }

    @Test
    void savedMacrosFireOnTheirKeys() {
        mc.keyPress(GLFW.GLFW_KEY_K);
        mc.keyPress(GLFW.GLFW_KEY_L);
        assertEquals(List.of("spawn"), mc.f_91074_.f_108617_.sentCommands);
        assertEquals(List.of("gg"), mc.f_91074_.f_108617_.sentChats);
    }
}
