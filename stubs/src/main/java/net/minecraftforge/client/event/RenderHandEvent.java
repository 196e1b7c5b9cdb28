// Stand-in for the host (Forge 47): a first-person hand is about to be drawn (cancel to skip it).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    private final InteractionHand hand;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;
    private final float partialTick;
    private final float swingProgress;
    private final ItemStack stack;

    /**
     * Unlike Forge's RenderHandEvent, this one takes and offers no packed light, interpolated
     * pitch or equip progress, so code that reads those has nothing to call here.
     */
    public RenderHandEvent(InteractionHand hand, PoseStack poseStack, MultiBufferSource multiBufferSource,
                           float partialTick, float swingProgress, ItemStack stack) {
        this.hand = hand;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
        this.partialTick = partialTick;
        this.swingProgress = swingProgress;
        this.stack = stack;
    }

    public InteractionHand getHand() { return hand; }

    public PoseStack getPoseStack() { return poseStack; }

    public MultiBufferSource getMultiBufferSource() { return multiBufferSource; }

    public float getPartialTick() { return partialTick; }

    public float getSwingProgress() { return swingProgress; }

    public ItemStack getItemStack() { return stack; }
}
