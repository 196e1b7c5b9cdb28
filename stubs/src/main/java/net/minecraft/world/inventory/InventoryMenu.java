// Stand-in for the host (Minecraft 1.20.1): the player's own menu: craft result, 2x2 grid, armor, main, hotbar, offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    /**
     * The result (index 0) and the 2x2 grid share one plain container, unlike Minecraft's separate
     * crafting and result containers.
     */
    public final SimpleContainer craftSlots = new SimpleContainer(5);

    public InventoryMenu(Inventory inventory) {
        super(0);
        addSlot(new Slot(craftSlots, 0, 154, 28));
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 2; col++) addSlot(new Slot(craftSlots, 1 + col + row * 2, 98 + col * 18, 18 + row * 18));
        for (int i = 0; i < 4; i++) addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62));
    }
}
