// Stand-in for the host (Minecraft 1.20.1): the tag shown beside a chat line (system, or none).
package net.minecraft.client;

public record GuiMessageTag(int indicatorColor, String text) {
    private static final GuiMessageTag SYSTEM = new GuiMessageTag(0xA0A0A0, "system");

    public static GuiMessageTag m_240701_() { return SYSTEM; }
}
