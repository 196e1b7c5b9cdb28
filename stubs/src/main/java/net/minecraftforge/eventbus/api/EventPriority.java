// Stand-in for the host (Forge 47): listener priorities, highest called first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
