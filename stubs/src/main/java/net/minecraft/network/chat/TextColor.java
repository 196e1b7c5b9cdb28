// Stand-in for the host (Minecraft 1.20.1): an RGB text colour.
package net.minecraft.network.chat;

/**
 * Text colour holding only its 24-bit RGB value, without the colour name Minecraft's TextColor can
 * carry.
 */
public final class TextColor {
    private final int value;

    private TextColor(int value) { this.value = value; }

    public static TextColor m_131266_(int rgb) { return new TextColor(rgb & 0xFFFFFF); }

    public int getValue() { return value; }

    @Override
    public boolean equals(Object o) { return o instanceof TextColor c && c.value == value; }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() { return String.format("#%06X", value); }
}
