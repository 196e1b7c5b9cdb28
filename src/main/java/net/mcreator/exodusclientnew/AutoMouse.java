package net.mcreator.exodusclientnew;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class AutoMouse {

    /**
     * Looked up on the first END tick with a player present, not at load, so the module list is
     * only touched once a player exists.
     */
    private static ClickGUI.ModuleBase module;
    private static int ticksPassed = 0;
    private static int holdingTicks = 0;
    private static boolean isHolding = false;
    private static KeyMapping activeKeyMapping = null;

    public AutoMouse() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Runs once per client tick at END phase, and does nothing until a player exists.
        if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null) return;

        if (module == null) module = findOrRegisterModule();
        if (!module.enabled) {
            // Turning the module off releases a held key so it is not left pressed.
            resetMouseState();
            return;
        }

        if (mc.f_91073_ == null || mc.f_91080_ != null) {
            resetMouseState();
            return;
        }

        ClickGUI.ModuleBase.Setting timeValSetting = getSetting("TimeVal");
        ClickGUI.ModuleBase.Setting clampingValSetting = getSetting("ClampingVal");
        ClickGUI.ModuleBase.Setting buttonModeSetting = getSetting("Button");

        // With a missing setting the tick is skipped without a reset, so a key already held stays
        // held.
        if (timeValSetting == null || clampingValSetting == null || buttonModeSetting == null) return;

        // Clamping writes back into the settings, so the menu shows the bounded value too: TimeVal
        // 5 becomes 10, ClampingVal 150 becomes 99.
        if (timeValSetting.val < 10) timeValSetting.val = 10;
        if (timeValSetting.val > 100) timeValSetting.val = 100;
        if (clampingValSetting.val < 10) clampingValSetting.val = 10;
        if (clampingValSetting.val > 99) clampingValSetting.val = 99;

        // Never click while aiming at another player
        HitResult hitResult = mc.f_91077_;
        if (hitResult != null && hitResult.m_6662_() == HitResult.Type.ENTITY) {
            Entity target = ((EntityHitResult) hitResult).m_82443_();
            if (target instanceof Player) {
                resetMouseState();
                return;
            }
        }

        // Two alternating phases: wait TimeVal ticks, press, hold for ClampingVal ticks, release.
        // With the defaults 20 and 10 this gives one press every 30 ticks, because the wait
        // counter is zeroed at the press and does not advance while holding.
        if (isHolding) {
            holdingTicks++;
            if (holdingTicks >= clampingValSetting.val) {
                releaseMouseKey();
            }
        } else {
            ticksPassed++;
            if (ticksPassed >= timeValSetting.val) {
                ticksPassed = 0;
                pressMouseKey(mc, buttonModeSetting);
            }
        }
    }

    private static void pressMouseKey(Minecraft mc, ClickGUI.ModuleBase.Setting buttonModeSetting) {
        // Falls back to "LMB" when there is no mode list; any mode other than "LMB" (ignoring
        // case) picks the second mapping.
        String currentMode = "LMB";
        if (buttonModeSetting.modes != null) {
            currentMode = buttonModeSetting.modes.get(buttonModeSetting.modeIdx);
        }

        if (currentMode.equalsIgnoreCase("LMB")) {
            activeKeyMapping = mc.f_91066_.f_92096_;
        } else {
            activeKeyMapping = mc.f_91066_.f_92095_;
        }

        if (activeKeyMapping != null) {
            activeKeyMapping.m_7249_(true);
            KeyMapping.m_90835_(activeKeyMapping.getKey());
            isHolding = true;
            holdingTicks = 0;
        }
    }

    private static void releaseMouseKey() {
        if (activeKeyMapping != null) {
            activeKeyMapping.m_7249_(false);
        }
        isHolding = false;
        holdingTicks = 0;
        activeKeyMapping = null;
    }

    private static void resetMouseState() {
        if (isHolding) {
            releaseMouseKey();
        }
        // Any pause restarts the full TimeVal wait instead of resuming it.
        ticksPassed = 0;
    }

    /**
     * Reuses a module already registered under this name; otherwise the defaults are added, and
     * the config load runs only after the settings exist in the list.
     */
    private static ClickGUI.ModuleBase findOrRegisterModule() {
        for (ClickGUI.ModuleBase m : ClickGUI.modules) {
            if (m.name.equals("AutoMouse")) return m;
        }
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("AutoMouse", "Main") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("TimeVal", 20));
        m.settings.add(new ClickGUI.ModuleBase.Setting("ClampingVal", 10));
        m.settings.add(new ClickGUI.ModuleBase.Setting("Button", List.of("LMB", "RMB")));
        ClickGUI.modules.add(m);
        ClickGUI.ConfigSystem.load();
        return m;
    }

    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) {
            if (s.name.equals(name)) return s;
        }
        return null;
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    private static class AutoMouseForgeBusEvents {
        @SubscribeEvent
        public static void init(FMLCommonSetupEvent event) {
            new AutoMouse();
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class AutoMouseServerBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
