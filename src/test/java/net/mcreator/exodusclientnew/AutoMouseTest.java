/*
 * Checks AutoMouse timing with TimeVal 20 and ClampingVal 10. Button index 0 holds f_92096_ from
 * tick 20 through tick 29 with one click, and index 1 presses f_92095_ instead. A hit result on a
 * player keeps attack from ever being pressed.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.Test;

class AutoMouseTest extends ClientTestBase {
    KeyMapping attack = mc.f_91066_.f_92096_, use = mc.f_91066_.f_92095_;

    /**
     * One tick with the module off comes before the settings change. The click counters are then
     * zeroed, so only clicks from the test's own ticks count.
     */
    void arm(int button) {
        module("AutoMouse").enabled = false;
        mc.tick();
        setting("AutoMouse", "TimeVal").val = 20;
        setting("AutoMouse", "ClampingVal").val = 10;
        setting("AutoMouse", "Button").modeIdx = button;
        module("AutoMouse").enabled = true;
        attack.clickCount = use.clickCount = 0;
    }

    @Test
    void pressesAttackOnTwentiethTickForTenTicks() {
        arm(0);
        for (int t = 1; t <= 30; t++) {
            mc.tick();
            // Exactly ticks 20 to 29 hold the key, a 10-tick hold.
            assertEquals(t >= 20 && t < 30, attack.m_90857_(), "tick " + t);
        }
        assertEquals(1, attack.clickCount);
        assertFalse(use.m_90857_());
    }

    @Test
    void rightButtonPressesUse() {
        arm(1);
        for (int t = 0; t < 20; t++) mc.tick();
        assertTrue(use.m_90857_());
        assertEquals(1, use.clickCount);
        assertFalse(attack.m_90857_());
    }

    @Test
    void neverPressedAimingAtPlayer() {
        arm(0);
        mc.f_91077_ = new EntityHitResult(new Player(mc.f_91073_, new GameProfile(UUID.randomUUID(), "Other")));
        for (int t = 0; t < 40; t++) {
            mc.tick();
            assertFalse(attack.m_90857_());
        }
        assertEquals(0, attack.clickCount);
        // Clears the hit result so later tests aim at nothing.
        mc.f_91077_ = null;
    }
}
