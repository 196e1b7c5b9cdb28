// Stand-in for the host (Minecraft 1.20.1): the connection to the server; keeps the commands and chat lines sent.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    public final List<String> sentCommands = new ArrayList<>();
    public final List<String> sentChats = new ArrayList<>();

    /** sendCommand (without the leading slash). */
    public void m_246623_(String command) { sentCommands.add(command); }

    /** sendChat. */
    public void m_246175_(String message) { sentChats.add(message); }
}
