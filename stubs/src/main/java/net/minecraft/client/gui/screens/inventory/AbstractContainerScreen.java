// Stand-in for the host (Minecraft 1.20.1): a screen showing a menu's slots in a centred image.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected final Inventory playerInventory;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    /** The last mouse position the client gave this screen. */
    public double mouseX = -1, mouseY = -1;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.playerInventory = playerInventory;
    }

    public T m_6262_() { return f_97732_; }

    public int getXSize() { return f_97726_; }

    public int getYSize() { return f_97727_; }

    public int getGuiLeft() { return (f_96543_ - f_97726_) / 2; }

    public int getGuiTop() { return (f_96544_ - f_97727_) / 2; }

    /** The slot whose 16x16 cell holds the last mouse position, or null. */
    public Slot getSlotUnderMouse() {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - getGuiLeft() - slot.f_40220_, y = mouseY - getGuiTop() - slot.f_40221_;
            if (x >= 0 && x < 16 && y >= 0 && y < 16) return slot;
        }
        return null;
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    /** Draws the background, then each slot's stack and its decorations. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = getGuiLeft(), top = getGuiTop();
        graphics.m_280509_(left, top, left + f_97726_, top + f_97727_, 0xFFC6C6C6);
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6657_()) continue;
            graphics.m_280480_(slot.m_7993_(), left + slot.f_40220_, top + slot.f_40221_);
            graphics.m_280370_(f_96547_, slot.m_7993_(), left + slot.f_40220_, top + slot.f_40221_);
        }
    }

    /** A click on a slot sends a PICKUP click with that button. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        m_94757_(mouseX, mouseY);
        Slot slot = getSlotUnderMouse();
        Minecraft mc = f_96541_ != null ? f_96541_ : Minecraft.m_91087_();
        if (slot == null || mc.f_91072_ == null || mc.f_91074_ == null) return false;
        mc.f_91072_.m_171799_(f_97732_.f_38840_, slot.f_40219_, button, ClickType.PICKUP, mc.f_91074_);
        return true;
    }

    /** onClose: the player closes the container, then the screen closes. */
    @Override
    public void m_7379_() {
        Minecraft mc = f_96541_ != null ? f_96541_ : Minecraft.m_91087_();
        if (mc.f_91074_ != null) mc.f_91074_.m_6915_();
        super.m_7379_();
    }
}
