// Stand-in for the host (Minecraft 1.20.1): a GUI screen; subclasses override the drawing and input handlers.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    public Screen(Component title) { this.f_96539_ = title; }

    /** init(Minecraft, width, height): called by setScreen with the window's gui-scaled size. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    /** init(): the subclass's own setup. */
    protected void m_7856_() {}

    /** tick(): once per client tick while open. */
    public void m_86600_() {}

    /** removed(): the screen was replaced or closed. */
    public void m_7861_() {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public void m_94757_(double mouseX, double mouseY) {}

    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    /** mouseScrolled: delta is the wheel's notches, up positive. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** keyPressed: Escape (256) closes the screen when m_6913_ allows it. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) { return false; }

    /** shouldCloseOnEsc. */
    public boolean m_6913_() { return true; }

    public boolean m_7043_() { return true; }

    /** onClose: setScreen(null). */
    public void m_7379_() {
        (f_96541_ != null ? f_96541_ : Minecraft.m_91087_()).m_91152_(null);
    }
}
