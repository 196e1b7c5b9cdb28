/*
 * Enlarges the head of chosen living entities while they render, controlled by the entry named
 * BigHead in ClickGUI.modules. A client tick handler finds that entry or creates and appends it
 * with three integer scale settings and four target toggles. Until then, the render handlers do
 * nothing. Before each living entity renders, the Pre handler sorts it into self, friend, other
 * player or mob and checks the matching toggle. It then writes the scale settings, divided by 100,
 * into the head part of the renderer's model. The Post handler sets those three values back to
 * 1.0f, so the model part does not stay scaled for later entities drawn with it.
 */
package net.mcreator.exodusclientnew;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BigHead {
    /**
     * Read by every handler and both lookup helpers. It stays null until the first START-phase
     * client tick fills it, and each reader checks for null first.
     */
    private static ClickGUI.ModuleBase module;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new BigHead();
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class BigHeadClientEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The search runs only while module is null, so it happens once. An entry already in
            // ClickGUI.modules under this name is reused as it is, and no settings are added to
            // it.
            if (module == null && event.phase == TickEvent.Phase.START) {
                for (ClickGUI.ModuleBase m : ClickGUI.modules) { if (m.name.equals("BigHead")) { module = m; break; } }
                if (module == null) {
                    // Nothing here sets enabled, so the render handler stays inactive until
                    // module.enabled becomes true elsewhere.
                    module = new ClickGUI.ModuleBase("BigHead", "Visual") {};
                    // The scale values are percentages: 200 becomes 2.0f in the render handler,
                    // and 100 leaves the head at normal size.
                    module.settings.add(new ClickGUI.ModuleBase.Setting("ScaleXVal", 200));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("ScaleYVal", 200));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("ScaleZVal", 200));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("Me", true));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("Other", true));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("Friend", true));
                    module.settings.add(new ClickGUI.ModuleBase.Setting("Mobs", false));
                    ClickGUI.modules.add(module);
                }
            }
        }

        @SubscribeEvent
        public static void onRenderLivingSpecialPre(RenderLivingEvent.Pre<?, ?> event) {
            if (module == null || !module.enabled) return;

            LivingEntity entity = event.getEntity();
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;

            // A player that is neither mc.f_91074_ nor listed by its exact display string in
            // ClickGUI.friends counts as other, so isFriend and isOther never hold together.
            boolean isMe = entity == mc.f_91074_;
            boolean isFriend = false;
            if (entity instanceof Player && !isMe) {
                String name = entity.m_7755_().getString();
                if (ClickGUI.friends.contains(name)) isFriend = true;
            }
            boolean isOther = (entity instanceof Player) && !isMe && !isFriend;
            // Players are not Mob instances, so a player is matched only by the first three cases
            // and a mob only by the last.
            boolean isMob = (entity instanceof Mob);

            boolean settingMe = getSettingState("Me", true);
            boolean settingOther = getSettingState("Other", true);
            boolean settingFriend = getSettingState("Friend", true);
            boolean settingMobs = getSettingState("Mobs", false);

            // With the default toggles (Me, Other and Friend on, Mobs off), every player is scaled
            // and a zombie is skipped.
            boolean target = (isMe && settingMe) || (isOther && settingOther) || (isFriend && settingFriend) || (isMob && settingMobs);

            if (!target) return;

            // Only renderers whose model implements HeadedModel expose a head part. Other models
            // are left untouched.
            if (event.getRenderer().m_7200_() instanceof HeadedModel headedModel) {
                ModelPart headPart = headedModel.m_5585_();
                if (headPart != null) {
                    // For example, ScaleXVal 150 gives 1.5f, and a value of 0 gives 0f.
                    float scaleX = getSettingVal("ScaleXVal", 200) / 100.0f;
                    float scaleY = getSettingVal("ScaleYVal", 200) / 100.0f;
                    float scaleZ = getSettingVal("ScaleZVal", 200) / 100.0f;
                    headPart.f_233553_ = scaleX;
                    headPart.f_233554_ = scaleY;
                    headPart.f_233555_ = scaleZ;
                }
            }
        }

        @SubscribeEvent
        public static void onRenderLivingSpecialPost(RenderLivingEvent.Post<?, ?> event) {
            // Runs for every entity whatever the module state or the target checks. It puts the
            // three head values back to 1.0f, overwriting any scale the part had before.
            if (event.getRenderer().m_7200_() instanceof HeadedModel headedModel) {
                ModelPart headPart = headedModel.m_5585_();
                if (headPart != null) {
                    headPart.f_233553_ = 1.0f;
                    headPart.f_233554_ = 1.0f;
                    headPart.f_233555_ = 1.0f;
                }
            }
        }

        /**
         * Linear search of the module's settings by name. It returns the state of the first match,
         * or def when the module is unset or no setting has that name.
         */
        private static boolean getSettingState(String name, boolean def) {
            if (module == null) return def;
            for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.state;
            return def;
        }

        /**
         * Same lookup as getSettingState, but it returns the integer val.
         */
        private static int getSettingVal(String name, int def) {
            if (module == null) return def;
            for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.val;
            return def;
        }
    }

    @Mod.EventBusSubscriber
    private static class BigHeadForgeBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {}
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {}
    }
}
