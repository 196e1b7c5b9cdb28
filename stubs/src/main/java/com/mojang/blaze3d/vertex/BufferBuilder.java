// Stand-in for the host (Minecraft 1.20.1): builds one batch at a time, keeping each vertex transformed by its matrix.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<Tesselator.Vertex> vertices;
    private Tesselator.Vertex current;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (vertices != null) throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
        this.current = null;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        if (vertices == null) throw new IllegalStateException("Not building!");
        // Keeps the transformed position as a Vertex object. Minecraft's BufferBuilder encodes
        // vertex bytes into a native buffer instead.
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        current = new Tesselator.Vertex(p.x, p.y, p.z);
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        if (current == null) throw new IllegalStateException("No vertex started");
        current.r = r;
        current.g = g;
        current.b = b;
        current.a = a;
        return this;
    }

    @Override
    public void m_5752_() {
        if (current == null) throw new IllegalStateException("No vertex started");
        vertices.add(current);
        current = null;
    }

    Tesselator.Batch end() {
        if (vertices == null) throw new IllegalStateException("Not building!");
        Tesselator.Batch batch = new Tesselator.Batch(mode, format, vertices);
        vertices = null;
        current = null;
        return batch;
    }
}
