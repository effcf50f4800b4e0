package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's marker of the environment a class belongs to.
 */
public @interface Environment {
    EnvType value();
}
