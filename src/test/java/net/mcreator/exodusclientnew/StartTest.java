/*
 * Checks start-up wiring. The mod loader has built an ExodusClientNewMod. The Forge event bus
 * holds handlers declared in GlobalConfig and in classes nested in ClickGUI. ClickGUI.modules
 * lists thirty modules, each with a category and a default on or off state.
 */
package net.mcreator.exodusclientnew;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class StartTest extends ClientTestBase {
    @Test
    void loaderBuildsTheModAndATickRegistersEveryModule() {
        assertTrue(ModLoader.MODS.stream().anyMatch(mod -> mod instanceof ExodusClientNewMod));
        // The cast to the EventBus class exposes its listeners list. The declaring class of each
        // listener's handler method shows who registered it.
        List<EventBus.Listener> listeners = ((EventBus) MinecraftForge.EVENT_BUS).listeners;
        assertTrue(listeners.stream().anyMatch(l -> l.method().getDeclaringClass() == GlobalConfig.class));
        // getEnclosingClass matches handlers declared in classes nested inside ClickGUI, not in
        // ClickGUI itself.
        assertTrue(listeners.stream().anyMatch(l -> l.method().getDeclaringClass().getEnclosingClass() == ClickGUI.class));

        // Collectors.toMap throws IllegalStateException on a duplicate key, so this line also
        // proves module names are unique before the size check counts thirty.
        Map<String, String> categories = ClickGUI.modules.stream().collect(Collectors.toMap(m -> m.name, m -> m.category));
        assertEquals(30, categories.size());
        assertEquals("Config", categories.get("Theme"));
        assertEquals("Main", categories.get("Zoom"));
        assertEquals("Main", categories.get("AutoSorter"));
        assertEquals("Visual", categories.get("KeyStrokes"));
        assertEquals("Visual", categories.get("HPbars"));
        assertTrue(module("Zoom").enabled);
        assertFalse(module("AutoEat").enabled);
    }
}
