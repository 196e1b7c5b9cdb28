/*
 * Holding C with the default-on Zoom must keep the field of view below 70 and shrink sensitivity
 * by the same ratio on every frame. After release, sensitivity returns to exactly 0.37.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ZoomTest extends ClientTestBase {
    @Test
    void holdingCZoomsAndLowersSensitivityThenRestoresIt() {
        assertTrue(module("Zoom").enabled);
        var sens = mc.f_91066_.m_231964_();
        sens.m_231514_(0.37);
        mc.keyPress(GLFW.GLFW_KEY_C);
        for (int i = 0; i < 3; i++) {
            mc.frame();
            assertTrue(mc.fov < 70);
            // For example, a fov of 35 requires sensitivity 0.185.
            assertEquals(70 / mc.fov, 0.37 / sens.m_231551_(), 1e-9);
        }
        mc.keyRelease(GLFW.GLFW_KEY_C);
        for (int i = 0; i < 100; i++) mc.frame();
        assertEquals(0.37, sens.m_231551_());
    }
}
