/*
 * Moves, rotates and scales the first-person hands from the sliders of a "HandStyle" module and,
 * while the main hand is swinging, adds one of eleven selectable animations to it. On each hand
 * render event it finds or registers the module, then applies its transforms to the event's pose
 * stack without popping them. The main hand saves copies of the stack's matrices, and the off hand
 * restores them when it gets the same stack object, so it does not inherit the main hand's
 * changes. Every slider is centered on 50, where it has no effect.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class HandStyle {
    private static ClickGUI.ModuleBase module;
    /**
     * One shared generator serves the Jitter and Glitch modes, giving new offsets on every
     * rendered frame.
     */
    private static final Random random = new Random();
    /**
     * The stack object seen by the main hand; the off hand compares identity against it before
     * restoring the saved matrices.
     */
    private static PoseStack handsPose;
    private static Matrix4f handsMatrix;
    private static Matrix3f handsNormal;

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (module == null) {
            module = findOrRegisterModule();
        }

        // findOrRegisterModule always returns a module, so module is non-null from here on.
        if (!module.enabled) return;

        PoseStack poseStack = event.getPoseStack();
        float swing = event.getSwingProgress();
        boolean isMain = event.getHand() == InteractionHand.MAIN_HAND;

        // Both hands are drawn on one pose stack, main hand first, and what is applied here is not
        // popped: the off hand starts again from the pose the main hand started from.
        if (isMain) {
            handsPose = poseStack;
            // New JOML matrices copy the values, which is needed because the transforms below
            // change the stack's matrices in place.
            handsMatrix = new Matrix4f(poseStack.m_85850_().m_252922_());
            handsNormal = new Matrix3f(poseStack.m_85850_().m_252943_());
        } else if (poseStack == handsPose) {
            poseStack.m_85850_().m_252922_().set(handsMatrix);
            poseStack.m_85850_().m_252943_().set(handsNormal);
        }

        // Positioning, rotation & scale
        float posX = (getSetting("PosXVal").val - 50) / 25f;
        float posZ = (getSetting("PosZVal").val - 50) / 25f;
        float posY = isMain ? (getSetting("MainYVal").val - 50) / 25f : (getSetting("OffYVal").val - 50) / 25f;
        poseStack.m_252880_(posX, posY, posZ);
        // Rotation sliders map 0..100 to -180..180 degrees through (val - 50) * 3.6; the X, Y, Z
        // order matters because each rotation acts in the space left by the previous one.
        poseStack.m_252781_(Axis.f_252529_.m_252977_((getSetting("RotXVal").val - 50) * 3.6f));
        poseStack.m_252781_(Axis.f_252436_.m_252977_((getSetting("RotYVal").val - 50) * 3.6f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_((getSetting("RotZVal").val - 50) * 3.6f));
        // Scale is val / 50, so 50 keeps size and 100 doubles it; a zero scale is skipped and
        // leaves the size unchanged.
        float scale = getSetting("ScaleVal").val / 50f;
        if (scale != 0) poseStack.m_85841_(scale, scale, scale);

        // Swing animation, main hand only
        if (isMain && swing > 0) {
            // modeIdx indexes the Animation list, so 0 ("None") matches no case and adds nothing.
            int mode = getSetting("Animation").modeIdx;
            applyHitAnimation(poseStack, mode, swing);
        }
    }

    private static void applyHitAnimation(PoseStack poseStack, int mode, float swing) {
        // Each mode is applied after the base transforms and derives its motion from the swing
        // progress, which is above 0 here.
        switch (mode) {
            case 1: // Spin
                // Translating out, rotating and translating back spins the hand about the point
                // (0.2, -0.2, 0.2) rather than the origin; at swing 0.5 the turn is 180 degrees.
                poseStack.m_252880_(0.2f, -0.2f, 0.2f);
                poseStack.m_252781_(Axis.f_252403_.m_252977_(swing * 360.0f));
                poseStack.m_252880_(-0.2f, 0.2f, -0.2f);
                break;
            case 2: // Punch
                poseStack.m_252880_(0, 0, -swing * 1.5f);
                break;
            case 3: // OldSchool
                poseStack.m_252880_(0.15f, 0.1f, 0.0f);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(swing * 60.0f));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(swing * -40.0f));
                break;
            case 4: // Slide
                poseStack.m_252880_(swing * -0.6f, swing * -0.3f, swing * 0.2f);
                poseStack.m_252781_(Axis.f_252403_.m_252977_(swing * -20.0f));
                break;
            case 5: { // Swing
                // Sine of swing times pi peaks at swing 0.5 (30 and 25 degrees) and is 0 at 0 and
                // 1.
                float elasticSwing = (float) Math.sin(swing * Math.PI);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(elasticSwing * 30.0f));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(elasticSwing * 25.0f));
                break; }
            case 6: { // Jitter
                // Offsets fall within plus or minus 0.03, and the pulse scales from 1 up to 1.15.
                float jX = (random.nextFloat() - 0.5f) * 0.06f * 1.0f;
                float jY = (random.nextFloat() - 0.5f) * 0.06f * 1.0f;
                poseStack.m_252880_(jX, jY, 0);
                float pulse = 1.0f + (swing * 0.15f);
                poseStack.m_85841_(pulse, pulse, pulse);
                break; }
            case 7: // Helicopter
                // Same pivot technique as Spin, here about (0.1, -0.1, 0) with a full turn on Y.
                poseStack.m_252880_(0.1f, -0.1f, 0.0f);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(swing * 360.0f));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(swing * -15.0f));
                poseStack.m_252880_(-0.1f, 0.1f, 0.0f);
                break;
            case 8: { // SmoothBlock (blocking motion)
                float sinSwing = (float) Math.sin(swing * Math.PI);
                poseStack.m_252880_(sinSwing * 0.2f, sinSwing * -0.1f, sinSwing * -0.3f);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(sinSwing * 45.0f));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(sinSwing * -20.0f));
                poseStack.m_252781_(Axis.f_252403_.m_252977_(sinSwing * -30.0f));
                break; }
            case 9: { // Orbit (sweep motion)
                // At swing 0 the offset is (0, 0.1, 0); at 0.5 it is (0.4, -0.1, -0.15), sweeping
                // the hand in an arc.
                float orbitAngle = swing * (float) Math.PI;
                float oX = (float) Math.sin(orbitAngle) * 0.4f;
                float oY = (float) Math.cos(orbitAngle) * 0.2f;
                poseStack.m_252880_(oX, oY - 0.1f, -swing * 0.3f);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(swing * 90.0f));
                break; }
            case 10: // Glitch (random shake)
                // About 60 percent of frames get a random shake with offsets of up to 0.09, tilts
                // of up to 20 degrees and scale 0.85 to 1.15; the remaining frames only push the
                // hand forward.
                if (random.nextFloat() < 0.6f) {
                    float gX = (random.nextFloat() - 0.5f) * 0.18f;
                    float gY = (random.nextFloat() - 0.5f) * 0.18f;
                    float gZ = (random.nextFloat() - 0.5f) * 0.18f;
                    poseStack.m_252880_(gX, gY, gZ);
                    poseStack.m_252781_(Axis.f_252436_.m_252977_((random.nextFloat() - 0.5f) * 40.0f));
                    poseStack.m_252781_(Axis.f_252403_.m_252977_((random.nextFloat() - 0.5f) * 40.0f));
                    float glitchScale = 0.85f + random.nextFloat() * 0.3f;
                    poseStack.m_85841_(glitchScale, glitchScale, glitchScale);
                } else {
                    poseStack.m_252880_(0, 0, -swing * 0.4f);
                }
                break;
            case 11: { // Wave
                // A 1.5 pi span makes the wave go positive and then negative: sin at swing 1 is
                // -1.
                float wave = (float) Math.sin(swing * Math.PI * 1.5);
                poseStack.m_252880_(wave * 0.25f, wave * 0.15f, -swing * 0.5f);
                poseStack.m_252781_(Axis.f_252403_.m_252977_(wave * 15.0f));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(wave * 10.0f));
                break; }
        }
    }

    /**
     * Returns the first module named "HandStyle"; otherwise builds one with nine settings whose
     * defaults of 50 give zero offset, zero rotation and scale 1.
     */
    private static ClickGUI.ModuleBase findOrRegisterModule() {
        for (ClickGUI.ModuleBase m : ClickGUI.modules) {
            if (m.name.equals("HandStyle")) return m;
        }
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("HandStyle", "Visual") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("PosXVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("MainYVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("OffYVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("PosZVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("RotXVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("RotYVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("RotZVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("ScaleVal", 50));
        m.settings.add(new ClickGUI.ModuleBase.Setting("Animation", Arrays.asList(
            "None", "Spin", "Punch", "OldSchool", "Slide", "Swing", "Jitter", "Helicopter", 
            "SmoothBlock", "Orbit", "Glitch", "Wave"
        )));
        ClickGUI.modules.add(m);
        ClickGUI.ConfigSystem.load();
        return m;
    }

    /**
     * Returns null when the module is null or the name is absent.
     */
    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) {
            if (s.name.equals(name)) return s;
        }
        return null;
    }
}
