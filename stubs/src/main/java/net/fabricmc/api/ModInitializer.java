package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's main entry point type, called once the mod is loaded.
 */
public interface ModInitializer {
    void onInitialize();
}
