// Stand-in for the host (Minecraft 1.20.1): the chat: the lines added to it, oldest first, drawn at the bottom left.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public class ChatComponent {
    public record Line(Component content, MessageSignature signature, GuiMessageTag tag) {}

    /** Lines shown at most. */
    public static final int VISIBLE_LINES = 10;

    private final Minecraft minecraft;
    /** Every line in the chat, oldest first. */
    public final List<Line> lines = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    /** The texts of the lines, oldest first. */
    public List<Component> messages() {
        List<Component> out = new ArrayList<>();
        for (Line l : lines) out.add(l.content());
        return out;
    }

    public void m_93785_(Component message) { m_240964_(message, null, null); }

    public void m_240964_(Component message, MessageSignature signature, GuiMessageTag tag) {
        lines.add(new Line(message, signature, tag));
    }

    public void m_93795_(boolean clearSentMsgHistory) { lines.clear(); }

    /** Draws the last VISIBLE_LINES lines upwards from the bottom left, one drawString each. */
    public void render(GuiGraphics graphics) {
        int lineHeight = minecraft.f_91062_.f_92710_;
        int y = minecraft.m_91268_().m_85446_() - 40;
        for (int i = lines.size() - 1; i >= Math.max(0, lines.size() - VISIBLE_LINES); i--, y -= lineHeight)
            graphics.m_280056_(minecraft.f_91062_, lines.get(i).content().getString(), 4, y, 0xFFFFFFFF, true);
    }
}
