package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's client entry point type; a dedicated server never calls it.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
