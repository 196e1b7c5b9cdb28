// Stand-in for the host (Forge 47): the registries the mod looks up; an item's key is its id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = item -> item == null ? null : new ResourceLocation(item.id);

    private ForgeRegistries() {}
}
