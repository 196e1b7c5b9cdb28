// Stand-in for the host (Minecraft 1.20.1): the client's game mode: keeps the clicks and block uses it sends.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    public record Click(int containerId, int slot, int button, ClickType type) {}

    private final Minecraft minecraft;
    public final List<Click> clicks = new ArrayList<>();
    public final List<BlockHitResult> uses = new ArrayList<>();
    public boolean destroying;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * handleInventoryMouseClick: keeps the click; a QUICK_MOVE on the player's open menu (same container id) moves
     * the slot's stack to the first empty slot of another container, or leaves it.
     */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        clicks.add(new Click(containerId, slotId, button, type));
        AbstractContainerMenu menu = player.f_36096_;
        if (type != ClickType.QUICK_MOVE || menu == null || menu.f_38840_ != containerId) return;
        if (slotId < 0 || slotId >= menu.f_38839_.size()) return;
        Slot from = menu.m_38853_(slotId);
        ItemStack stack = from.m_7993_();
        if (stack.m_41619_()) return;
        for (Slot to : menu.f_38839_) {
            if (to.f_40218_ != from.f_40218_ && !to.m_6657_() && to.m_5857_(stack)) {
                to.set(stack);
                from.set(ItemStack.f_41583_);
                return;
            }
        }
    }

    /** useItemOn: keeps the hit. */
    public void m_233732_(LocalPlayer player, InteractionHand hand, BlockHitResult hit) { uses.add(hit); }

    /** isDestroying. */
    public boolean m_105296_() { return destroying; }
}
