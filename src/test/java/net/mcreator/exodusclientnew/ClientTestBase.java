/*
 * Gives each subclass one client in a temporary game directory, reused by all of its tests. Before
 * each test the recorded batches, draws and font output are cleared, so assertions see only what
 * that test produced. module and setting find entries by exact name in ClickGUI's lists and throw
 * when none matches.
 */
package net.mcreator.exodusclientnew;

import java.io.File;

import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in client with the mod, as Main does, and ticks once so the modules register. */
abstract class ClientTestBase {
    @TempDir
    static File gameDir;
    static Minecraft mc;

    @BeforeAll
    static void startClient() {
        mc = Minecraft.start(gameDir);
        mc.tick();
        mc.frame();
    }

    @BeforeEach
    void clearDraws() {
        Tesselator.m_85913_().batches.clear();
        GuiGraphics.DRAWS.clear();
        Font.DRAWN.clear();
    }

    static ClickGUI.ModuleBase module(String name) {
        return ClickGUI.modules.stream().filter(m -> m.name.equals(name)).findFirst().orElseThrow();
    }

    static ClickGUI.ModuleBase.Setting setting(String module, String name) {
        return module(module).settings.stream().filter(s -> s.name.equals(name)).findFirst().orElseThrow();
    }
}
