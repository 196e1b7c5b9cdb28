/*
 * Drives chat on the shared client: ChatManager collapsing repeated lines and highlighting the
 * player's own name, and backslash commands that bind keys to commands or chat text. Each test
 * reads the newest received line with last() and checks what reached the network listener's
 * sent-command and sent-chat lists.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ChatTest extends ClientTestBase {
    static List<Component> lines() {
        return mc.f_91065_.m_93076_().messages();
    }

    static Component last() {
        return lines().get(lines().size() - 1);
    }

    static void press(int key) {
        mc.keyPress(key);
        mc.keyRelease(key);
    }

    @Test
    void chatManagerStacksRepeatsAndMarksTheOwnName() {
        module("ChatManager").enabled = true;
        // Three identical lines end as one line with an x3 suffix; the filter ignores other lines
        // already in the shared list.
        for (int i = 0; i < 3; i++) mc.receiveChat(Component.m_237113_("lag again"));
        assertEquals(List.of("lag again x3"), lines().stream().map(Component::getString).filter(s -> s.startsWith("lag")).toList());
        Style green = Style.f_131099_.m_131148_(TextColor.m_131266_(0x55FF55));
        // The name inside a styled message is split into its own part in the main colour and bold,
        // while the text on either side keeps the green style.
        mc.receiveChat(Component.m_237113_("hi Player!").m_130948_(green));
        Style nick = Style.f_131099_.m_131148_(TextColor.m_131266_(ClickGUI.mainColor)).m_131136_(true);
        assertEquals(Component.m_237119_().m_7220_(Component.m_237113_("hi ").m_130948_(green))
                .m_7220_(Component.m_237113_("Player").m_130948_(nick)).m_7220_(Component.m_237113_("!").m_130948_(green)), last());
    }

    @Test
    void commandSystemBindsKeysToCommandsAndChat() throws Exception {
        ClientPacketListener net = mc.f_91074_.f_108617_;
        // The leading backslash keeps this off the network, shows a confirmation line and saves
        // the binding under the GLFW key code, 71 for G.
        mc.sendChat("\\macro G /home");
        assertTrue(net.sentChats.isEmpty() && net.sentCommands.isEmpty());
        assertEquals("§7[§bExodus§7] §f§fМакрос §bG §fустановлен на: §e/home ", last().getString());
        assertTrue(Files.readString(new File(gameDir, "exodus_macros.json").toPath()).contains("\"71\": \"/home\""));
        press(GLFW.GLFW_KEY_G);
        // A bound text starting with a slash is sent as a command without the slash, and plain
        // text goes out as chat, as H shows.
        assertEquals(List.of("home"), net.sentCommands);
        mc.sendChat("\\macro H hi there");
        press(GLFW.GLFW_KEY_H);
        assertEquals(List.of("hi there"), net.sentChats);
        mc.sendChat("\\unmacro G");
        press(GLFW.GLFW_KEY_G);
        assertEquals(List.of("home"), net.sentCommands);
        // An unknown key name and an unknown command each produce an error line instead of being
        // sent.
        mc.sendChat("\\macro NOKEY x");
        assertEquals("§7[§bExodus§7] §f§cНеверная клавиша!", last().getString());
        mc.sendChat("\\oops");
        assertEquals("§7[§bExodus§7] §f§cНеизвестная команда!", last().getString());
    }
}
