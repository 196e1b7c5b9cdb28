/*
 * Draws the player's non-empty armor pieces in a row and the off-hand item to their left, just
 * above the bottom of the screen, each with its item decorations. The ClickGUI module is looked up
 * or registered on the first render that has a player and the hide-GUI flag clear, and drawing
 * continues only while the module is enabled.
 */
package net.mcreator.exodusclientnew;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class ArmorHUD {

    private static ClickGUI.ModuleBase module;

    @SubscribeEvent
    public static void onRender(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        if (module == null) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                if (m.name.equals("ArmorHUD")) {
                    module = m;
                    break;
                }
            }
            if (module == null) {
                module = new ClickGUI.ModuleBase("ArmorHUD", "Visual") {};
                module.enabled = true;
                ClickGUI.modules.add(module);
            }
        }

        if (!module.enabled) return;

        GuiGraphics graphics = event.getGuiGraphics();

        // The anchor is 15 pixels right of screen centre and 55 above the bottom, in GUI-scaled
        // coordinates.
        int x = mc.m_91268_().m_85445_() / 2 + 15;
        int y = mc.m_91268_().m_85446_() - 55;

        int count = 0;
        for (ItemStack stack : mc.f_91074_.m_6168_()) {
            if (!stack.m_41619_()) {
                // Each non-empty piece lands 20 pixels left of the previous one: the first at
                // x+60, then x+40, x+20 and x. Empty slots leave no gap because count skips them.
                int posX = x + (3 - count) * 20;
                graphics.m_280480_(stack, posX, y);
                graphics.m_280370_(mc.f_91062_, stack, posX, y);
                count++;
            }
        }

        ItemStack offhand = mc.f_91074_.m_21206_();
        if (!offhand.m_41619_()) {
            // The off-hand item sits 130 pixels left of the anchor, apart from the armor row.
            graphics.m_280480_(offhand, x - 130, y);
            graphics.m_280370_(mc.f_91062_, offhand, x - 130, y);
        }
    }
}
