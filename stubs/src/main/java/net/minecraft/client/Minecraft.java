// Stand-in for the host (Minecraft 1.20.1): the client: its parts, the game loop (tick, frame) and input as events.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;
import java.util.UUID;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.ModLoader;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class Minecraft {
    private static Minecraft instance;

    public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1;
    /** The host's own fog colour, before ComputeFogColor. */
    public static final float FOG_RED = 0.5F, FOG_GREEN = 0.7F, FOG_BLUE = 1.0F;
    /** How far behind (or in front of) the eyes the third-person camera sits. */
    public static final double THIRD_PERSON_DISTANCE = 4.0D;

    public final File f_91069_;
    public final Options f_91066_;
    public final Font f_91062_;
    public final Gui f_91065_;
    public final GameRenderer f_91063_;
    public final ParticleEngine f_91061_;
    public MultiPlayerGameMode f_91072_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public HitResult f_91077_;
    public Entity f_91076_;

    private final Window window;
    private final RenderBuffers renderBuffers;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final MobEffectTextureManager mobEffectTextures;
    private final Thread thread;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** The last mouse position the client got. */
    public double mouseX, mouseY;
    /** Results of the last frame: the field of view after ComputeFov, the fog colour after ComputeFogColor. */
    public double fov;
    public float fogRed, fogGreen, fogBlue;
    public int ticks, frames;

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        this.thread = Thread.currentThread();
        instance = this;
        // Jumping posts the jump event on the FORGE bus, as the host does.
        LivingEntity.jumpListener = entity -> MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(entity));
        this.f_91066_ = new Options();
        this.f_91062_ = new Font();
        this.window = new Window(1L, 480, 270);
        this.f_91065_ = new Gui(this);
        this.f_91063_ = new GameRenderer();
        this.renderBuffers = new RenderBuffers();
        this.entityRenderDispatcher = new EntityRenderDispatcher();
        this.f_91061_ = new ParticleEngine();
        this.mobEffectTextures = new MobEffectTextureManager();
        this.f_91072_ = new MultiPlayerGameMode(this);
        this.f_91073_ = new ClientLevel();
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++)
                for (int y = 60; y < 64; y++) f_91073_.setBlock(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
        UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
        this.f_91074_ = new LocalPlayer(f_91073_, new GameProfile(id, "Player"), new ClientPacketListener());
        f_91074_.setPos(0.5D, 64.0D, 0.5D);
        f_91073_.addEntity(f_91074_);
    }

    /** Makes a new client the instance (game directory created if missing) and loads the mods into it. */
    public static Minecraft start(File gameDirectory) {
        gameDirectory.mkdirs();
        Minecraft mc = new Minecraft(gameDirectory);
        ModLoader.loadMods();
        return mc;
    }

    public static Minecraft m_91087_() { return instance; }

    public Window m_91268_() { return window; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public MobEffectTextureManager m_91306_() { return mobEffectTextures; }

    /** Runs the task now on the client thread; from another thread it runs at the start of the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            synchronized (tasks) { tasks.add(task); }
        }
    }

    /** setScreen: the old screen is removed, the new one is sized to the window's gui-scaled size. */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        f_91080_ = screen;
        if (old != null && old != screen) old.m_7861_();
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
            screen.m_94757_(mouseX, mouseY);
        }
    }

    // ---- game loop ----

    /** One client tick: entities move on (last position, tick count), ClientTickEvent START, screen and particles tick, END. */
    public void tick() {
        while (true) {
            Runnable r;
            synchronized (tasks) { r = tasks.poll(); }
            if (r == null) break;
            r.run();
        }
        if (f_91073_ != null) for (Entity e : new ArrayList<>(f_91073_.entities)) e.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ticks++;
    }

    public void frame() { frame(1.0F); }

    /** One frame, in the client's order of events (see the class comment of each event). */
    public void frame(float partialTick) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        Camera camera = f_91063_.m_109153_();
        setupCamera(camera, partialTick);

        ViewportEvent.ComputeFov fovEvent = new ViewportEvent.ComputeFov(f_91063_, camera, partialTick, f_91066_.fov, true);
        MinecraftForge.EVENT_BUS.post(fovEvent);
        fov = fovEvent.getFOV();
        ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(f_91063_, camera, partialTick, FOG_RED, FOG_GREEN, FOG_BLUE);
        MinecraftForge.EVENT_BUS.post(fog);
        fogRed = fog.getRed();
        fogGreen = fog.getGreen();
        fogBlue = fog.getBlue();

        if (f_91073_ != null) {
            renderLivingEntities(partialTick);
            Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(fov),
                    window.m_85445_() / (float) window.m_85446_(), 0.05F, 512.0F);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), projection, partialTick, camera));
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), projection, partialTick, camera));
        }
        if (f_91074_ != null) {
            // Both hands share one pose stack, main hand first, as in the host.
            PoseStack hands = new PoseStack();
            for (InteractionHand hand : InteractionHand.values()) {
                float swing = hand == InteractionHand.MAIN_HAND ? f_91074_.attackAnim : 0.0F;
                MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, hands, renderBuffers.m_110104_(), partialTick, swing, f_91074_.m_21120_(hand)));
            }
        }

        GuiGraphics graphics = new GuiGraphics(this, renderBuffers.m_110104_());
        f_91065_.render(graphics, partialTick);
        Screen screen = f_91080_;
        if (screen != null) {
            screen.m_88315_(graphics, (int) mouseX, (int) mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, (int) mouseX, (int) mouseY, partialTick));
        }
        renderBuffers.m_110104_().m_109911_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
        frames++;
    }

    /** Runs the ticks, each followed by a frame. */
    public void runTicks(int count) {
        for (int i = 0; i < count; i++) {
            tick();
            frame();
        }
    }

    /** The camera at the player's eyes looking their way; in third person THIRD_PERSON_DISTANCE behind (or in front, facing back). */
    private void setupCamera(Camera camera, float partialTick) {
        if (f_91074_ == null) return;
        Vec3 eye = f_91074_.m_20299_(partialTick);
        float yRot = f_91074_.yRot, xRot = f_91074_.xRot;
        CameraType type = f_91066_.m_92176_();
        if (!type.m_90612_()) {
            if (type.m_90613_()) {
                yRot += 180.0F;
                xRot = -xRot;
            }
            double y = Math.toRadians(yRot), x = Math.toRadians(xRot);
            Vec3 look = new Vec3(-Math.sin(y) * Math.cos(x), -Math.sin(x), Math.cos(y) * Math.cos(x));
            eye = eye.m_82546_(look.m_82490_(THIRD_PERSON_DISTANCE));
        }
        camera.setPosition(eye);
        camera.setRotation(yRot, xRot);
        entityRenderDispatcher.setCameraOrientation(new Quaternionf(camera.rotation()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderLivingEntities(float partialTick) {
        for (Entity e : f_91073_.m_104735_()) {
            if (!(e instanceof LivingEntity living)) continue;
            EntityRenderer<?> renderer = entityRenderDispatcher.getRenderer(living);
            if (!(renderer instanceof LivingEntityRenderer lr)) continue;
            PoseStack pose = new PoseStack();
            if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(living, lr, partialTick, pose, renderBuffers.m_110104_(), 0xF000F0))) continue;
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post(living, lr, partialTick, pose, renderBuffers.m_110104_(), 0xF000F0));
        }
    }

    // ---- input ----

    /** A key press: the open screen's keyPressed, with no screen the bound key mappings go down and are clicked; then InputEvent.Key PRESS. */
    public void keyPress(int key) {
        Screen screen = f_91080_;
        if (screen != null) {
            screen.m_7933_(key, 0, 0);
        } else {
            InputConstants.Key k = InputConstants.Type.KEYSYM.getOrCreate(key);
            KeyMapping.m_90837_(k, true);
            KeyMapping.m_90835_(k);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW_PRESS, 0));
    }

    /** A key release: the bound key mappings go up; then InputEvent.Key RELEASE. */
    public void keyRelease(int key) {
        KeyMapping.m_90837_(InputConstants.Type.KEYSYM.getOrCreate(key), false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW_RELEASE, 0));
    }

    /** A typed character goes to the open screen's charTyped. */
    public void typeChar(char c) {
        if (f_91080_ != null) f_91080_.m_5534_(c, 0);
    }

    public void mouseMove(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null) f_91080_.m_94757_(x, y);
    }

    /** Over a screen: MouseButtonPressed.Pre, then the screen's mouseClicked unless cancelled; with no screen the button's key mapping goes down and is clicked. */
    public void mousePress(double x, double y, int button) {
        mouseMove(x, y);
        Screen screen = f_91080_;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) screen.m_6375_(x, y, button);
        } else {
            InputConstants.Key k = InputConstants.Type.MOUSE.getOrCreate(button);
            KeyMapping.m_90837_(k, true);
            KeyMapping.m_90835_(k);
        }
    }

    /** Over a screen: MouseButtonReleased.Pre, then the screen's mouseReleased unless cancelled; with no screen the button's key mapping goes up. */
    public void mouseRelease(double x, double y, int button) {
        mouseMove(x, y);
        Screen screen = f_91080_;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(screen, x, y, button))) screen.m_6348_(x, y, button);
        } else {
            KeyMapping.m_90837_(InputConstants.Type.MOUSE.getOrCreate(button), false);
        }
    }

    /** Over a screen: MouseDragged.Pre, then the screen's mouseDragged unless cancelled. */
    public void mouseDrag(double x, double y, int button, double dx, double dy) {
        mouseMove(x, y);
        Screen screen = f_91080_;
        if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseDragged.Pre(screen, x, y, button, dx, dy)))
            screen.m_7979_(x, y, button, dx, dy);
    }

    /** The wheel over the open screen goes to its mouseScrolled. */
    public void mouseScroll(double x, double y, double delta) {
        mouseMove(x, y);
        if (f_91080_ != null) f_91080_.m_6050_(x, y, delta);
    }

    /** Chat the player sends: ClientChatEvent, then unless cancelled a leading "/" goes as a command (without it), else as chat. */
    public void sendChat(String message) {
        ClientChatEvent event = new ClientChatEvent(message);
        if (MinecraftForge.EVENT_BUS.post(event) || f_91074_ == null || f_91074_.f_108617_ == null) return;
        String msg = event.getMessage();
        if (msg.startsWith("/")) f_91074_.f_108617_.m_246623_(msg.substring(1));
        else f_91074_.f_108617_.m_246175_(msg);
    }

    /** Chat that arrives: ClientChatReceivedEvent, then unless cancelled the event's message is added to the chat. */
    public void receiveChat(Component message) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent(message);
        if (!MinecraftForge.EVENT_BUS.post(event)) f_91065_.m_93076_().m_93785_(event.getMessage());
    }
}
