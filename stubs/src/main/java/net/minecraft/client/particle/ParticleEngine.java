// Stand-in for the host (Minecraft 1.20.1): the live particles, one queue per render type (the particle class's simple name).
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

public class ParticleEngine {
    public final Map<Object, Queue<Particle>> particles = new LinkedHashMap<>();

    public void add(Particle particle) {
        particles.computeIfAbsent(particle.getClass().getSimpleName(), k -> new ArrayDeque<>()).add(particle);
    }

    public void tick() {
        for (Queue<Particle> queue : particles.values()) {
            for (Particle p : queue) {
                if (p.isAlive()) p.tick();
            }
            queue.removeIf(p -> !p.isAlive());
        }
    }
}
