package net.mcreator.exodusclientnew;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * State machine. SCANNING queues every non-target chest in the P 1/P 2 box; MOVING walks to the
 * next chest; INTERACTING opens it and moves items. Collecting pulls matching items out of those
 * chests, and unloading then pushes them into the target chests. A round in which anything moved
 * triggers a rescan; a round with no moves ends the run.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class AutoSorter {
    private static ClickGUI.ModuleBase module;

    private enum SorterState { IDLE, SCANNING, MOVING, INTERACTING }
    private static SorterState currentSorterState = SorterState.IDLE;

    private static List<BlockPos> taskQueue = new ArrayList<>();
    private static BlockPos activeTarget = null;
    private static int tickTimer = 0;
    private static int antiStuckTimer = 0;
    private static int openAttempts = 0;

    private static boolean isCollectingMode = true;
    private static boolean itemsWereMovedInThisCycle = false;

    private static BlockPos p1 = null;
    private static BlockPos p2 = null;
    /**
     * Maps a target chest position to its filter text. Re-adding a position replaces its filter.
     */
    private static final Map<BlockPos, String> targets = new LinkedHashMap<>();

    public AutoSorter() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null) return;

        if (module == null) module = findOrRegisterModule();

        // Button settings act as one-shot triggers: each state is cleared on the tick it is seen.
        // They are handled before the enabled check, so corners and targets can be set while the
        // module is off.
        ClickGUI.ModuleBase.Setting p1Setting = getSetting("P 1");
        ClickGUI.ModuleBase.Setting p2Setting = getSetting("P 2");
        ClickGUI.ModuleBase.Setting idInputSetting = getSetting("ItemID");
        ClickGUI.ModuleBase.Setting addTargetSetting = getSetting("+ ADD TARGET");
        ClickGUI.ModuleBase.Setting clearTargetsSetting = getSetting("CLEAR TARGETS");
        ClickGUI.ModuleBase.Setting startSorterSetting = getSetting("START SORTER");
        ClickGUI.ModuleBase.Setting stopSorterSetting = getSetting("STOP SORTER");

        if (p1Setting != null && p1Setting.state) {
            p1Setting.state = false;
            p1 = getLookedBlock();
        }

        if (p2Setting != null && p2Setting.state) {
            p2Setting.state = false;
            p2 = getLookedBlock();
        }

        if (addTargetSetting != null && addTargetSetting.state) {
            addTargetSetting.state = false;
            if (idInputSetting != null) {
                String filter = idInputSetting.inputText;
                BlockPos lookedBlock = getLookedBlock();
                // Nothing is added when no block is under the crosshair or the text is empty; any
                // block is accepted, not only chests.
                if (lookedBlock != null && !filter.isEmpty()) targets.put(lookedBlock.m_7949_(), filter);
            }
        }

        if (clearTargetsSetting != null && clearTargetsSetting.state) {
            clearTargetsSetting.state = false;
            targets.clear();
        }

        if (startSorterSetting != null && startSorterSetting.state) {
            startSorterSetting.state = false;
            // Start is ignored until both corners are set.
            if (p1 != null && p2 != null) {
                currentSorterState = SorterState.SCANNING;
            }
        }

        if (stopSorterSetting != null && stopSorterSetting.state) {
            stopSorterSetting.state = false;
            stopSorter("Stopped.");
        }

        if (!module.enabled || mc.f_91073_ == null) {
            if (currentSorterState != SorterState.IDLE) {
                stopSorter("Module disabled.");
            }
            return;
        }

        if (currentSorterState == SorterState.IDLE) {
            return;
        }

        // Jump periodically in case the player got stuck while walking
        LocalPlayer player = mc.f_91074_;
        // Counts even during tickTimer waits and is reset only while a container is open, so
        // walking triggers a jump every 40 ticks.
        antiStuckTimer++;
        if (antiStuckTimer >= 40) {
            player.m_6135_();
            antiStuckTimer = 0;
        }

        // tickTimer = 1 skips the next tick; 2 skips two.
        if (tickTimer > 0) {
            tickTimer--;
            return;
        }

        switch (currentSorterState) {
            case SCANNING:
                buildTaskQueue(mc, player);
                // An empty scan means the box holds no non-target chests, which also ends a run
                // after a rescan.
                if (taskQueue.isEmpty()) {
                    stopSorter("Done.");
                    return;
                }
                // The moved flag spans one collect-and-unload round and is cleared at each scan.
                itemsWereMovedInThisCycle = false;
                nextTask();
                break;

            case MOVING:
                if (activeTarget == null) {
                    nextTask();
                    return;
                }

                BlockPos target = getCloserHalf(mc, player, activeTarget);
                lookAt(player, target);

                double distSq = target.m_123331_(player.m_20183_());

                // 9.0 is a squared distance, so the player keeps the forward key held until within
                // 3 blocks of the target's block position.
                if (distSq > 9.0) {
                    mc.f_91066_.f_92085_.m_7249_(true);
                } else {
                    mc.f_91066_.f_92085_.m_7249_(false);
                    currentSorterState = SorterState.INTERACTING;
                    tryOpen(mc, player, target);
                    tickTimer = 1;
                }
                break;

            case INTERACTING:
                // Only one pass of moves is made per opening. The screen is then closed and the
                // next task is picked.
                if (mc.f_91080_ instanceof AbstractContainerScreen<?> gui) {
                    antiStuckTimer = 0;
                    openAttempts = 0;
                    boolean moved = handleInventoryLogic(mc, player, gui);
                    if (moved) itemsWereMovedInThisCycle = true;

                    player.m_6915_();
                    tickTimer = 1;

                    // A full inventory switches to unloading and drops the remaining chests. The
                    // next scan queues them again.
                    if (isCollectingMode && isPlayerInventoryFull(gui)) {
                        startUnloading();
                    } else {
                        nextTask();
                    }
                } else if (++openAttempts >= 10) {
                    // A chest that shows no container screen after ten tries (a block above it,
                    // or no container at all) is skipped.
                    openAttempts = 0;
                    nextTask();
                } else {
                    // Retries every third tick until a container screen appears. The retry targets
                    // activeTarget itself, not the nearer half.
                    tryOpen(mc, player, activeTarget);
                    tickTimer = 2;
                }
                break;

            default:
                break;
        }
    }

    private static BlockPos getLookedBlock() {
        HitResult hit = Minecraft.m_91087_().f_91077_;
        return (hit instanceof BlockHitResult bHit) ? bHit.m_82425_().m_7949_() : null;
    }

    private static void tryOpen(Minecraft mc, LocalPlayer player, BlockPos pos) {
        Vec3 hitVec = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        BlockHitResult hit = new BlockHitResult(hitVec, Direction.UP, pos, false);
        mc.f_91072_.m_233732_(player, InteractionHand.MAIN_HAND, hit);
        player.m_6674_(InteractionHand.MAIN_HAND);
    }

    private static void lookAt(LocalPlayer player, BlockPos pos) {
        Vec3 targetVec = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        Vec3 playerPos = player.m_146892_();
        double dx = targetVec.f_82479_ - playerPos.f_82479_;
        double dy = targetVec.f_82480_ - playerPos.f_82480_;
        double dz = targetVec.f_82481_ - playerPos.f_82481_;
        double dist = Math.sqrt(dx * dx + dz * dz);
        // 57.29577951308232 is 180/π. Example: a target straight along +Z (dx 0, dz > 0) gives
        // atan2 of 90°, so yaw is 0. A target above eye level gives a negative pitch.
        player.m_146922_((float) (Math.atan2(dz, dx) * 57.29577951308232) - 90.0f);
        player.m_146926_((float) -(Math.atan2(dy, dist) * 57.29577951308232));
    }

    private static void buildTaskQueue(Minecraft mc, LocalPlayer player) {
        taskQueue.clear();
        if (p1 == null || p2 == null) return;

        Set<BlockPos> processed = new HashSet<>();

        for (BlockPos p : BlockPos.m_121940_(p1, p2)) {
            BlockState state = mc.f_91073_.m_8055_(p);

            if (state.m_60734_() instanceof ChestBlock) {
                BlockPos immutable = p.m_7949_();

                // Target chests are never queued for collecting.
                if (targets.containsKey(immutable)) continue;
                if (processed.contains(immutable)) continue;

                ChestType type = state.m_61143_(ChestBlock.f_51479_);

                // Visit a double chest only once; skip it entirely if either half is a target
                if (type != ChestType.SINGLE) {
                    BlockPos other = immutable.m_121945_(ChestBlock.m_51584_(state));
                    if (targets.containsKey(other)) continue;
                    processed.add(other);
                }

                taskQueue.add(immutable);
                processed.add(immutable);
            }
        }
        // Every scan starts a collecting phase.
        isCollectingMode = true;
    }

    /**
     * With an empty queue, collecting moves on to unloading. Unloading rescans if anything moved
     * in the round, or finishes if nothing did.
     */
    private static void nextTask() {
        if (taskQueue.isEmpty()) {
            if (isCollectingMode) {
                startUnloading();
            } else {
                if (itemsWereMovedInThisCycle) {
                    currentSorterState = SorterState.SCANNING;
                } else {
                    stopSorter("Finish.");
                }
            }
            return;
        }
        activeTarget = taskQueue.remove(0);
        currentSorterState = SorterState.MOVING;
    }

    private static void startUnloading() {
        isCollectingMode = false;
        taskQueue.clear();

        List<BlockPos> sortedTargets = new ArrayList<>(targets.keySet());
        // Targets are visited nearest-first, measured from the player's block position when
        // unloading starts.
        sortedTargets.sort(Comparator.comparingDouble(pos -> pos.m_123331_(Minecraft.m_91087_().f_91074_.m_20183_())));

        taskQueue.addAll(sortedTargets);
        nextTask();
    }

    /**
     * The filter is a list of substrings split on "/", matched case-insensitively against the item
     * id; one hit is enough. Example: "diamond / iron_" matches "minecraft:diamond_sword" and
     * "minecraft:iron_ingot". Blank parts are ignored, and a null or empty filter matches nothing.
     */
    private static boolean matchesFilter(String itemId, String filterQuery) {
        if (filterQuery == null || filterQuery.isEmpty()) return false;
        String[] parts = filterQuery.split("/");
        for (String part : parts) {
            String cleanPart = part.trim().toLowerCase();
            if (!cleanPart.isEmpty() && itemId.toLowerCase().contains(cleanPart)) {
                return true;
            }
        }
        return false;
    }

    // The last 36 slots of the menu are the player's inventory
    private static boolean isPlayerInventoryFull(AbstractContainerScreen<?> gui) {
        int containerSize = gui.m_6262_().f_38839_.size() - 36;
        for (int i = containerSize; i < gui.m_6262_().f_38839_.size(); i++) {
            if (gui.m_6262_().m_38853_(i).m_7993_().m_41619_()) return false;
        }
        return true;
    }

    private static boolean handleInventoryLogic(Minecraft mc, LocalPlayer player, AbstractContainerScreen<?> gui) {
        // Slots below containerSize belong to the opened container.
        int containerSize = gui.m_6262_().f_38839_.size() - 36;
        boolean movedAny = false;

        if (isCollectingMode) {
            // Collecting: every container stack matching any target's filter is shift-clicked into
            // the player's inventory.
            for (int i = 0; i < containerSize; i++) {
                ItemStack stack = gui.m_6262_().m_38853_(i).m_7993_();
                if (!stack.m_41619_()) {
                    String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
                    boolean shouldCollect = false;
                    for (String filter : targets.values()) {
                        if (matchesFilter(itemId, filter)) {
                            shouldCollect = true;
                            break;
                        }
                    }

                    if (shouldCollect) {
                        mc.f_91072_.m_171799_(gui.m_6262_().f_38840_, i, 0, ClickType.QUICK_MOVE, player);
                        // Only a stack that left its slot counts as moved: with the inventory or
                        // the chest full it stays, and counting it would rescan without end.
                        if (gui.m_6262_().m_38853_(i).m_7993_().m_41619_()) movedAny = true;
                    }
                }
            }
        } else {
            // Unloading: only player stacks matching this target's filter are shift-clicked into
            // the chest. activeTarget is the stored key, not the nearer half, so the lookup hits.
            String currentFilter = targets.get(activeTarget);
            for (int i = containerSize; i < gui.m_6262_().f_38839_.size(); i++) {
                ItemStack stack = gui.m_6262_().m_38853_(i).m_7993_();
                if (!stack.m_41619_()) {
                    String itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
                    if (matchesFilter(itemId, currentFilter)) {
                        mc.f_91072_.m_171799_(gui.m_6262_().f_38840_, i, 0, ClickType.QUICK_MOVE, player);
                        if (gui.m_6262_().m_38853_(i).m_7993_().m_41619_()) movedAny = true;
                    }
                }
            }
        }
        return movedAny;
    }

    private static BlockPos getCloserHalf(Minecraft mc, LocalPlayer player, BlockPos pos) {
        BlockState state = mc.f_91073_.m_8055_(pos);
        if (state.m_60734_() instanceof ChestBlock && state.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
            BlockPos otherHalf = pos.m_121945_(ChestBlock.m_51584_(state));
            // On a tie the given half is kept.
            return (pos.m_123331_(player.m_20183_()) <= otherHalf.m_123331_(player.m_20183_())) ? pos : otherHalf;
        }
        return pos;
    }

    private static void stopSorter(String msg) {
        // activeTarget and tickTimer keep their values. The forward key is released so the player
        // stops walking.
        currentSorterState = SorterState.IDLE;
        taskQueue.clear();
        antiStuckTimer = 0;
        Minecraft.m_91087_().f_91066_.f_92085_.m_7249_(false);
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_("§b[Exodus] " + msg), false);
        }
    }

    private static ClickGUI.ModuleBase findOrRegisterModule() {
        for (ClickGUI.ModuleBase m : ClickGUI.modules) if (m.name.equals("AutoSorter")) return m;
        ClickGUI.ModuleBase m = new ClickGUI.ModuleBase("AutoSorter", "Main") {};
        m.settings.add(new ClickGUI.ModuleBase.Setting("P 1"));
        m.settings.add(new ClickGUI.ModuleBase.Setting("P 2"));
        m.settings.add(new ClickGUI.ModuleBase.Setting("ItemID", "diamond", true));
        m.settings.add(new ClickGUI.ModuleBase.Setting("+ ADD TARGET"));
        m.settings.add(new ClickGUI.ModuleBase.Setting("CLEAR TARGETS"));
        m.settings.add(new ClickGUI.ModuleBase.Setting("START SORTER"));
        m.settings.add(new ClickGUI.ModuleBase.Setting("STOP SORTER"));

        ClickGUI.modules.add(m);
        ClickGUI.ConfigSystem.load();
        return m;
    }

    private static ClickGUI.ModuleBase.Setting getSetting(String name) {
        if (module == null) return null;
        for (ClickGUI.ModuleBase.Setting s : module.settings) if (s.name.equals(name)) return s;
        return null;
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    private static class AutoSorterForgeBusEvents {
        @SubscribeEvent
        public static void init(FMLCommonSetupEvent event) {
            new AutoSorter();
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void clientLoad(FMLClientSetupEvent event) {
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    private static class AutoSorterServerBusEvents {
        @SubscribeEvent
        public static void serverLoad(ServerStartingEvent event) {
        }
    }
}
