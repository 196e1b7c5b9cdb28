// Stand-in for the host (Forge 47): the game's own GUI overlays (only those the mod reads).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    CHAT_PANEL("chat_panel"),
    POTION_ICONS("potion_icons");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String path) { this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", path)); }

    public ResourceLocation id() { return type.id(); }

    public NamedGuiOverlay type() { return type; }
}
