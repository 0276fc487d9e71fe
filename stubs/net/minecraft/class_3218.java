// Stand-in for the host: a Minecraft server world.
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class class_3218 extends class_1937 {
    public class_3218(int bottomY) {
        super(bottomY);
    }

    public void tick() {
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
