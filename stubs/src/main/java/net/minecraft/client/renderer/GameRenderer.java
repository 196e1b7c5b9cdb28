// Stand-in for the host (Minecraft 1.20.1): owns the main camera and hands out the position / position-colour shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION = new ShaderInstance("position");
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    private final Camera mainCamera = new Camera();

    public static ShaderInstance m_172808_() {
        return POSITION;
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public Camera m_109153_() {
        return mainCamera;
    }
}
