// Stand-in for the host (Minecraft 1.20.1): the player's hunger (0..20).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int m_38702_() { return foodLevel; }

    public void setFoodLevel(int level) { foodLevel = Math.max(0, Math.min(20, level)); }
}
