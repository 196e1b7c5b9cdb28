/*
 * Implements a hold-to-zoom key with magnification that grows while held and smoothed transitions,
 * controlled by a ClickGUI module named Zoom. The key mapping is registered on the mod bus, and
 * the START-phase client tick finds or creates the module. Each START-phase render tick moves
 * currentZoom toward a target. It then divides the option value read through m_231964_() by
 * currentZoom, keeping the value from before the zoom in originalSensitivity until zoom drops back
 * near 1. The FOV handler divides the field of view by the same currentZoom.
 */
package net.mcreator.exodusclientnew;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class Zoom {

    /**
     * The C key becomes the default binding once registerKeys adds it during
     * RegisterKeyMappingsEvent.
     */
    public static final KeyMapping ZOOM_KEY = new KeyMapping("key.exodus.zoom", GLFW.GLFW_KEY_C, "key.categories.misc");

    private static ClickGUI.ModuleBase module;
    /**
     * Current magnification, where 1.0f means none. Only onRenderTick changes it, once per frame,
     * and it keeps its last value while the module is off.
     */
    private static float currentZoom = 1.0f;
    /**
     * Time the key went down, in ms, or 0 while the key is not held. Amplification is measured
     * from it.
     */
    private static long zoomStartTime = 0;
    /**
     * -1 marks that nothing is saved. Any other value is the option value from before zooming.
     */
    private static double originalSensitivity = -1;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new Zoom();
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(ZOOM_KEY);
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    private static class ZoomForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {}

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {}

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // A newly created module is enabled at once, so the key works before anything is
            // changed in ClickGUI. An existing entry keeps its own enabled state.
            if (module == null && event.phase == TickEvent.Phase.START) {
                for (ClickGUI.ModuleBase m : ClickGUI.modules) { if (m.name.equals("Zoom")) { module = m; break; } }
                if (module == null) {
                    module = new ClickGUI.ModuleBase("Zoom", "Main") {};
                    module.settings.add(new ClickGUI.ModuleBase.Setting("ZoomVal", 40));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("SmoothVal", 15));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("AmplifyVal", 10));

                    module.enabled = true;

                    ClickGUI.modules.add(module);
                }
            }
        }

        @SubscribeEvent
        public static void onRenderTick(TickEvent.RenderTickEvent event) {
            if (event.phase != TickEvent.Phase.START || module == null) return;

            Minecraft mc = Minecraft.m_91087_();
            // Turning the module off while zoomed gives back the sensitivity saved for the zoom.
            if (!module.enabled) {
                if (originalSensitivity != -1 && mc.f_91066_ != null) {
                    mc.f_91066_.m_231964_().m_231514_(originalSensitivity);
                    originalSensitivity = -1;
                }
                return;
            }

            // Кратность = 1 + ZoomVal / 10 (ZoomVal 40 = 5.0x, ZoomVal 100 = 11.0x)
            int zoomPower = 40;
            int smoothSpeed = 15;
            int amplifyPower = 10;

            // Settings are reread every frame, so changes in the GUI take effect on the next
            // frame. A missing setting keeps the default set above.
            for (ClickGUI.ModuleBase.Setting s : module.settings) {
                if (s.name.equals("ZoomVal")) zoomPower = s.val;
                if (s.name.equals("SmoothVal")) smoothSpeed = s.val;
                if (s.name.equals("AmplifyVal")) amplifyPower = s.val;
            }

            float targetZoom = 1.0f;
            // Zooming needs the key held and mc.f_91080_ to be null. Otherwise the target falls
            // back to 1.0f.
            boolean isZooming = ZOOM_KEY.m_90857_() && mc.f_91080_ == null;

            if (isZooming) {
                // Преобразуем 40 в 5.0f, 100 в 11.0f
                float baseZoom = 1.0f + (zoomPower / 10.0f);

                // Set on the first zooming frame and cleared on any frame without zoom, so each
                // new press starts amplification again from 1.0.
                if (zoomStartTime == 0) zoomStartTime = System.currentTimeMillis();
                float duration = (System.currentTimeMillis() - zoomStartTime) / 1000.0f;
                // Amplification grows linearly with hold time and has no upper limit. With
                // AmplifyVal 10 it adds 2.0 per second: after 1.5 s it is 4.0, and with ZoomVal 40
                // the target is 5.0 × 4.0 = 20.0.
                float amplification = 1.0f + (duration * (amplifyPower / 5.0f));

                targetZoom = baseZoom * amplification;
            } else {
                zoomStartTime = 0;
            }

            // Доля пути к цели за кадр = SmoothVal / 200 (200 = мгновенно), при отпускании вдвое быстрее
            float smoothBase = Math.max(0.001f, Math.min(1.0f, smoothSpeed / 200.0f));
            // The clamp keeps currentZoom moving and stops it from overshooting. With SmoothVal
            // 15, the factor is 0.075 while zooming and 0.15 on release.
            float smoothFactor = isZooming ? smoothBase : Math.min(1.0f, smoothBase * 2.0f);

            // Each frame closes a fixed share of the remaining gap, so the transition speed
            // depends on frame rate and never lands exactly on the target.
            currentZoom += (targetZoom - currentZoom) * smoothFactor;

            if (mc.f_91066_ != null) {
                // The 1.01 threshold lets the saved value be restored even though the exponential
                // approach never quite reaches 1. Each frame divides the saved value, not the
                // current one, so the divisions do not compound: a saved 0.5 at currentZoom 5.0
                // gives 0.1.
                if (currentZoom > 1.01f) {
                    if (originalSensitivity == -1) {
                        originalSensitivity = mc.f_91066_.m_231964_().m_231551_();
                    }
                    double newSensitivity = originalSensitivity / currentZoom;
                    mc.f_91066_.m_231964_().m_231514_(newSensitivity);
                } else if (originalSensitivity != -1) {
                    mc.f_91066_.m_231964_().m_231514_(originalSensitivity);
                    originalSensitivity = -1;
                }
            }
        }

        @SubscribeEvent
        public static void onFovModify(ViewportEvent.ComputeFov event) {
            // The check is currentZoom > 1.0f rather than 1.01f, so a small leftover zoom still
            // narrows the FOV slightly after the option value has been restored.
            if (module != null && module.enabled && currentZoom > 1.0f) {
                event.setFOV(event.getFOV() / currentZoom);
            }
        }
    }
}
