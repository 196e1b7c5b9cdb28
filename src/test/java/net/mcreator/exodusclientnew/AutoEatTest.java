/*
 * Drives the AutoEat module one client tick at a time. hands enables it, puts the given item in
 * the main hand and a stick in the off hand, and sets the food level to 10. With bread it holds
 * f_92095_, and lets go once the level reaches 15. With stone it never holds it, and a HungerVal
 * of 25 reads back as 20 after ticking.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AutoEatTest extends ClientTestBase {
    static void hands(Item main) {
        module("AutoEat").enabled = true;
        mc.f_91074_.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(main, 1));
        mc.f_91074_.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(new Item("stick"), 1));
        mc.f_91074_.m_36324_().setFoodLevel(10);
    }

    @Test
    void holdsUseWhileHungryWithFood() {
        hands(new Item("bread", true));
        mc.tick();
        assertTrue(mc.f_91066_.f_92095_.m_90857_());
        mc.f_91074_.m_36324_().setFoodLevel(15);
        mc.tick();
        assertFalse(mc.f_91066_.f_92095_.m_90857_());
    }

    @Test
    void neverHeldWithoutFoodAndHungerValClamped() {
        hands(new Item("stone"));
        setting("AutoEat", "HungerVal").val = 25;
        for (int i = 0; i < 5; i++) {
            mc.tick();
            assertFalse(mc.f_91066_.f_92095_.m_90857_());
        }
        assertEquals(20, setting("AutoEat", "HungerVal").val);
    }
}
