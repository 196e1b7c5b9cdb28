/*
 * Draws short-lived coloured shapes in the world on the client, spawned around mc.f_91074_, item
 * and projectile entities, attacked targets and dying entities, as set by a "Particles" module in
 * ClickGUI. The tick handler finds or registers the module when it is first needed, spawns
 * particles into the shared activeParticles list, then advances and prunes them. The attack and
 * death handlers add bursts to the same list. The render handler draws every live particle once
 * per frame as quads. Settings are read by name on each call, so changes made in the GUI apply at
 * the next tick or frame.
 */
package net.mcreator.exodusclientnew;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Particles {

	/**
	 * Null until the first tick, attack or death handler calls findOrRegisterModule, then shared
	 * by all handlers; while it is null the setting getters return their fallback values.
	 */
	private static ClickGUI.ModuleBase module;
	/**
	 * Live particles: spawn adds them, onClientTick ages and removes them, and onRenderLevelStage
	 * draws them.
	 */
	private static final List<CustomParticle> activeParticles = new ArrayList<>();
	/**
	 * One generator serves spawn positions, velocities, lifetimes, random shapes and spawn
	 * chances.
	 */
	private static final Random random = new Random();

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// The class has no instance fields, so this object holds nothing; all behaviour lives in
		// the static handlers.
		new Particles();
	}

	/**
	 * Declared without a bus argument, so it listens on the default Forge event bus, while the
	 * outer class sits on the mod bus for setup events.
	 */
	@Mod.EventBusSubscriber(value = Dist.CLIENT)
	private static class ParticlesForgeBusEvents {

		@SubscribeEvent
		public static void serverLoad(ServerStartingEvent event) {
		}

		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void clientLoad(FMLClientSetupEvent event) {
		}

		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// The tick event fires in two phases per tick; acting only in END spawns and ages once
			// per tick, so lifetimes are counted in ticks.
			if (event.phase != TickEvent.Phase.END)
				return;
			Minecraft mc = Minecraft.m_91087_();
			// Nothing can be placed or spawned until both of these are non-null.
			if (mc.f_91073_ == null || mc.f_91074_ == null)
				return;
			if (module == null)
				module = findOrRegisterModule();
			// Turning the module off drops every live particle at once instead of letting them
			// fade out.
			if (!module.enabled) {
				activeParticles.clear();
				return;
			}

			// Get settings
			boolean skyState = getSettingBool("Sky");
			boolean airState = getSettingBool("Air");
			boolean walkState = getSettingBool("Walk");
			boolean itemState = getSettingBool("Item");
			boolean projectileState = getSettingBool("Projectile");
			// Integer settings are scaled to world units: the defaults SpeedVal 10, OffestVal 20
			// and SizeVal 10 give 0.1, 0.2 and 0.1, and GravityVal is divided by 1000, so 5 would
			// pull 0.005 per tick.
			int count = getSettingVal("CountVal");
			double speed = getSettingVal("SpeedVal") / 100.0;
			double offset = getSettingVal("OffestVal") / 100.0;
			double size = getSettingVal("SizeVal") / 100.0;
			double gravity = getSettingVal("GravityVal") / 1000.0;
			String shape = getSettingMode("Shape");

			// Spawn particles for enabled modes
			if (skyState && random.nextInt(4) == 0) {
				for (int i = 0; i < count; i++) {
					double px = mc.f_91074_.m_20185_() + (random.nextDouble() - 0.5) * 30;
					double py = mc.f_91074_.m_20186_() + 15 + random.nextDouble() * 10 + 0.25;
					double pz = mc.f_91074_.m_20189_() + (random.nextDouble() - 0.5) * 30;
					spawn(px, py, pz, speed, size, shape, gravity);
				}
			}
			// Same chance as the sky mode, but inside a 15 by 15 box reaching from 5 below to 5
			// above, plus the 0.25 lift every spawn height here carries.
			if (airState && random.nextInt(4) == 0) {
				for (int i = 0; i < count; i++) {
					double px = mc.f_91074_.m_20185_() + (random.nextDouble() - 0.5) * 15;
					double py = mc.f_91074_.m_20186_() + (random.nextDouble() - 0.5) * 10 + 0.25;
					double pz = mc.f_91074_.m_20189_() + (random.nextDouble() - 0.5) * 15;
					spawn(px, py, pz, speed, size, shape, gravity);
				}
			}
			// Spawns on every tick, not by chance, while both checks on mc.f_91074_ pass; the
			// spread is ±offset/2 sideways, so the default 0.2 gives ±0.1, at a fixed height 0.35
			// up.
			if (walkState && mc.f_91074_.m_20184_().m_165925_() > 0.001 && mc.f_91074_.m_20096_()) {
				for (int i = 0; i < count; i++) {
					double px = mc.f_91074_.m_20185_() + (random.nextDouble() - 0.5) * offset;
					double py = mc.f_91074_.m_20186_() + 0.1 + 0.25;
					double pz = mc.f_91074_.m_20189_() + (random.nextDouble() - 0.5) * offset;
					spawn(px, py, pz, speed, size, shape, gravity);
				}
			}

			// The entity scan is skipped when neither option is on; each matching entity rolls its
			// own chance, 1 in 3 for items and 1 in 2 for projectiles, so more entities mean more
			// particles.
			if (itemState || projectileState) {
				for (Entity entity : mc.f_91073_.m_104735_()) {
					if (itemState && entity instanceof ItemEntity && random.nextInt(3) == 0) {
						for (int i = 0; i < count; i++) {
							double px = entity.m_20185_() + (random.nextDouble() - 0.5) * offset;
							double py = entity.m_20186_() + random.nextDouble() * 0.5 + 0.25;
							double pz = entity.m_20189_() + (random.nextDouble() - 0.5) * offset;
							spawn(px, py, pz, speed, size, shape, gravity);
						}
					}
					if (projectileState && entity instanceof Projectile && random.nextInt(2) == 0) {
						for (int i = 0; i < count; i++) {
							double px = entity.m_20185_() + (random.nextDouble() - 0.5) * offset;
							double py = entity.m_20186_() + (random.nextDouble() - 0.5) * 0.3 + 0.25;
							double pz = entity.m_20189_() + (random.nextDouble() - 0.5) * offset;
							spawn(px, py, pz, speed, size, shape, gravity);
						}
					}
				}
			}

			// Update particles
			activeParticles.removeIf(p -> {
				p.tick();
				return p.age >= p.maxAge;
			});
		}

		@SubscribeEvent
		public static void onEntityAttack(AttackEntityEvent event) {
			Minecraft mc = Minecraft.m_91087_();
			// The integrated server posts the same attack; only the client's copy spawns, so
			// the list is changed on the client thread alone.
			if (mc.f_91073_ == null || event.getTarget() == null || !event.getEntity().m_9236_().f_46443_)
				return;
			if (module == null)
				module = findOrRegisterModule();
			// With Hit off there is no burst; if the module was registered just now, its defaults
			// leave Hit off.
			if (!module.enabled || !getSettingBool("Hit"))
				return;

			int count = getSettingVal("CountVal");
			double speed = getSettingVal("SpeedVal") / 100.0;
			double offset = getSettingVal("OffestVal") / 100.0;
			double size = getSettingVal("SizeVal") / 100.0;
			double gravity = getSettingVal("GravityVal") / 1000.0;
			String shape = getSettingMode("Shape");

			Entity target = event.getTarget();
			// Twice count particles, centred half of m_20206_ above the target's base height and
			// spread ±offset/2 on all three axes.
			for (int i = 0; i < count * 2; i++) {
				double px = target.m_20185_() + (random.nextDouble() - 0.5) * offset;
				double py = target.m_20186_() + target.m_20206_() * 0.5 + (random.nextDouble() - 0.5) * offset + 0.25;
				double pz = target.m_20189_() + (random.nextDouble() - 0.5) * offset;
				spawn(px, py, pz, speed, size, shape, gravity);
			}
		}

		@SubscribeEvent
		public static void onEntityDeath(LivingDeathEvent event) {
			Minecraft mc = Minecraft.m_91087_();
			// Likewise only the client's copy of a death spawns.
			if (mc.f_91073_ == null || !event.getEntity().m_9236_().f_46443_)
				return;
			if (module == null)
				module = findOrRegisterModule();
			if (!module.enabled || !getSettingBool("Death"))
				return;

			int count = getSettingVal("CountVal");
			double speed = getSettingVal("SpeedVal") / 100.0;
			double offset = getSettingVal("OffestVal") / 100.0;
			double size = getSettingVal("SizeVal") / 100.0;
			double gravity = getSettingVal("GravityVal") / 1000.0;
			String shape = getSettingMode("Shape");

			Entity target = event.getEntity();
			// Four times count, so the default 5 gives 20; sideways spread uses offset*2, ±0.2 at
			// default, and heights spread evenly from 0 to m_20206_ above the base.
			for (int i = 0; i < count * 4; i++) {
				double px = target.m_20185_() + (random.nextDouble() - 0.5) * offset * 2;
				double py = target.m_20186_() + random.nextDouble() * target.m_20206_() + 0.25;
				double pz = target.m_20189_() + (random.nextDouble() - 0.5) * offset * 2;
				spawn(px, py, pz, speed, size, shape, gravity);
			}
		}

		@SubscribeEvent
		public static void onRenderLevelStage(RenderLevelStageEvent event) {
			// Drawing only at this stage keeps the list to one draw per frame; an empty list skips
			// every render state change.
			if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || activeParticles.isEmpty())
				return;

			Minecraft mc = Minecraft.m_91087_();
			Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
			PoseStack poseStack = event.getPoseStack();

			poseStack.m_85836_();
			// Particle positions are world coordinates; translating by minus cameraPos makes them
			// camera-relative before the matrix is read, and this push must pair with the pop at
			// the end or the pose stack grows by one level each frame.
			poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableCull();
			// With culling off a quad shows whatever its winding, and with depth testing off
			// particles draw over terrain and entities; both are switched back on after the draw.
			RenderSystem.disableDepthTest();
			RenderSystem.setShader(GameRenderer::m_172811_);

			Tesselator tesselator = Tesselator.m_85913_();
			BufferBuilder bufferBuilder = tesselator.m_85915_();
			// QUADS mode takes vertices in groups of four, so every draw helper below emits a
			// multiple of four.
			bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
			Matrix4f matrix = poseStack.m_85850_().m_252922_();

			// The two camera vectors read here span the plane each shape is built in, so every
			// shape is laid out against the same pair of camera axes wherever the particle is.
			float cx = mc.f_91063_.m_109153_().m_252775_().x();
			float cy = mc.f_91063_.m_109153_().m_252775_().y();
			float cz = mc.f_91063_.m_109153_().m_252775_().z();
			float ux = mc.f_91063_.m_109153_().m_253028_().x();
			float uy = mc.f_91063_.m_109153_().m_253028_().y();
			float uz = mc.f_91063_.m_109153_().m_253028_().z();

			// Theme-based or rainbow colors
			boolean rainbow = getSettingBool("Rainbow");
			// mainColor is read as 0xRRGGBB, so 0xFF8000 gives r 1.0, g about 0.502 and b 0.0; any
			// higher byte is ignored and alpha comes from age instead.
			float rTheme = ((ClickGUI.mainColor >> 16) & 0xFF) / 255.0F;
			float gTheme = ((ClickGUI.mainColor >> 8) & 0xFF) / 255.0F;
			float bTheme = (ClickGUI.mainColor & 0xFF) / 255.0F;

			for (CustomParticle p : activeParticles) {
				float size = (float) p.size;
				float px = (float) p.x;
				float py = (float) p.y;
				float pz = (float) p.z;
				// Fades linearly: with maxAge 30 and age 15, alpha is 0.5; the tick removes a
				// particle when its age reaches maxAge, so this never reaches zero, and maxAge is
				// at least 20.
				float alpha = 1.0F - (float) p.age / p.maxAge;
				float r = rTheme;
				float g = gTheme;
				float b = bTheme;

				if (rainbow) {
					// Hue runs through its cycle every 4000 ms and is shifted by position: one
					// block more in x or y adds 100 ms, or 0.025 of the cycle, so nearby particles
					// get nearby colours.
					float hue = (System.currentTimeMillis() + (int) (px * 100) + (int) (py * 100)) % 4000L / 4000.0F;
					int rgb = Color.HSBtoRGB(hue, 1.0F, 1.0F);
					r = ((rgb >> 16) & 0xFF) / 255.0F;
					g = ((rgb >> 8) & 0xFF) / 255.0F;
					b = (rgb & 0xFF) / 255.0F;
				}

				// A shape name none of these branches matches draws nothing; spawn turns Random
				// into one of the five names handled here.
				if (p.shape.equals("Circle")) {
					drawCircle(bufferBuilder, matrix, px, py, pz, size, cx, cy, cz, ux, uy, uz, r, g, b, alpha);
				} else if (p.shape.equals("Triangle")) {
					drawTriangle(bufferBuilder, matrix, px, py, pz, size, cx, cy, cz, ux, uy, uz, r, g, b, alpha);
				} else if (p.shape.equals("Square")) {
					drawSquare(bufferBuilder, matrix, px, py, pz, size, cx, cy, cz, ux, uy, uz, r, g, b, alpha);
				} else if (p.shape.equals("Heart")) {
					drawHeart(bufferBuilder, matrix, px, py, pz, size, cx, cy, cz, ux, uy, uz, r, g, b, alpha);
				} else if (p.shape.equals("Star")) {
					drawStar(bufferBuilder, matrix, px, py, pz, size, cx, cy, cz, ux, uy, uz, r, g, b, alpha);
				}
			}

			// One draw call covers all particles; the calls after it leave depth testing and
			// culling on and blending off.
			tesselator.m_85914_();
			RenderSystem.enableDepthTest();
			RenderSystem.enableCull();
			RenderSystem.disableBlend();
			poseStack.m_85849_();
		}

		/**
		 * Each velocity part is uniform within ±speed/2, so the default 0.1 gives up to 0.05 per
		 * tick on each axis; the lifetime is 20 to 39 ticks.
		 */
		private static void spawn(double x, double y, double z, double speed, double size, String shape, double gravity) {
			double mx = (random.nextDouble() - 0.5) * speed;
			double my = (random.nextDouble() - 0.5) * speed;
			double mz = (random.nextDouble() - 0.5) * speed;
			// Random is resolved for each particle as it spawns, so one burst mixes shapes and
			// each particle keeps its shape for life.
			if (shape.equalsIgnoreCase("Random")) {
				String[] shapes = new String[]{"Heart", "Circle", "Triangle", "Square", "Star"};
				shape = shapes[random.nextInt(shapes.length)];
			}
			activeParticles.add(new CustomParticle(x, y, z, mx, my, mz, size, shape, gravity, 20 + random.nextInt(20)));
		}

		private static ClickGUI.ModuleBase findOrRegisterModule() {
			// Matched by exact name, so a module already listed as "Particles" is reused with its
			// current settings.
			for (ClickGUI.ModuleBase m : ClickGUI.modules) {
				if (m.name.equals("Particles"))
					return m;
			}
			ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("Particles", "Visual") {
			};
			m.settings.add(new ClickGUI.ModuleBase.Setting("Shape", List.of("Heart", "Circle", "Triangle", "Square", "Star", "Random")));
			m.settings.add(new ClickGUI.ModuleBase.Setting("CountVal", 5));
			m.settings.add(new ClickGUI.ModuleBase.Setting("SpeedVal", 10));
			m.settings.add(new ClickGUI.ModuleBase.Setting("OffestVal", 20));
			m.settings.add(new ClickGUI.ModuleBase.Setting("SizeVal", 10));
			m.settings.add(new ClickGUI.ModuleBase.Setting("GravityVal", 0));
			m.settings.add(new ClickGUI.ModuleBase.Setting("Rainbow", false));
			m.settings.add(new ClickGUI.ModuleBase.Setting("Death", false));
			m.settings.add(new ClickGUI.ModuleBase.Setting("Hit", false));
			m.settings.add(new ClickGUI.ModuleBase.Setting("Sky", false));
			m.settings.add(new ClickGUI.ModuleBase.Setting("Air", false));
			m.settings.add(new ClickGUI.ModuleBase.Setting("Walk", false));
			m.settings.add(new ClickGUI.ModuleBase.Setting("Item", false));
			m.settings.add(new ClickGUI.ModuleBase.Setting("Projectile", false));
			// The module joins ClickGUI.modules before ConfigSystem.load runs, so it is already in
			// the list when load is called.
			ClickGUI.modules.add(m);
			ClickGUI.ConfigSystem.load();
			return m;
		}

		/**
		 * Lookups ignore case and take the first match; a null module or a missing setting gives
		 * false here, 0 below and "Square" for modes, which turns effects off or picks the square
		 * shape.
		 */
		private static boolean getSettingBool(String name) {
			if (module == null) return false;
			for (ClickGUI.ModuleBase.Setting s : module.settings) {
				if (s.name.equalsIgnoreCase(name)) return s.state;
			}
			return false;
		}

		private static int getSettingVal(String name) {
			if (module == null) return 0;
			for (ClickGUI.ModuleBase.Setting s : module.settings) {
				if (s.name.equalsIgnoreCase(name)) return s.val;
			}
			return 0;
		}

		/**
		 * Only settings that have a mode list qualify, so a flag or number with the same name is
		 * skipped; the result is the entry at modeIdx.
		 */
		private static String getSettingMode(String name) {
			if (module == null) return "Square";
			for (ClickGUI.ModuleBase.Setting s : module.settings) {
				if (s.name.equalsIgnoreCase(name) && s.modes != null) {
					return s.modes.get(s.modeIdx);
				}
			}
			return "Square";
		}

		private static void drawSquare(VertexConsumer buffer, Matrix4f matrix, float x, float y, float z, float size, float cx, float cy, float cz, float ux, float uy, float uz, float r, float g, float b, float a) {
			// Corners are the centre plus or minus size along each camera vector, giving a square
			// 2*size across, 0.2 at default size, listed in order around the centre.
			float x1 = x - cx * size - ux * size;
			float y1 = y - cy * size - uy * size;
			float z1 = z - cz * size - uz * size;
			float x2 = x + cx * size - ux * size;
			float y2 = y + cy * size - uy * size;
			float z2 = z + cz * size - uz * size;
			float x3 = x + cx * size + ux * size;
			float y3 = y + cy * size + uy * size;
			float z3 = z + cz * size + uz * size;
			float x4 = x - cx * size + ux * size;
			float y4 = y - cy * size + uy * size;
			float z4 = z - cz * size + uz * size;
			buffer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x4, y4, z4).m_85950_(r, g, b, a).m_5752_();
		}

		private static void drawTriangle(VertexConsumer buffer, Matrix4f matrix, float x, float y, float z, float size, float cx, float cy, float cz, float ux, float uy, float uz, float r, float g, float b, float a) {
			float x1 = x - cx * size - ux * size;
			float y1 = y - cy * size - uy * size;
			float z1 = z - cz * size - uz * size;
			float x2 = x + cx * size - ux * size;
			float y2 = y + cy * size - uy * size;
			float z2 = z + cz * size - uz * size;
			// The apex sits size along the second vector and is emitted twice, so the triangle
			// fills a four-vertex quad whose last edge has zero length.
			float x3 = x + ux * size;
			float y3 = y + uy * size;
			float z3 = z + uz * size;
			buffer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
		}

		private static void drawCircle(VertexConsumer buffer, Matrix4f matrix, float x, float y, float z, float size, float cx, float cy, float cz, float ux, float uy, float uz, float r, float g, float b, float a) {
			// Eight rim points 45 degrees apart; each pass emits the centre plus three consecutive
			// rim points as one quad spanning two segments, so four passes close the circle with
			// 16 vertices.
			int segments = 8;
			float angleStep = (float) (2 * Math.PI / segments);
			for (int i = 0; i < segments; i += 2) {
				float a1 = i * angleStep;
				float a2 = (i + 1) * angleStep;
				float a3 = (i + 2) * angleStep;
				float x1 = x + (cx * (float) Math.cos(a1) + ux * (float) Math.sin(a1)) * size;
				float y1 = y + (cy * (float) Math.cos(a1) + uy * (float) Math.sin(a1)) * size;
				float z1 = z + (cz * (float) Math.cos(a1) + uz * (float) Math.sin(a1)) * size;
				float x2 = x + (cx * (float) Math.cos(a2) + ux * (float) Math.sin(a2)) * size;
				float y2 = y + (cy * (float) Math.cos(a2) + uy * (float) Math.sin(a2)) * size;
				float z2 = z + (cz * (float) Math.cos(a2) + uz * (float) Math.sin(a2)) * size;
				float x3 = x + (cx * (float) Math.cos(a3) + ux * (float) Math.sin(a3)) * size;
				float y3 = y + (cy * (float) Math.cos(a3) + uy * (float) Math.sin(a3)) * size;
				float z3 = z + (cz * (float) Math.cos(a3) + uz * (float) Math.sin(a3)) * size;
				buffer.m_252986_(matrix, x, y, z).m_85950_(r, g, b, a).m_5752_();
				buffer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
				buffer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
				buffer.m_252986_(matrix, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
			}
		}

		private static void drawHeart(VertexConsumer buffer, Matrix4f matrix, float x, float y, float z, float size, float cx, float cy, float cz, float ux, float uy, float uz, float r, float g, float b, float a) {
			float x1 = x - cx * size - ux * size;
			float y1 = y - cy * size - uy * size;
			float z1 = z - cz * size - uz * size;
			float x2 = x + cx * size - ux * size;
			float y2 = y + cy * size - uy * size;
			float z2 = z + cz * size - uz * size;
			// Upper points lie 1.2*size to each side and 0.5*size along the second vector; the
			// quad goes bottom, right, top, left, and its bottom and top points move along world y
			// by -0.5*size and +size, not along the camera vectors.
			float x3 = x + cx * size * 1.2F + ux * size * 0.5F;
			float y3 = y + cy * size * 1.2F + uy * size * 0.5F;
			float z3 = z + cz * size * 1.2F + uz * size * 0.5F;
			float x4 = x - cx * size * 1.2F + ux * size * 0.5F;
			float y4 = y - cy * size * 1.2F + uy * size * 0.5F;
			float z4 = z - cz * size * 1.2F + uz * size * 0.5F;
			buffer.m_252986_(matrix, x, y - size * 0.5F, z).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x, y + size, z).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x4, y4, z4).m_85950_(r, g, b, a).m_5752_();
		}

		private static void drawStar(VertexConsumer buffer, Matrix4f matrix, float x, float y, float z, float size, float cx, float cy, float cz, float ux, float uy, float uz, float r, float g, float b, float a) {
			// Emitted as centre, a tip size along the second vector, then points 0.8*size to each
			// side and 0.5*size back along it, as one four-vertex quad.
			float x1 = x + ux * size;
			float y1 = y + uy * size;
			float z1 = z + uz * size;
			float x2 = x + cx * size * 0.8F - ux * size * 0.5F;
			float y2 = y + cy * size * 0.8F - uy * size * 0.5F;
			float z2 = z + cz * size * 0.8F - uz * size * 0.5F;
			float x3 = x - cx * size * 0.8F - ux * size * 0.5F;
			float y3 = y - cy * size * 0.8F - uy * size * 0.5F;
			float z3 = z - cz * size * 0.8F - uz * size * 0.5F;
			buffer.m_252986_(matrix, x, y, z).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, a).m_5752_();
			buffer.m_252986_(matrix, x3, y3, z3).m_85950_(r, g, b, a).m_5752_();
		}
	}

	/**
	 * Mutable state held in activeParticles; after construction only tick changes it, and the
	 * renderer reads position, size, shape, age and maxAge.
	 */
	private static class CustomParticle {
		public double x, y, z, motionX, motionY, motionZ, size, gravity;
		public String shape;
		public int age, maxAge;

		public CustomParticle(double x, double y, double z, double motionX, double motionY, double motionZ, double size, String shape, double gravity, int maxAge) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.motionX = motionX;
			this.motionY = motionY;
			this.motionZ = motionZ;
			this.size = size;
			this.shape = shape;
			this.gravity = gravity;
			this.age = 0;
			this.maxAge = maxAge;
		}

		public void tick() {
			// Gravity is applied before the move, so it shapes the same tick's step; the damping
			// after the move shrinks velocity by 8% per tick, turning 0.05 into 0.046 and then
			// about 0.0423, so without gravity a particle drifts at most about 0.625 along that
			// axis.
			motionY -= gravity;
			x += motionX;
			y += motionY;
			z += motionZ;
			motionX *= 0.92;
			motionY *= 0.92;
			motionZ *= 0.92;
			age++;
		}
	}
}
