// Stand-in for the host (Minecraft 1.20.1): the in-game GUI: its overlays (chat, effect icons) and the chat.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat;
    /** Overlays drawn in the last render (an overlay whose Pre was cancelled is left out). */
    public final List<ResourceLocation> renderedOverlays = new ArrayList<>();
    /** The last action-bar message. */
    public Component overlayMessage;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent m_93076_() { return chat; }

    /** Draws the overlays (each between RenderGuiOverlayEvent.Pre and Post), then posts RenderGuiEvent.Post. */
    public void render(GuiGraphics graphics, float partialTick) {
        renderedOverlays.clear();
        renderOverlay(VanillaGuiOverlay.CHAT_PANEL, graphics, partialTick, () -> chat.render(graphics));
        renderOverlay(VanillaGuiOverlay.POTION_ICONS, graphics, partialTick, () -> renderEffects(graphics));
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(minecraft.m_91268_(), graphics, partialTick));
    }

    private void renderOverlay(VanillaGuiOverlay overlay, GuiGraphics graphics, float partialTick, Runnable draw) {
        if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(minecraft.m_91268_(), graphics, partialTick, overlay.type()))) return;
        draw.run();
        renderedOverlays.add(overlay.id());
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(minecraft.m_91268_(), graphics, partialTick, overlay.type()));
    }

    /** One 18x18 icon per active effect of the player, right to left along the top right. */
    private void renderEffects(GuiGraphics graphics) {
        if (minecraft.f_91074_ == null) return;
        int x = minecraft.m_91268_().m_85445_();
        for (MobEffectInstance effect : minecraft.f_91074_.m_21220_()) {
            x -= 25;
            graphics.m_280159_(x + 3, 4, 0, 18, 18, minecraft.m_91306_().m_118732_(effect.m_19544_()));
        }
    }
}
