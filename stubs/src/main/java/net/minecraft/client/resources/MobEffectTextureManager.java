// Stand-in for the host (Minecraft 1.20.1): one icon sprite per mob effect, named after the effect.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    private final Map<MobEffect, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlasSprite m_118732_(MobEffect effect) {
        return sprites.computeIfAbsent(effect, e -> new TextureAtlasSprite(e.m_19481_()));
    }
}
