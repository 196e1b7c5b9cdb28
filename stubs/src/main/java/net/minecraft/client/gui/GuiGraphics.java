// Stand-in for the host (Minecraft 1.20.1): GUI drawing that records each call (what, where after the pose, colour).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

/**
 * Draws nothing: every call appends a record to the static DRAWS list instead of rendering, and
 * nothing in this class clears that list.
 */
public class GuiGraphics {
    public static final List<Draw> DRAWS = new ArrayList<>();

    public final Minecraft minecraft;
    public final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
        record("fill", x1, y1, x2, y2, color, color, null, null);
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        record("outline", x, y, x + width, y + height, color, color, null, null);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        record("gradient", x1, y1, x2, y2, colorFrom, colorTo, null, null);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        record("item", x, y, x + 16, y + 16, 0, 0, null, stack);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        String count = stack.getCount() != 1 ? String.valueOf(stack.getCount()) : null;
        record("decorations", x, y, x + 16, y + 16, 0xFFFFFFFF, 0xFFFFFFFF, count, stack);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        // Text is only recorded here and never reaches Font's drawInBatch, whereas the host draws
        // strings through the font.
        record("text", x, y, x, y, color, color, text, null);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    /**
     * blitOffset is ignored here, whereas the host uses it as the depth of the drawn quad.
     */
    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        record("blit", x, y, x + width, y + height, 0xFFFFFFFF, 0xFFFFFFFF, sprite.name, null);
    }

    private void record(String kind, float x1, float y1, float x2, float y2, int color, int colorTo, String text, ItemStack item) {
        Vector3f a = pose.m_85850_().m_252922_().transformPosition(x1, y1, 0.0F, new Vector3f());
        Vector3f b = "text".equals(kind) ? a : pose.m_85850_().m_252922_().transformPosition(x2, y2, 0.0F, new Vector3f());
        DRAWS.add(new Draw(kind, a.x, a.y, b.x, b.y, color, colorTo, text, item));
    }

    /** One draw call: kind is fill, outline, gradient, item, decorations, text or blit; corners after the pose. */
    public static final class Draw {
        public final String kind;
        public final float x1, y1, x2, y2;
        public final int color;
        public final int colorTo;
        public final String text;
        public final ItemStack item;

        public Draw(String kind, float x1, float y1, float x2, float y2, int color, String text, ItemStack item) {
            this(kind, x1, y1, x2, y2, color, color, text, item);
        }

        public Draw(String kind, float x1, float y1, float x2, float y2, int color, int colorTo, String text, ItemStack item) {
            this.kind = kind;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.color = color;
            this.colorTo = colorTo;
            this.text = text;
            this.item = item;
        }

        @Override
        public String toString() {
            return "Draw[" + kind + " " + x1 + "," + y1 + " -> " + x2 + "," + y2 + " #" + Integer.toHexString(color)
                    + (text != null ? " '" + text + "'" : "") + (item != null ? " " + item : "") + "]";
        }
    }
}
