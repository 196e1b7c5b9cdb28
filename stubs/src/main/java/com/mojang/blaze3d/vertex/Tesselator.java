// Stand-in for the host (Minecraft 1.20.1): one shared BufferBuilder; end() keeps the finished batch as "drawn".
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.renderer.ShaderInstance;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public final List<Batch> batches = new ArrayList<>();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        // Keeps the finished batch in batches, while Minecraft's Tesselator uploads and draws it.
        // Nothing here clears the list, so it grows until a caller clears it.
        batches.add(builder.end());
    }

    /** A finished batch, with the render state (RenderSystem) in force when it was drawn. */
    public static final class Batch {
        public final VertexFormat.Mode mode;
        public final VertexFormat format;
        public final List<Vertex> vertices;
        public final ShaderInstance shader;
        public final float[] shaderColor;
        public final boolean blend, cull, depthTest, depthMask;

        public Batch(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
            this.mode = mode;
            this.format = format;
            this.vertices = Collections.unmodifiableList(new ArrayList<>(vertices));
            this.shader = RenderSystem.shader;
            this.shaderColor = RenderSystem.shaderColor.clone();
            this.blend = RenderSystem.blend;
            this.cull = RenderSystem.cull;
            this.depthTest = RenderSystem.depthTest;
            this.depthMask = RenderSystem.depthMask;
        }

        @Override
        public String toString() {
            return "Batch[" + mode + " " + format + " " + vertices.size() + " vertices]";
        }
    }

    /** A vertex after its matrix; colour 0-255 per channel (white when no colour was given). */
    public static final class Vertex {
        public final float x, y, z;
        public int r = 255, g = 255, b = 255, a = 255;

        public Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + z + " #" + r + "," + g + "," + b + "," + a + ")";
        }
    }
}
