// Stand-in for the host (Minecraft 1.20.1): input keys, each a type (keyboard key or mouse button) and a GLFW code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static Key getKey(int value, Type type) {
        return type.getOrCreate(value);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public synchronized Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() { return type; }

        public int getValue() { return value; }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() { return Objects.hash(type, value); }

        /**
         * Gives the type and code, such as KEYSYM:65, unlike Minecraft, where a key's toString
         * gives its name, such as "key.keyboard.a".
         */
        @Override
        public String toString() { return type + ":" + value; }
    }
}
