// Stand-in for the host (Minecraft 1.20.1): the signature bytes of a chat message.
package net.minecraft.network.chat;

public record MessageSignature(byte[] bytes) {}
