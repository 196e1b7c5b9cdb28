// Stand-in for the host (Minecraft 1.20.1): a named key binding that is down or up and counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final String category;
    private InputConstants.Key key;
    private boolean isDown;
    /** Clicks not yet consumed. */
    public int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    public String m_90860_() { return name; }

    public String m_90858_() { return category; }

    public InputConstants.Key getKey() { return key; }

    public boolean m_90857_() { return isDown; }

    public void m_7249_(boolean down) { isDown = down; }

    /** Clicks every mapping of the current client's options bound to the key. */
    public static void m_90835_(InputConstants.Key key) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91066_ == null) return;
        for (KeyMapping m : mc.f_91066_.keyMappings) if (m.key.equals(key)) m.clickCount++;
    }

    /** Sets down/up every mapping of the current client's options bound to the key. */
    public static void m_90837_(InputConstants.Key key, boolean down) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91066_ == null) return;
        for (KeyMapping m : mc.f_91066_.keyMappings) if (m.key.equals(key)) m.m_7249_(down);
    }

    @Override
    public String toString() { return "KeyMapping[" + name + " " + key + "]"; }
}
