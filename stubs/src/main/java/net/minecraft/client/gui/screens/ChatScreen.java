// Stand-in for the host (Minecraft 1.20.1): the chat input screen: typed characters build a line, Enter sends it.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    /** The line being typed. */
    public String input;

    public ChatScreen(String initial) {
        super(Component.m_237115_("chat_screen.title"));
        this.input = initial;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 335) {
            String line = input.trim();
            f_96541_.m_91152_(null);
            // Lines starting with a slash go out as plain chat here, unlike Minecraft, which sends
            // them as commands and also records each sent line in the chat history.
            if (!line.isEmpty()) f_96541_.sendChat(line);
            return true;
        }
        if (keyCode == 259) {
            if (!input.isEmpty()) input = input.substring(0, input.length() - 1);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (codePoint < ' ' || codePoint == 127) return false;
        input += codePoint;
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(2, f_96544_ - 14, f_96543_ - 2, f_96544_ - 2, 0x80000000);
        graphics.m_280056_(f_96547_, input, 4, f_96544_ - 12, 0xFFE0E0E0, true);
    }

    @Override
    public boolean m_7043_() { return false; }
}
