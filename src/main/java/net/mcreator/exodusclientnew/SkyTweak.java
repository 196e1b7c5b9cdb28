/*
 * Replaces the client's fog colour with a colour taken from three settings of a SkyTweak module
 * whenever that module is enabled. On the first fog-colour event the module is looked up by name
 * in ClickGUI.modules, or created and registered, and then cached in a static field. Each later
 * event reads the three setting values and scales them from 0–255 to the 0–1 range that the event
 * setters take.
 */
package net.mcreator.exodusclientnew;

import java.util.Iterator;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value=Dist.CLIENT, bus=Mod.EventBusSubscriber.Bus.FORGE)
public class SkyTweak {
   /**
    * Stays null until the first fog-colour event, then holds the found or created module for the
    * rest of the session.
    */
   private static ClickGUI.ModuleBase module;

   private static ClickGUI.ModuleBase findOrRegisterModule() {
      Iterator<ClickGUI.ModuleBase> moduleIterator = ClickGUI.modules.iterator();

      while(moduleIterator.hasNext()) {
         ClickGUI.ModuleBase m = moduleIterator.next();
         if (m.name.equals("SkyTweak")) {
            return m;
         }
      }

      ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("SkyTweak", "Visual") {
      };
      m.settings.add(new ClickGUI.ModuleBase.Setting("SkyRVal", 255));
      m.settings.add(new ClickGUI.ModuleBase.Setting("SkyGVal", 100));
      m.settings.add(new ClickGUI.ModuleBase.Setting("SkyBVal", 255));
      ClickGUI.modules.add(m);
      // Runs after the module is added to ClickGUI.modules, so whatever load applies can reach the
      // new module and its three settings.
      ClickGUI.ConfigSystem.load();
      return m;
   }

   private static ClickGUI.ModuleBase.Setting getSetting(String name) {
      if (module == null) {
         return null;
      } else {
         Iterator<ClickGUI.ModuleBase.Setting> settingIterator = module.settings.iterator();

         ClickGUI.ModuleBase.Setting s;
         do {
            if (!settingIterator.hasNext()) {
               return null;
            }

            s = settingIterator.next();
         } while(!s.name.equals(name));

         return s;
      }
   }

   @SubscribeEvent
   public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
      if (module == null) {
         module = findOrRegisterModule();
      }

      if (module.enabled) {
         // With the defaults, 255 becomes 1.0 and 100 becomes about 0.392. getSetting returns null
         // for an unknown name, so these three lookups rely on the names added in
         // findOrRegisterModule.
         float r = getSetting("SkyRVal").val / 255.0F;
         float g = getSetting("SkyGVal").val / 255.0F;
         float b = getSetting("SkyBVal").val / 255.0F;
         event.setRed(r);
         event.setGreen(g);
         event.setBlue(b);
      }

   }
}
