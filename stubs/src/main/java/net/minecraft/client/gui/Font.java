// Stand-in for the host (Minecraft 1.20.1): a fixed-width font (6 px a character, 9 px lines) that records drawInBatch calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public static final List<Drawn> DRAWN = new ArrayList<>();

    public final int f_92710_ = 9;

    /** Width in pixels: 6 per character; a § formatting code and the character after it count 0. */
    public int m_92895_(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        Vector3f p = matrix.transformPosition(x, y, 0.0F, new Vector3f());
        DRAWN.add(new Drawn(text, p.x, p.y, p.z, color, shadow));
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }

    public enum DisplayMode { NORMAL }

    /** One drawInBatch call: the text, its origin after the matrix, its ARGB colour. */
    public static final class Drawn {
        public final String text;
        public final float x, y, z;
        public final int color;
        public final boolean shadow;

        public Drawn(String text, float x, float y, float z, int color, boolean shadow) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.z = z;
            this.color = color;
            this.shadow = shadow;
        }

        @Override
        public String toString() {
            return "Drawn[" + text + " @ " + x + ", " + y + ", " + z + " #" + Integer.toHexString(color) + "]";
        }
    }
}
