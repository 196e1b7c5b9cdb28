/*
 * Checks that FullBright applies night vision while on, removes it on the tick after being
 * switched off, and leaves a 300-tick night vision effect added afterwards by other means in
 * place.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

class FullBrightTest extends ClientTestBase {
    @Test
    void nightVisionWhileOnAndOnlyItsOwnRemoved() {
        var p = mc.f_91074_;
        module("FullBright").enabled = true;
        mc.tick();
        assertEquals(1000, p.m_21124_(MobEffects.f_19611_).m_19557_());
        module("FullBright").enabled = false;
        mc.tick();
        assertFalse(p.m_21023_(MobEffects.f_19611_));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300));
        mc.tick();
        assertTrue(p.m_21023_(MobEffects.f_19611_));
    }
}
