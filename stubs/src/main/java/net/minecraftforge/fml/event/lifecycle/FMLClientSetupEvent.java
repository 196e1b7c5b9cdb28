// Stand-in for the host (Forge 47): posted on the MOD bus for the client setup phase.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    /** Runs the work at once. */
    public void enqueueWork(Runnable work) { work.run(); }
}
