/*
 * Adds three chat tweaks behind a ClickGUI module named ChatManager: repeated messages are folded
 * into one line with a counter, the local player's name is highlighted, and the chat panel slides
 * in briefly after each message. The END-phase client tick finds or registers the module, then
 * recomputes chatAnimationY from lastMessageTime. onChatReceived rewrites or cancels incoming
 * messages and stamps lastMessageTime. The two overlay handlers shift the chat panel by
 * chatAnimationY: Pre pushes the pose stack and Post pops it under the same conditions, so each
 * push is matched.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ChatManager {
    private static ClickGUI.ModuleBase module;

    /**
     * Plain text of the last message that started a new run. Each incoming message is compared
     * with it while Xcount is on.
     */
    private static String lastMessageText = "";
    /**
     * Count of consecutive identical messages, including the first one. It goes back to 1 on any
     * different message.
     */
    private static int messageCount = 1;
    /**
     * Vertical offset for the chat panel. When it is 0, both overlay handlers skip the push and
     * pop entirely.
     */
    private static float chatAnimationY = 0;
    /**
     * Set only for messages that pass the enabled check in onChatReceived, so a disabled module
     * never restarts the slide.
     */
    private static long lastMessageTime = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null) return;

        // Lookup waits for the first END tick with mc.f_91074_ present. Until then onChatReceived
        // returns at once because module is null.
        if (module == null) module = findOrRegisterModule();

        ClickGUI.ModuleBase.Setting smoothSetting = getSetting("Smooth");
        if (smoothSetting != null && smoothSetting.state) {
            // The offset falls linearly from 9 to 0 over 200 ms: 50 ms after a message, progress
            // is 0.25 and chatAnimationY is 6.75. It is recomputed once per client tick, not per
            // frame, so the slide moves in steps.
            long timePassed = System.currentTimeMillis() - lastMessageTime;
            if (timePassed < 200) {
                float progress = timePassed / 200f;
                chatAnimationY = 9 * (1.0f - progress);
            } else {
                chatAnimationY = 0;
            }
        } else {
            chatAnimationY = 0;
        }
    }

    @SubscribeEvent
    public static void onChatReceived(ClientChatReceivedEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || module == null || !module.enabled) return;

        ClickGUI.ModuleBase.Setting xCountSetting = getSetting("Xcount");
        ClickGUI.ModuleBase.Setting highlightSetting = getSetting("AppealHighlight");

        Component rawComponent = event.getMessage();
        String currentMessageText = rawComponent.getString();

        // The highlighted component has the same plain text as the original, so currentMessageText
        // stays valid for the duplicate check below, and a merged line keeps the highlight.
        if (highlightSetting != null && highlightSetting.state) {
            String myName = mc.f_91074_.m_36316_().getName();
            if (currentMessageText.contains(myName)) {
                rawComponent = splitAndHighlight(rawComponent, myName);
                event.setMessage(rawComponent);
            }
        }

        lastMessageTime = System.currentTimeMillis();

        if (xCountSetting != null && xCountSetting.state) {
            // On a repeat, the chat component gets m_93795_(false), and the message with its
            // counter is then added directly. The event is cancelled so the unmodified message is
            // not added as well. Three identical messages in a row take messageCount from 1 to 2
            // to 3, and the line ends in " x3".
            if (currentMessageText.equals(lastMessageText)) {
                messageCount++;
                ChatComponent chat = mc.f_91065_.m_93076_();
                chat.m_93795_(false);
                MutableComponent modifiedComponent = rawComponent.m_6881_();
                MutableComponent counter = Component.m_237113_(" x" + messageCount)
                        .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(ClickGUI.mainColor & 0xFFFFFF)));
                modifiedComponent.m_7220_(counter);
                chat.m_240964_(modifiedComponent, null, GuiMessageTag.m_240701_());
                event.setCanceled(true);
                return;
            } else {
                // A different message starts a new run. With Xcount off, neither field changes, so
                // turning it back on compares against an older message.
                lastMessageText = currentMessageText;
                messageCount = 1;
            }
        }
    }

    @SubscribeEvent
    public static void onRenderChat(RenderGuiOverlayEvent.Pre event) {
        // Only the chat panel overlay is moved. Other overlays pass through untouched.
        if (event.getOverlay() != VanillaGuiOverlay.CHAT_PANEL.type()) return;
        if (module != null && module.enabled && chatAnimationY != 0) {
            ClickGUI.ModuleBase.Setting smoothSetting = getSetting("Smooth");
            if (smoothSetting != null && smoothSetting.state) {
                PoseStack poseStack = event.getGuiGraphics().m_280168_();
                poseStack.m_85836_();
                poseStack.m_85837_(0, chatAnimationY, 0);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderChatPost(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.CHAT_PANEL.type()) return;
        if (module != null && module.enabled && chatAnimationY != 0) {
            ClickGUI.ModuleBase.Setting smoothSetting = getSetting("Smooth");
            if (smoothSetting != null && smoothSetting.state) {
                event.getGuiGraphics().m_280168_().m_85849_();
            }
        }
    }

    /**
     * Rebuilds the message from its flattened text. The first occurrence of name gets a style made
     * from mainColor with m_131136_(true). The text before and after it takes the single style
     * from original.m_7383_(), so differing styles inside the original message are not kept piece
     * by piece. For example, "hi Steve!" with name Steve becomes three siblings: "hi ", "Steve"
     * and "!".
     */
    private static Component splitAndHighlight(Component original, String name) {
        String fullText = original.getString();
        int index = fullText.indexOf(name);
        if (index == -1) return original;

        MutableComponent result = Component.m_237119_();

        String before = fullText.substring(0, index);
        String after = fullText.substring(index + name.length());

        if (!before.isEmpty()) {
            result.m_7220_(Component.m_237113_(before).m_130948_(original.m_7383_()));
        }

        int mainColorNoAlpha = ClickGUI.mainColor & 0xFFFFFF;
        Style nickStyle = Style.f_131099_.m_131148_(TextColor.m_131266_(mainColorNoAlpha)).m_131136_(true);
        result.m_7220_(Component.m_237113_(name).m_130948_(nickStyle));

        if (!after.isEmpty()) {
            result.m_7220_(Component.m_237113_(after).m_130948_(original.m_7383_()));
        }

        return result;
    }

    /**
     * Returns an existing entry named ChatManager if there is one. Otherwise it appends a new
     * entry with all three features on and only then calls ClickGUI.ConfigSystem.load.
     */
    private static ClickGUI.ModuleBase findOrRegisterModule() {
        for (ClickGUI.ModuleBase m : ClickGUI.modules) {
            if (m.name.equals("ChatManager")) return m;
        }
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("ChatManager", "Main") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("Xcount", true));
        m.settings.add(new ClickGUI.ModuleBase.Setting("Smooth", true));
        m.settings.add(new ClickGUI.ModuleBase.Setting("AppealHighlight", true));
        ClickGUI.modules.add(m);
        ClickGUI.ConfigSystem.load();
        return m;
    }

    /**
     * Returns null when the module is unset or lacks the named setting, so every caller tests for
     * null before reading state.
     */
    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s;
        return null;
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    private static class ChatManagerForgeBusEvents {
        @SubscribeEvent
        public static void init(FMLCommonSetupEvent event) { new ChatManager(); }
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {}
    }
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class ChatManagerServerBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {}
    }
}
