// Stand-in for the host (Minecraft 1.20.1): a chest's rows of slots followed by the player's 27 main and 9 hotbar slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    public ChestMenu(int containerId, Inventory playerInventory, Container chest, int rows) {
        // Minecraft throws when the chest holds fewer than rows times nine stacks, but this stub
        // doesn't check.
        super(containerId);
        this.container = chest;
        this.rows = rows;
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(chest, col + row * 9, 8 + col * 18, 18 + row * 18));
        int top = 18 + rows * 18 + 13;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(playerInventory, col, 8 + col * 18, top + 58));
    }

    public Container getContainer() { return container; }

    public int getRowCount() { return rows; }
}
