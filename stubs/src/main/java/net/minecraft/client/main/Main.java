// Stand-in for the host (Minecraft 1.20.1): starts the client, runs ticks and frames, prints the mod's modules and the draw count.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.Tesselator;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Minecraft's own entry point opens a window and runs until quit; here a fixed number of ticks
 * runs (20 unless the second argument gives another), then modules and a draw count are printed
 * and the process exits.
 */
public class Main {
    public static void main(String[] args) {
        File dir = new File(args.length > 0 ? args[0] : "run");
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 20;
        Minecraft mc = Minecraft.start(dir);
        mc.runTicks(ticks);
        for (Object module : modules()) {
            System.out.println(field(module, "category") + "/" + field(module, "name") + " "
                    + (Boolean.TRUE.equals(field(module, "enabled")) ? "enabled" : "disabled"));
        }
        int draws = Tesselator.m_85913_().batches.size() + GuiGraphics.DRAWS.size() + Font.DRAWN.size();
        System.out.println("draws: " + draws);
        System.exit(0);
    }

    /** ClickGUI.modules of the mod, read by reflection; empty when the class is absent. */
    private static List<?> modules() {
        try {
            Class<?> gui = Class.forName("net.mcreator.exodusclientnew.ClickGUI");
            Field f = gui.getDeclaredField("modules");
            f.setAccessible(true);
            Object v = f.get(null);
            return v instanceof List<?> l ? List.copyOf(l) : List.of();
        } catch (ClassNotFoundException e) {
            return List.of();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read ClickGUI.modules", e);
        }
    }

    private static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
