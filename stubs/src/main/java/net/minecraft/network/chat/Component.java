// Stand-in for the host (Minecraft 1.20.1): a chat text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }

    static MutableComponent m_237119_() { return new MutableComponent("", null); }

    /** The flat text: own contents then the siblings'; a translatable shows its key. */
    String getString();

    List<Component> getSiblings();

    Style m_7383_();

    MutableComponent m_6881_();
}
