// Stand-in for the host (Minecraft 1.20.1): a window with a (non-zero) GLFW handle and its GUI-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    public final long handle;
    public int guiScaledWidth;
    public int guiScaledHeight;

    public Window(long handle, int guiScaledWidth, int guiScaledHeight) {
        this.handle = handle;
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int m_85445_() { return guiScaledWidth; }

    public int m_85446_() { return guiScaledHeight; }

    public long m_85439_() { return handle; }
}
