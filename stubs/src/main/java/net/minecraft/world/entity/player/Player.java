// Stand-in for the host (Minecraft 1.20.1): a player with profile, inventory, hunger and the open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory;
    private final FoodData foodData = new FoodData();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu f_36096_;
    public boolean creative, spectator;

    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        this.eyeHeight = 1.62F;
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory);
        this.f_36096_ = inventoryMenu;
        if (profile.getId() != null) setUUID(profile.getId());
    }

    public GameProfile m_36316_() { return gameProfile; }

    public FoodData m_36324_() { return foodData; }

    public Inventory m_150109_() { return inventory; }

    public boolean m_7500_() { return creative; }

    public boolean m_5833_() { return spectator; }

    public void m_5661_(Component message, boolean actionBar) {}

    public void m_6915_() {
        ItemStack carried = f_36096_.m_142621_();
        // Items the inventory can't take are discarded here, whereas Minecraft's
        // placeItemBackInInventory drops them in the world.
        if (!carried.m_41619_()) inventory.add(carried);
        f_36096_.setCarried(ItemStack.f_41583_);
        f_36096_ = inventoryMenu;
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

    private static int slotIndex(EquipmentSlot slot, Inventory inv) {
        return switch (slot) {
            case MAINHAND -> inv.selected;
            case OFFHAND -> Inventory.OFFHAND;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.m_8020_(slotIndex(slot, inventory)); }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(slotIndex(slot, inventory), stack); }
}
