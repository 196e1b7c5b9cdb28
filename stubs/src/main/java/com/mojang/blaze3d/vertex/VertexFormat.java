// Stand-in for the host (Minecraft 1.20.1): a named vertex layout and the primitive modes a batch is drawn in.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public final String name;
    public final boolean hasColor;

    public VertexFormat(String name, boolean hasColor) {
        this.name = name;
        this.hasColor = hasColor;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode { DEBUG_LINES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS }
}
