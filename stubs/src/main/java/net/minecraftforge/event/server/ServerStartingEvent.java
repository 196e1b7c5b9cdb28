// Stand-in for the host (Forge 47): a server is starting (never posted on a client).
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
