// Stand-in for the host (Minecraft 1.20.1): one option value.
package net.minecraft.client;

public class OptionInstance<T> {
    private final String caption;
    private T value;

    public OptionInstance(String caption, T initial) {
        this.caption = caption;
        this.value = initial;
    }

    public T m_231551_() { return value; }

    public void m_231514_(T value) { this.value = value; }
}
