package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Fabric API's server lifecycle events, fired by the stand-in server.
 */
public final class ServerLifecycleEvents {
    public static final Event<Consumer<MinecraftServer>> SERVER_STARTING = new Event<>(ServerLifecycleEvents::all);
    public static final Event<Consumer<MinecraftServer>> SERVER_STOPPING = new Event<>(ServerLifecycleEvents::all);

    private ServerLifecycleEvents() {
    }

    static Consumer<MinecraftServer> all(List<Consumer<MinecraftServer>> listeners) {
        return server -> listeners.forEach(listener -> listener.accept(server));
    }
}
