// Stand-in for the host (Forge 47): an event bus; register(Class) takes the class's static @SubscribeEvent methods.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; any other object: its instance @SubscribeEvent methods. */
    void register(Object target);

    /** Hands the event to every listener of its class or a supertype; true when it ends cancelled. */
    boolean post(Event event);

    /** Drops every listener. */
    void clear();
}
