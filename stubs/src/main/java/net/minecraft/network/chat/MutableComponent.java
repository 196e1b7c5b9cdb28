// Stand-in for the host (Minecraft 1.20.1): a component that can take siblings and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key) { this.text = text; this.key = key; }

    /** Own contents only: the literal text, or the translation key ("" for neither). */
    public String getContents() { return text != null ? text : key != null ? key : ""; }

    public String getKey() { return key; }

    @Override
    public String getString() {
        // Translation keys are never looked up here; Minecraft's getString shows the current
        // language's translation of a key when one exists.
        StringBuilder sb = new StringBuilder(getContents());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }

    @Override
    public Style m_7383_() { return style; }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key);
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent setStyle(Style s) { style = s == null ? Style.f_131099_ : s; return this; }

    public MutableComponent m_130948_(Style s) { return setStyle(s.applyTo(style)); }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(text, key, style, siblings); }

    @Override
    public String toString() {
        return (key != null ? "translation{key='" + key + "'}" : "literal{" + text + "}") + ", siblings=" + siblings + ", style=" + style;
    }
}
