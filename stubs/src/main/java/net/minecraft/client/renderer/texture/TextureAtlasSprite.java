// Stand-in for the host (Minecraft 1.20.1): a sprite known only by its name.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    public final String name;

    public TextureAtlasSprite(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite[" + name + "]";
    }
}
