/*
 * Draws animated translucent wing quads behind players in the client world, driven by a settings
 * module that is set up on the first client tick end where both f_91074_ and f_91073_ are present.
 * onClientTick finds or creates the "Wings" module and stores it in the static module field, which
 * every later render pass and settings lookup reads; until it is set, onRenderLevel returns early.
 * At each AFTER_TRANSLUCENT_BLOCKS stage, onRenderLevel reads the settings, picks a color and
 * builds a pose for each player that passes the filters. It then calls renderWingSide once per
 * side, which fills a quad batch through drawPoly and submits it through the tesselator.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Wings {

    /**
     * Shared by both event handlers and the setting getters; null until the first qualifying
     * client tick, and once set it is never replaced.
     */
    private static ClickGUI.ModuleBase module;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only at the END phase, so the lookup below happens at most once per tick and stops
        // entirely once module is set.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // A module already in ClickGUI.modules with the name Wings is reused, so a second one is
        // not added; a new module is built only when that name is absent.
        if (module == null) {
            for (ClickGUI.ModuleBase m : ClickGUI.modules) {
                if (m.name.equals("Wings")) { module = m; break; }
            }
            if (module == null) {
                module = new ClickGUI.ModuleBase("Wings", "Visual") {};
                module.settings.add(new ClickGUI.ModuleBase.Setting("Me", true));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Friends", false));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Other", false));
                // Slider settings hold whole numbers centred on 100; onRenderLevel divides them by
                // 100, so 100 means no vertical shift and unit scale.
                module.settings.add(new ClickGUI.ModuleBase.Setting("YoffsetVal", 100));
                module.settings.add(new ClickGUI.ModuleBase.Setting("ScaleVal", 100));
                module.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", true));
                // modeIdx in getModeSetting indexes this list; any value that renderWingSide does
                // not match, including Angel, falls through to its default shape.
                module.settings.add(new ClickGUI.ModuleBase.Setting("Type", List.of("Angel", "Dragon", "Bird", "Moskit", "Neon", "Demon", "Cyber", "Butterfly")));
                ClickGUI.modules.add(module);
                // Called only after the module and all its settings are already in
                // ClickGUI.modules.
                ClickGUI.ConfigSystem.load();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawing after translucent blocks lets the wings blend over the world drawn so far; every
        // other stage is ignored.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (module == null || !module.enabled) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        Vec3 cameraPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        // Adding the partial tick to the f_19797_ count of the local player makes the flap phase
        // move smoothly between ticks, and every player drawn this frame shares that phase.
        float ticks = mc.f_91074_.f_19797_ + event.getPartialTick();

        boolean drawMe = getBoolSetting("Me");
        boolean drawFriends = getBoolSetting("Friends");
        boolean drawOther = getBoolSetting("Other");
        // Example: a YoffsetVal of 150 gives 150/100 - 1 = 0.5 upward, 100 gives 0 and 50 gives
        // -0.5; a ScaleVal of 150 gives scale 1.5.
        float yOffset = getSliderVal("YoffsetVal", 100) / 100.0f - 1.0f;
        float scale = getSliderVal("ScaleVal", 100) / 100.0f;
        String type = getModeSetting("Type", "Angel");
        boolean isRainbow = getBoolSetting("Rainbow");

        // Only the RGB bytes are used because drawPoly supplies its own alpha per quad; for
        // example 0xFF33CC99 yields r=51, g=204, b=153.
        int color = isRainbow ? getRainbowColor() : ClickGUI.mainColor;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        // Depth writes are off so overlapping translucent quads don't hide each other, culling is
        // off so each quad shows from both faces, and blending uses source alpha; the loop is
        // followed by undoing the cull, blend and depth changes.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();

        for (Player player : mc.f_91073_.m_6907_()) {
            // Skip invisible players and the local player in first person
            if (player.m_20145_() || (player == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_())) continue;

            boolean isMe = (player == mc.f_91074_);
            // Friend status is tested by the player's name string in ClickGUI.friends.
            boolean isFriend = ClickGUI.friends.contains(player.m_36316_().getName());

            // These checks put each player in exactly one group: the local player is governed by
            // Me even if listed as a friend, other friends by Friends, and everyone else by Other.
            if (isMe && !drawMe) continue;
            if (isFriend && !isMe && !drawFriends) continue;
            if (!isMe && !isFriend && !drawOther) continue;

            // Each coordinate blends the two position values by the partial tick; for example, old
            // 10, current 11 and partial 0.25 give 10.25. Body yaw is blended the same way.
            double pX = player.f_19854_ + (player.m_20185_() - player.f_19854_) * event.getPartialTick();
            double pY = player.f_19855_ + (player.m_20186_() - player.f_19855_) * event.getPartialTick();
            double pZ = player.f_19856_ + (player.m_20189_() - player.f_19856_) * event.getPartialTick();
            float bodyYaw = player.f_20884_ + (player.f_20883_ - player.f_20884_) * event.getPartialTick();

            float speedFactor = 0.18f;
            float maxAngle = 25.0f;
            // Type sets flap speed and amplitude; types not listed here keep 0.18 and 25 degrees.
            if (type.equals("Moskit") || type.equals("Cyber")) { speedFactor = 0.45f; maxAngle = 30.0f; }
            else if (type.equals("Dragon") || type.equals("Demon")) { speedFactor = 0.12f; maxAngle = 22.0f; }
            else if (type.equals("Butterfly")) { speedFactor = 0.15f; maxAngle = 20.0f; }

            // swing stays within plus or minus maxAngle degrees; with the defaults at ticks = 10,
            // sin(1.8) is about 0.974, giving about 24.3 degrees.
            float swing = (float) Math.sin(ticks * speedFactor) * maxAngle;

            // The push pairs with the pop at the end of the loop body, so the translation,
            // rotation and scale below affect this player only.
            poseStack.m_85836_();
            // The offset is taken relative to the camera position; the height adds the player's
            // m_20206_ value times 0.72 and the yOffset setting.
            poseStack.m_85837_(pX - cameraPos.f_82479_, pY - cameraPos.f_82480_ + player.m_20206_() * 0.72f + yOffset, pZ - cameraPos.f_82481_);
            // Rotating by 180 minus the body yaw makes the local frame turn with the body, so the
            // wing coordinates below are in body space.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-bodyYaw + 180f));

            // When m_6047_ is true the anchor drops 0.15, shifts 0.22 along local Z and tilts 25
            // degrees about the X axis; otherwise it only shifts 0.23 along Z.
            if (player.m_6047_()) {
                poseStack.m_85837_(0, -0.15, 0.22);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(25f));
            } else {
                poseStack.m_85837_(0, 0, 0.23);
            }
            // Scale comes after the offsets, so it resizes the wing geometry but not the anchor
            // placement.
            poseStack.m_85841_(scale, scale, scale);

            // The matrix is read once here and both sides reuse it.
            Matrix4f matrix = poseStack.m_85850_().m_252922_();

            // Each call opens and submits its own batch, so the two sides are drawn as separate
            // batches.
            renderWingSide(bufferBuilder, matrix, tesselator, r, g, b, swing, false, type);
            renderWingSide(bufferBuilder, matrix, tesselator, r, g, b, swing, true, type);

            poseStack.m_85849_();
        }

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    private static void renderWingSide(BufferBuilder bufferBuilder, Matrix4f matrix, Tesselator tesselator, int r, int g, int b, float swing, boolean isRight, String type) {
        // side mirrors the wing: the swing angle and every X coordinate are multiplied by it, so
        // the left wing is the right one reflected across X = 0 and the two sides flap
        // symmetrically.
        float side = isRight ? 1.0f : -1.0f;
        float angle = swing * side;
        // rootX places the wing root 0.04 off the centre line on the same side as the wing.
        float rootX = 0.04f * side;

        // Opens a QUADS batch in which each group of four vertices forms one quad; drawPoly always
        // emits exactly four, which keeps the count a multiple of four.
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Each shape is a set of quads with their own alpha; low-alpha quads form the large faces,
        // while high-alpha quads whose inner corners sit a few hundredths from the outer ones form
        // thin strips along the edges.
        if (type.equals("Dragon")) {
            drawPoly(bufferBuilder, matrix, r, g, b, 105, angle, rootX, 0.1f, 0f, 1.4f*side, 0.6f, -0.15f, 1.1f*side, -0.4f, -0.25f, 0.4f*side, -0.5f, -0.05f);
            drawPoly(bufferBuilder, matrix, r, g, b, 105, angle, 1.4f*side, 0.6f, -0.15f, 2.3f*side, 0.1f, -0.4f, 1.8f*side, -0.6f, -0.4f, 1.1f*side, -0.4f, -0.25f);
            drawPoly(bufferBuilder, matrix, r, g, b, 245, angle, rootX, 0.1f, 0f, 1.4f*side, 0.6f, -0.15f, 1.36f*side, 0.54f, -0.14f, rootX, 0.04f, 0f);
            drawPoly(bufferBuilder, matrix, r, g, b, 245, angle, 1.4f*side, 0.6f, -0.15f, 2.3f*side, 0.1f, -0.4f, 2.26f*side, 0.04f, -0.38f, 1.36f*side, 0.54f, -0.14f);
            drawPoly(bufferBuilder, matrix, r, g, b, 190, angle, 1.4f*side, 0.6f, -0.15f, 1.43f*side, 0.56f, -0.15f, 1.1f*side, -0.4f, -0.25f, 1.07f*side, -0.4f, -0.23f);
            drawPoly(bufferBuilder, matrix, r, g, b, 190, angle, 2.3f*side, 0.1f, -0.4f, 2.3f*side, 0.06f, -0.4f, 1.8f*side, -0.6f, -0.4f, 1.77f*side, -0.58f, -0.38f);
        } else if (type.equals("Bird")) {
            drawPoly(bufferBuilder, matrix, r, g, b, 145, angle, rootX, 0.1f, 0f, 0.6f*side, 0.5f, -0.1f, 1.5f*side, 0.3f, -0.3f, 0.5f*side, -0.4f, -0.1f);
            drawPoly(bufferBuilder, matrix, r, g, b, 125, angle, 0.5f*side, -0.4f, -0.1f, 1.5f*side, 0.3f, -0.3f, 1.2f*side, -0.5f, -0.25f, 0.2f*side, -0.7f, -0.05f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, rootX, 0.1f, 0f, 0.6f*side, 0.5f, -0.1f, 0.56f*side, 0.44f, -0.08f, rootX, 0.04f, 0f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, 0.6f*side, 0.5f, -0.1f, 1.5f*side, 0.3f, -0.3f, 1.46f*side, 0.24f, -0.28f, 0.56f*side, 0.44f, -0.08f);
            // Adding 0.25 is exact in float, so i reaches 1.0 and four ribs are drawn; at i = 0.5
            // the rib runs from (1.05, 0.4, -0.2) to (0.85, -0.45, -0.175), with X times side.
            for (float i = 0.25f; i <= 1.0f; i+=0.25f) {
                drawPoly(bufferBuilder, matrix, r, g, b, 175, angle, (0.6f+i*0.9f)*side, 0.5f-i*0.2f, -0.1f-i*0.2f, (0.63f+i*0.9f)*side, 0.47f-i*0.2f, -0.1f-i*0.2f, (0.5f+i*0.7f)*side, -0.4f-i*0.1f, -0.1f-i*0.15f, (0.47f+i*0.7f)*side, -0.4f-i*0.1f, -0.1f-i*0.13f);
            }
        } else if (type.equals("Moskit")) {
            // The 1.3 factor means that with the Moskit maxAngle of 30 this wing swings up to 39
            // degrees, while the quad drawn last uses the plain angle.
            drawPoly(bufferBuilder, matrix, r, g, b, 85, angle*1.3f, rootX, 0f, 0f, 0.25f*side, 0.8f, -0.08f, 0.45f*side, 1.5f, -0.18f, 0.08f*side, 0.5f, -0.04f);
            drawPoly(bufferBuilder, matrix, r, g, b, 240, angle*1.3f, rootX, 0f, 0f, 0.25f*side, 0.8f, -0.08f, 0.22f*side, 0.8f, -0.06f, rootX, -0.03f, 0f);
            drawPoly(bufferBuilder, matrix, r, g, b, 240, angle*1.3f, 0.25f*side, 0.8f, -0.08f, 0.45f*side, 1.5f, -0.18f, 0.42f*side, 1.48f, -0.16f, 0.22f*side, 0.8f, -0.06f);
            drawPoly(bufferBuilder, matrix, r, g, b, 75, angle*1.0f, rootX, -0.1f, 0f, 0.35f*side, 0.1f, -0.08f, 0.65f*side, 0.5f, -0.12f, 0.15f*side, 0.0f, -0.03f);
        } else if (type.equals("Neon")) {
            drawPoly(bufferBuilder, matrix, r, g, b, 135, angle, rootX, 0.25f, 0f, 0.75f*side, 0.5f, -0.12f, 1.35f*side, 0.4f, -0.22f, 0.45f*side, 0.05f, -0.08f);
            // Factors such as 0.85, 0.9 and 1.1 on some quads make those parts swing through a
            // different amplitude from the rest of the wing.
            drawPoly(bufferBuilder, matrix, r, g, b, 95, angle*0.85f, rootX, -0.1f, 0f, 0.65f*side, -0.1f, -0.12f, 1.1f*side, -0.2f, -0.2f, 0.35f*side, -0.25f, -0.08f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, rootX, 0.25f, 0f, 0.75f*side, 0.5f, -0.12f, 0.72f*side, 0.46f, -0.11f, rootX, 0.21f, 0f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, 0.75f*side, 0.5f, -0.12f, 1.35f*side, 0.4f, -0.22f, 1.33f*side, 0.36f, -0.21f, 0.72f*side, 0.46f, -0.11f);
        } else if (type.equals("Demon")) {
            drawPoly(bufferBuilder, matrix, r, g, b, 140, angle, rootX, 0.15f, 0f, 1.2f*side, 0.7f, -0.2f, 0.9f*side, -0.5f, -0.3f, 0.3f*side, -0.4f, -0.1f);
            drawPoly(bufferBuilder, matrix, r, g, b, 110, angle, 1.2f*side, 0.7f, -0.2f, 2.1f*side, 0.3f, -0.45f, 1.5f*side, -0.7f, -0.4f, 0.9f*side, -0.5f, -0.3f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, rootX, 0.15f, 0f, 1.2f*side, 0.7f, -0.2f, 1.16f*side, 0.64f, -0.18f, rootX, 0.08f, 0f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, 1.2f*side, 0.7f, -0.2f, 2.1f*side, 0.3f, -0.45f, 2.08f*side, 0.22f, -0.42f, 1.16f*side, 0.64f, -0.18f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, 2.1f*side, 0.3f, -0.45f, 2.35f*side, 0.45f, -0.5f, 2.32f*side, 0.38f, -0.48f, 2.08f*side, 0.22f, -0.42f);
        } else if (type.equals("Cyber")) {
            drawPoly(bufferBuilder, matrix, r, g, b, 120, angle, rootX, 0.3f, 0f, 0.9f*side, 0.6f, -0.15f, 0.8f*side, 0.1f, -0.1f, 0.2f*side, 0.0f, -0.02f);
            drawPoly(bufferBuilder, matrix, r, g, b, 100, angle*1.1f, 0.8f*side, 0.1f, -0.1f, 1.6f*side, 0.3f, -0.25f, 1.4f*side, -0.2f, -0.2f, 0.4f*side, -0.15f, -0.06f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, rootX, 0.3f, 0f, 0.9f*side, 0.6f, -0.15f, 0.86f*side, 0.55f, -0.14f, rootX, 0.25f, 0f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle*1.1f, 0.9f*side, 0.6f, -0.15f, 1.6f*side, 0.3f, -0.25f, 1.56f*side, 0.24f, -0.23f, 0.86f*side, 0.55f, -0.14f);
        } else if (type.equals("Butterfly")) {
            drawPoly(bufferBuilder, matrix, r, g, b, 115, angle, rootX, 0.2f, 0f, 0.6f*side, 0.8f, -0.1f, 1.3f*side, 0.7f, -0.22f, 0.5f*side, -0.1f, -0.08f);
            drawPoly(bufferBuilder, matrix, r, g, b, 95, angle*0.9f, rootX, -0.05f, 0f, 0.5f*side, -0.1f, -0.08f, 1.1f*side, -0.5f, -0.2f, 0.4f*side, -0.6f, -0.1f);
            drawPoly(bufferBuilder, matrix, r, g, b, 245, angle, rootX, 0.2f, 0f, 0.6f*side, 0.8f, -0.1f, 1.3f*side, 0.7f, -0.22f, 0.5f*side, -0.1f, -0.08f);
            drawPoly(bufferBuilder, matrix, r, g, b, 180, angle, 0.3f*side, 0.3f, -0.05f, 0.9f*side, 0.5f, -0.15f, 0.85f*side, 0.45f, -0.14f, 0.3f*side, 0.25f, -0.04f);
            drawPoly(bufferBuilder, matrix, r, g, b, 180, angle*0.9f, 0.2f*side, -0.2f, -0.04f, 0.7f*side, -0.35f, -0.14f, 0.65f*side, -0.38f, -0.13f, 0.2f*side, -0.25f, -0.04f);
        } else {
            // Angel and any Type value not matched above use this three-quad shape.
            drawPoly(bufferBuilder, matrix, r, g, b, 155, angle, rootX, 0.15f, 0f, 0.55f*side, 0.55f, -0.08f, 1.15f*side, 0.35f, -0.22f, 0.25f*side, -0.35f, -0.04f);
            drawPoly(bufferBuilder, matrix, r, g, b, 135, angle, 0.25f*side, -0.35f, -0.04f, 1.15f*side, 0.35f, -0.22f, 0.95f*side, -0.15f, -0.18f, 0.35f*side, -0.55f, -0.06f);
            drawPoly(bufferBuilder, matrix, r, g, b, 255, angle, rootX, 0.15f, 0f, 0.55f*side, 0.55f, -0.08f, 0.51f*side, 0.51f, -0.06f, rootX, 0.11f, 0f);
        }

        // Submits the batch begun above; the next side starts a fresh batch.
        tesselator.m_85914_();
    }

    // Rotates the quad around the Y axis by angleDeg and emits its four vertices
    private static void drawPoly(BufferBuilder bufferBuilder, Matrix4f matrix, int r, int g, int b, int a, float angleDeg, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4) {
        // The rotation turns points about the local Y axis through the anchor set in onRenderLevel
        // and leaves Y unchanged; for example, an angle of 90 maps (1, y, 0) to (0, y, 1).
        float rad = (float) Math.toRadians(angleDeg);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        float rx1 = x1 * cos - z1 * sin; float rz1 = x1 * sin + z1 * cos;
        float rx2 = x2 * cos - z2 * sin; float rz2 = x2 * sin + z2 * cos;
        float rx3 = x3 * cos - z3 * sin; float rz3 = x3 * sin + z3 * cos;
        float rx4 = x4 * cos - z4 * sin; float rz4 = x4 * sin + z4 * cos;

        // Vertices are emitted in the order given, each transformed by matrix and carrying the
        // same color and alpha.
        bufferBuilder.m_252986_(matrix, rx1, y1, rz1).m_6122_(r, g, b, a).m_5752_();
        bufferBuilder.m_252986_(matrix, rx2, y2, rz2).m_6122_(r, g, b, a).m_5752_();
        bufferBuilder.m_252986_(matrix, rx3, y3, rz3).m_6122_(r, g, b, a).m_5752_();
        bufferBuilder.m_252986_(matrix, rx4, y4, rz4).m_6122_(r, g, b, a).m_5752_();
    }

    private static int getRainbowColor() {
        // The hue cycles from 0 to 1 every 6000 ms of wall clock time, independent of game ticks;
        // a remainder of 1500 gives a hue of 0.25.
        float hue = (System.currentTimeMillis() % 6000) / 6000.0f;
        Color color = Color.getHSBColor(hue, 0.8f, 1.0f);
        // Alpha is forced to FF, but onRenderLevel only reads the RGB bytes.
        return 0xFF000000 | (color.getRed() << 16) | (color.getGreen() << 8) | color.getBlue();
    }

    /**
     * Each getter scans the settings in order and returns the first name match; a null module or a
     * missing name yields the default, which is false for booleans.
     */
    private static int getSliderVal(String name, int def) { if (module == null) return def; for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.val; return def; }
    private static boolean getBoolSetting(String name) { if (module == null) return false; for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s.state; return false; }
    /**
     * A name match is skipped when its modes list is null, and the scan goes on to later settings.
     */
    private static String getModeSetting(String name, String def) { if (module == null) return def; for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name) && s.modes != null) return s.modes.get(s.modeIdx); return def; }
}
