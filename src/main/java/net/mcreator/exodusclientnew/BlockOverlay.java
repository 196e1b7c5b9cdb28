/*
 * Draws a box around the block under the crosshair and short animations at a block that stops
 * passing a state check after the player worked on it. The client tick handler finds or registers
 * the settings module on first use, remembers the block aimed at while the player-controller check
 * holds, and queues an animation record once that check ends. It also drops expired records. The
 * render handler reads the settings, eases a shared position toward the target, and draws the box
 * and every queued animation through two shared geometry helpers. All state lives in static fields
 * that both handlers read and write.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class BlockOverlay {
	/**
	 * Settings holder for both handlers; it stays null until the first client tick that has a
	 * player and a level, and until then the render handler and the getters treat it as disabled
	 * or return defaults.
	 */
	public static ClickGUI.ModuleBase module;

	// Анимация
	private static Vec3 currentPos = null;
	/**
	 * Target from the previous frame, compared with the current one to detect a switch to another
	 * block.
	 */
	private static BlockPos lastTargetPos = null;

	/**
	 * Queued animations, added by the tick handler, drawn by the render handler, and removed after
	 * 300 ms (extinction) or 800 ms (laser).
	 */
	private static final List<ExtinctionAnimation> extinctionList = new ArrayList<>();
	private static final List<LaserAnimation> laserList = new ArrayList<>();
	/**
	 * Last block aimed at while the controller check held; it is cleared as soon as the check
	 * stops holding.
	 */
	private static BlockPos lastBreakingPos = null;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Ticks fire in two phases, so filtering on END makes the body run once per tick.
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null) return;

		// A module with this name that is already in the list is reused; only when none exists is
		// one built with default settings, added to the list, and followed by a config load.
		if (module == null) {
			for (ClickGUI.ModuleBase m : ClickGUI.modules) {
				if (m.name.equals("BlockOverlay")) { module = m; break; }
			}
			if (module == null) {
				module = new ClickGUI.ModuleBase("BlockOverlay", "Visual") {};
				module.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", false));
				module.settings.add(new ClickGUI.ModuleBase.Setting("Style", List.of("1", "2", "3")));
				module.settings.add(new ClickGUI.ModuleBase.Setting("Filling", false));
				module.settings.add(new ClickGUI.ModuleBase.Setting("Val", 50));
				module.settings.add(new ClickGUI.ModuleBase.Setting("BreakAnimation", List.of("None", "extinction", "laser")));
				module.settings.add(new ClickGUI.ModuleBase.Setting("SilentVal", 50));
				module.settings.add(new ClickGUI.ModuleBase.Setting("SilentOnlyBlocks", true));
				ClickGUI.modules.add(module);
				ClickGUI.ConfigSystem.load();
			}
		}

		if (module != null && module.enabled) {
			// While the check holds, the position is overwritten every tick, so only the last
			// block aimed at before the check stops is kept.
			if (mc.f_91072_ != null && mc.f_91072_.m_105296_()) {
				if (mc.f_91077_ instanceof BlockHitResult bhr && bhr.m_6662_() == HitResult.Type.BLOCK) {
					lastBreakingPos = bhr.m_82425_();
				}
			} else if (lastBreakingPos != null) {
				// At most one animation is queued per hold of the check, and only if the state
				// test at the remembered block passes; the position is cleared either way, so the
				// same block never fires twice.
				if (mc.f_91073_.m_8055_(lastBreakingPos).m_60795_()) {
					String animType = getModeSetting("BreakAnimation", "None");
					if (animType.equals("extinction")) extinctionList.add(new ExtinctionAnimation(lastBreakingPos, System.currentTimeMillis()));
					else if (animType.equals("laser")) laserList.add(new LaserAnimation(lastBreakingPos, System.currentTimeMillis()));
				}
				lastBreakingPos = null;
			}
		}

		long now = System.currentTimeMillis();
		// Expiry runs even when the module is off, so the lists still drain; the limits match the
		// 300f and 800f divisors in the render handler.
		extinctionList.removeIf(anim -> (now - anim.startTime) > 300);
		laserList.removeIf(anim -> (now - anim.startTime) > 800);
	}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		// Only the stage after translucent blocks is used, so each frame draws once.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
		if (module == null || !module.enabled) return;

		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91074_ == null) return;

		Vec3 cameraPos = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();

		boolean isRainbow = getBoolSetting("Rainbow");
		int color = isRainbow ? getRainbowColor() : ClickGUI.mainColor;

		// The alpha byte of the colour is discarded; the fill alpha and edge alpha are set
		// separately below.
		int r = (color >> 16) & 0xFF; int g = (color >> 8) & 0xFF; int b = color & 0xFF;
		boolean isFillingEnabled = getBoolSetting("Filling");
		int fillingAlpha = 0;
		if (isFillingEnabled) {
			int valSlider = getSliderVal("Val", 50);
			// The slider percent is mapped to 0..255; for example 50 gives 0.5 * 255 = 127.5,
			// which truncates to 127.
			fillingAlpha = (int)((valSlider / 100.0f) * 255.0f);
		}

		// With filling on, each edge channel is inverted so the outline stands out from the fill;
		// for example r = 0x40 becomes 0xBF.
		int edgeR = isFillingEnabled ? (r ^ 0xFF) : r;
		int edgeG = isFillingEnabled ? (g ^ 0xFF) : g;
		int edgeB = isFillingEnabled ? (b ^ 0xFF) : b;

		String style = getModeSetting("Style", "1");

		// SilentVal 50 gives a speed of 0.5; 99 gives 0.01 and 100 gives 0, and both are caught by
		// the check below and set to 0.05, as is any value above 100.
		float silentSpeed = (100 - getSliderVal("SilentVal", 50)) / 100.0f;
		if (silentSpeed <= 0.01f) silentSpeed = 0.05f; // Защита от нуля

		boolean onlyBlocks = getBoolSetting("SilentOnlyBlocks");

		// Depth writes are off so the translucent boxes do not hide each other, and culling is off
		// so faces show from inside the box. The three calls at the end of this method restore cull,
		// blend and depth mask, and they must stay in step with this.
		RenderSystem.depthMask(false); RenderSystem.enableBlend(); RenderSystem.disableCull();
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
		RenderSystem.setShader(GameRenderer::m_172811_);

		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder bufferBuilder = tesselator.m_85915_();

		BlockPos targetPos = null;
		if (mc.f_91077_ instanceof BlockHitResult blockHitResult && blockHitResult.m_6662_() == HitResult.Type.BLOCK) {
			targetPos = blockHitResult.m_82425_();
		}

		if (targetPos != null) {
			// The integer block coordinates give the block's minimum corner, which is what the box
			// origin eases toward.
			Vec3 targetVec = new Vec3(targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_());
			if (currentPos == null) {
				currentPos = targetVec;
			} else {
				// This branch runs only on the frame the target changes with SilentOnlyBlocks on;
				// each axis then steps at most silentSpeed toward the target, and a gap of 0.1 or
				// less is applied whole. For example, with speed 0.5, dx = 3 moves 0.5 and dx =
				// 0.05 moves 0.05. Every other frame, or every frame with the option off, uses the
				// blend by silentSpeed below.
				if (onlyBlocks && lastTargetPos != null && !targetPos.equals(lastTargetPos)) {
					// Обычный прыжок
					double dx = targetVec.f_82479_ - currentPos.f_82479_;
					double dy = targetVec.f_82480_ - currentPos.f_82480_;
					double dz = targetVec.f_82481_ - currentPos.f_82481_;
					double jumpX = Math.abs(dx) > 0.1 ? Math.signum(dx) * Math.min(Math.abs(dx), silentSpeed) : dx;
					double jumpY = Math.abs(dy) > 0.1 ? Math.signum(dy) * Math.min(Math.abs(dy), silentSpeed) : dy;
					double jumpZ = Math.abs(dz) > 0.1 ? Math.signum(dz) * Math.min(Math.abs(dz), silentSpeed) : dz;
					currentPos = currentPos.m_82520_(jumpX, jumpY, jumpZ);
				} else {
					currentPos = currentPos.m_165921_(targetVec, silentSpeed);
				}
			}
			lastTargetPos = targetPos;

			poseStack.m_85836_();
			// Positions are made camera-relative for the pose stack, and the 0.01 shift together
			// with size 1.02 makes the box span -0.01 to 1.01, just outside every face of the
			// block.
			poseStack.m_85837_(currentPos.f_82479_ - cameraPos.f_82479_ - 0.01, currentPos.f_82480_ - cameraPos.f_82480_ - 0.01, currentPos.f_82481_ - cameraPos.f_82481_ - 0.01);

			if (isFillingEnabled && fillingAlpha > 0) renderFilling(tesselator, bufferBuilder, poseStack.m_85850_().m_252922_(), r, g, b, fillingAlpha, 1.02f);
			renderOverlayStyle(tesselator, bufferBuilder, poseStack.m_85850_().m_252922_(), edgeR, edgeG, edgeB, 255, style, 1.02f);

			poseStack.m_85849_();
		} else {
			// With SilentOnlyBlocks on, the old position is kept, so the box later moves from
			// where it was instead of appearing at the new target.
			if (!onlyBlocks) currentPos = null;
		}

		// --- АНИМАЦИЯ EXTINCTION ---
		long now = System.currentTimeMillis();
		for (ExtinctionAnimation anim : extinctionList) {
			// Progress runs from 0 to 1 over 300 ms and is clamped; at 150 ms it is 0.5, giving
			// scale 0.5 and alpha 127, and with fillingAlpha 127 the fill alpha becomes 63.
			float progress = (now - anim.startTime) / 300f;
			if (progress > 1f) progress = 1f;
			float scale = 1.0f - progress;
			int alpha = (int)((1.0f - progress) * 255);
			int animFillingAlpha = (int)((fillingAlpha / 255.0f) * alpha);

			poseStack.m_85836_();
			// The stack moves to the block centre, scales, and then shifts back by half of 1.02,
			// so the box stays centred while it shrinks toward the middle.
			poseStack.m_85837_(anim.pos.m_123341_() - cameraPos.f_82479_ + 0.5, anim.pos.m_123342_() - cameraPos.f_82480_ + 0.5, anim.pos.m_123343_() - cameraPos.f_82481_ + 0.5);
			poseStack.m_85841_(scale, scale, scale);
			poseStack.m_85837_(-0.51, -0.51, -0.51);

			if (isFillingEnabled && animFillingAlpha > 0) renderFilling(tesselator, bufferBuilder, poseStack.m_85850_().m_252922_(), r, g, b, animFillingAlpha, 1.02f);
			renderOverlayStyle(tesselator, bufferBuilder, poseStack.m_85850_().m_252922_(), edgeR, edgeG, edgeB, alpha, style, 1.02f);

			poseStack.m_85849_();
		}

		// --- АНИМАЦИЯ LASER ---
		for (LaserAnimation anim : laserList) {
			float progress = (now - anim.startTime) / 800f;
			if (progress > 1f) progress = 1f;

			poseStack.m_85836_();
			// The origin is the bottom centre of the block, so the column rises from the block's
			// floor.
			poseStack.m_85837_(anim.pos.m_123341_() - cameraPos.f_82479_ + 0.5, anim.pos.m_123342_() - cameraPos.f_82480_, anim.pos.m_123343_() - cameraPos.f_82481_ + 0.5);

			// Лазерный столб
			float laserRadius = 0.15f * (1.0f - progress);
			if (laserRadius > 0f) {
				bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
				int laserAlpha = (int)((1.0f - progress) * 230);
				Matrix4f m = poseStack.m_85850_().m_252922_();
				float h = 256f;

				// The four side quads of a square column 256 units tall, with no top or bottom
				// caps.
				bufferBuilder.m_252986_(m, -laserRadius, 0, -laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m,  laserRadius, 0, -laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m,  laserRadius, h, -laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m, -laserRadius, h, -laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m, -laserRadius, 0, laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m,  laserRadius, 0, laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m,  laserRadius, h, laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m, -laserRadius, h, laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m, -laserRadius, 0, -laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m, -laserRadius, 0, laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m, -laserRadius, h, laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m, -laserRadius, h, -laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m,  laserRadius, 0, -laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m,  laserRadius, 0, laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m,  laserRadius, h, laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				bufferBuilder.m_252986_(m,  laserRadius, h, -laserRadius).m_6122_(r, g, b, laserAlpha).m_5752_();
				tesselator.m_85914_();
			}

			// Частицы
			bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
			for (Vec3 particle : anim.particles) {
				// Each stored offset spreads outward by progress * 1.5 and rises by progress *
				// 0.5, so particles start at the base point and move out and up.
				double pX = particle.f_82479_ * progress * 1.5;
				double pY = particle.f_82480_ * progress * 1.5 + (progress * 0.5);
				double pZ = particle.f_82481_ * progress * 1.5;
				// The colour starts at about 10,10,10 when progress is 0 and reaches the base
				// colour at progress 1; for example r = 200 at progress 0.5 gives 200 + (10 - 200)
				// * 0.5 = 105.
				int pr = (int)(r + (10 - r) * (1.0f - progress));
				int pg = (int)(g + (10 - g) * (1.0f - progress));
				int pb = (int)(b + (10 - b) * (1.0f - progress));
				int pAlpha = (int)((1.0f - progress) * 255);
				float pSize = 0.06f * (1.0f - progress);
				Matrix4f m = poseStack.m_85850_().m_252922_();

				// Only the front and back faces of each small cube are emitted, as two quads of
				// four vertices each.
				bufferBuilder.m_252986_(m, (float)pX - pSize, (float)pY - pSize, (float)pZ - pSize).m_6122_(pr, pg, pb, pAlpha).m_5752_();
				bufferBuilder.m_252986_(m, (float)pX + pSize, (float)pY - pSize, (float)pZ - pSize).m_6122_(pr, pg, pb, pAlpha).m_5752_();
				bufferBuilder.m_252986_(m, (float)pX + pSize, (float)pY + pSize, (float)pZ - pSize).m_6122_(pr, pg, pb, pAlpha).m_5752_();
				bufferBuilder.m_252986_(m, (float)pX - pSize, (float)pY + pSize, (float)pZ - pSize).m_6122_(pr, pg, pb, pAlpha).m_5752_();
				bufferBuilder.m_252986_(m, (float)pX - pSize, (float)pY - pSize, (float)pZ + pSize).m_6122_(pr, pg, pb, pAlpha).m_5752_();
				bufferBuilder.m_252986_(m, (float)pX + pSize, (float)pY - pSize, (float)pZ + pSize).m_6122_(pr, pg, pb, pAlpha).m_5752_();
				bufferBuilder.m_252986_(m, (float)pX + pSize, (float)pY + pSize, (float)pZ + pSize).m_6122_(pr, pg, pb, pAlpha).m_5752_();
				bufferBuilder.m_252986_(m, (float)pX - pSize, (float)pY + pSize, (float)pZ + pSize).m_6122_(pr, pg, pb, pAlpha).m_5752_();
			}
			tesselator.m_85914_();
			poseStack.m_85849_();
		}

		// Restores the state changed at the top of the method; every early return comes before
		// that state is changed.
		RenderSystem.enableCull();
		RenderSystem.disableBlend();
		RenderSystem.depthMask(true);
	}

	// Отрисовка граней
	private static void renderFilling(Tesselator tesselator, BufferBuilder b, Matrix4f m, int r, int g, int bl, int a, float s) {
		// Six quads of a cube from the origin to s in the given matrix, all in one buffer and one
		// draw call; the caller sets the position and scale.
		b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
		b.m_252986_(m, 0, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, 0, s).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, 0, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, 0).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, 0, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, 0).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, 0, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, s).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, 0, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, 0).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, s, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, s).m_6122_(r, g, bl, a).m_5752_();
		tesselator.m_85914_();
	}

	// Отрисовка стилей линий
	private static void renderOverlayStyle(Tesselator tesselator, BufferBuilder b, Matrix4f m, int r, int g, int bl, int a, String style, float s) {
		// In this line mode each pair of vertices is one segment, so the twelve cube edges below
		// use 24 vertices.
		b.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
		b.m_252986_(m, 0, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, s).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, s, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, 0, 0).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, 0, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, s).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, s, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, 0).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, 0, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, 0).m_6122_(r, g, bl, a).m_5752_();
		b.m_252986_(m, s, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, 0, s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, s).m_6122_(r, g, bl, a).m_5752_();

		// Styles 2 and 3 add a cross through the centre of each face: the first four segments
		// cover the bottom and top faces, and the loop covers the two faces at each end of the z
		// and x axes.
		if (style.equals("2") || style.equals("3")) {
			b.m_252986_(m, 0.5f*s, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0.5f*s, 0, s).m_6122_(r, g, bl, a).m_5752_();
			b.m_252986_(m, 0, 0, 0.5f*s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, 0.5f*s).m_6122_(r, g, bl, a).m_5752_();
			b.m_252986_(m, 0.5f*s, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0.5f*s, s, s).m_6122_(r, g, bl, a).m_5752_();
			b.m_252986_(m, 0, s, 0.5f*s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, 0.5f*s).m_6122_(r, g, bl, a).m_5752_();
			// i = 0 gives c = 0 and i = 1 gives c = s, so the same lines are drawn on two opposite
			// faces.
			for(int i=0; i<=1; i++) {
				float c = i * s;
				b.m_252986_(m, 0.5f*s, 0, c).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0.5f*s, s, c).m_6122_(r, g, bl, a).m_5752_();
				b.m_252986_(m, 0, 0.5f*s, c).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0.5f*s, c).m_6122_(r, g, bl, a).m_5752_();
				b.m_252986_(m, c, 0, 0.5f*s).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, c, s, 0.5f*s).m_6122_(r, g, bl, a).m_5752_();
				b.m_252986_(m, c, 0.5f*s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, c, 0.5f*s, s).m_6122_(r, g, bl, a).m_5752_();
			}
		}

		// Style 3 also draws both diagonals of each face, on top of the crosses added above; any
		// style string other than 2 or 3 draws only the edges.
		if (style.equals("3")) {
			b.m_252986_(m, 0, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, 0, s).m_6122_(r, g, bl, a).m_5752_();
			b.m_252986_(m, s, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, 0, s).m_6122_(r, g, bl, a).m_5752_();
			b.m_252986_(m, 0, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, s).m_6122_(r, g, bl, a).m_5752_();
			b.m_252986_(m, s, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, s).m_6122_(r, g, bl, a).m_5752_();
			for(int i=0; i<=1; i++) {
				float c = i * s;
				b.m_252986_(m, 0, 0, c).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, s, s, c).m_6122_(r, g, bl, a).m_5752_();
				b.m_252986_(m, s, 0, c).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, 0, s, c).m_6122_(r, g, bl, a).m_5752_();
				b.m_252986_(m, c, 0, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, c, s, s).m_6122_(r, g, bl, a).m_5752_();
				b.m_252986_(m, c, s, 0).m_6122_(r, g, bl, a).m_5752_(); b.m_252986_(m, c, 0, s).m_6122_(r, g, bl, a).m_5752_();
			}
		}
		// Every segment for this box, from all styles, goes out in a single draw.
		tesselator.m_85914_();
	}

	@SubscribeEvent public static void init(FMLCommonSetupEvent event) { new BlockOverlay(); }
	@Mod.EventBusSubscriber private static class BlockOverlayForgeBusEvents {}

	/**
	 * Fixed record of where and when an extinction animation started; render time is measured from
	 * startTime.
	 */
	private static class ExtinctionAnimation {
		public final BlockPos pos;
		public final long startTime;
		public ExtinctionAnimation(BlockPos pos, long startTime) { this.pos = pos; this.startTime = startTime; }
	}

	private static class LaserAnimation {
		public final BlockPos pos;
		public final long startTime;
		/**
		 * Particle offsets are set once at creation, so each particle keeps the same direction for
		 * its whole life.
		 */
		public final List<Vec3> particles = new ArrayList<>();
		public LaserAnimation(BlockPos pos, long startTime) {
			this.pos = pos;
			this.startTime = startTime;
			for (int i = 0; i < 16; i++) {
				// x and z fall in [-0.4, 0.4) and y in [-0.16, 0.64), which biases the particles
				// upward.
				particles.add(new Vec3((Math.random() - 0.5) * 0.8, (Math.random() - 0.2) * 0.8, (Math.random() - 0.5) * 0.8));
			}
		}
	}

	private static int getRainbowColor() {
		// The hue cycles once every 6000 ms; for example 1500 ms gives hue 0.25, with saturation
		// fixed at 0.8 and brightness at 1.
		float hue = (System.currentTimeMillis() % 6000) / 6000f;
		Color col = Color.getHSBColor(hue, 0.8f, 1.0f);
		return 0xFF000000 | (col.getRed() << 16) | (col.getGreen() << 8) | col.getBlue();
	}

	/**
	 * For each getter, the first setting with a matching name wins; a null module or a missing
	 * name returns the default, which is false for the boolean getter.
	 */
	private static int getSliderVal(String name, int def) { if(module==null)return def; for(ClickGUI.ModuleBase.Setting s : module.settings) if(s.name.equals(name)) return s.val; return def; }
	private static boolean getBoolSetting(String name) { if(module==null)return false; for(ClickGUI.ModuleBase.Setting s : module.settings) if(s.name.equals(name)) return s.state; return false; }
	/**
	 * A mode setting matches only if its modes list is non-null; the getter returns the entry at
	 * modeIdx.
	 */
	private static String getModeSetting(String name, String def) { if(module==null)return def; for(ClickGUI.ModuleBase.Setting s : module.settings) if(s.name.equals(name) && s.modes!=null) return s.modes.get(s.modeIdx); return def; }
}
