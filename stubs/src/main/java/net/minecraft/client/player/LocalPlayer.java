// Stand-in for the host (Minecraft 1.20.1): the client's own player, with its connection.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    /** displayClientMessage: a chat line, or the action bar message. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        if (actionBar) mc.f_91065_.overlayMessage = message;
        else mc.f_91065_.m_93076_().m_93785_(message);
    }

    /** closeContainer: also closes an open container screen. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91080_ instanceof AbstractContainerScreen<?>) mc.m_91152_(null);
    }
}
