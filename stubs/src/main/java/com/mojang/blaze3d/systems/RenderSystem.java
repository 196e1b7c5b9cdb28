// Stand-in for the host (Minecraft 1.20.1): the render state (blend, cull, depth, shader, shader colour) kept in static fields.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static boolean blend = false;
    public static boolean cull = true;
    public static boolean depthTest = true;
    public static boolean depthMask = true;
    public static GlStateManager.SourceFactor srcRgb = GlStateManager.SourceFactor.SRC_ALPHA;
    public static GlStateManager.DestFactor dstRgb = GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA;
    public static GlStateManager.SourceFactor srcAlpha = GlStateManager.SourceFactor.ONE;
    public static GlStateManager.DestFactor dstAlpha = GlStateManager.DestFactor.ZERO;
    public static ShaderInstance shader;
    public static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    /**
     * These setters only store values in static fields. Minecraft's RenderSystem also asserts it
     * is on the render thread and passes the state to OpenGL through GlStateManager.
     */
    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcRgb, GlStateManager.DestFactor dstRgb,
            GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        RenderSystem.srcRgb = srcRgb;
        RenderSystem.dstRgb = dstRgb;
        RenderSystem.srcAlpha = srcAlpha;
        RenderSystem.dstAlpha = dstAlpha;
    }

    public static void enableCull() { cull = true; }

    public static void disableCull() { cull = false; }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void depthMask(boolean mask) { depthMask = mask; }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }
}
