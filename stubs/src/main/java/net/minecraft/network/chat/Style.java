// Stand-in for the host (Minecraft 1.20.1): text style holding a colour and bold flag (null = unset).
package net.minecraft.network.chat;

import java.util.Objects;

public final class Style {
    public static final Style f_131099_ = new Style(null, null);

    private final TextColor color;
    private final Boolean bold;

    private Style(TextColor color, Boolean bold) { this.color = color; this.bold = bold; }

    public TextColor getColor() { return color; }

    public boolean isBold() { return bold == Boolean.TRUE; }

    public Boolean getBold() { return bold; }

    public Style m_131148_(TextColor c) { return new Style(c, bold); }

    public Style m_131136_(Boolean b) { return new Style(color, b); }

    /** This style's set values over the given style's. */
    public Style applyTo(Style other) {
        if (this == f_131099_) return other;
        if (other == f_131099_) return this;
        return new Style(color != null ? color : other.color, bold != null ? bold : other.bold);
    }

    public boolean isEmpty() { return color == null && bold == null; }

    @Override
    public boolean equals(Object o) { return o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold); }

    @Override
    public int hashCode() { return Objects.hash(color, bold); }

    @Override
    public String toString() { return "Style{color=" + color + ", bold=" + bold + "}"; }
}
