package io.wispforest.owo.config.annotation;

/**
 * Stand-in for owo-lib's Mod Menu marker, which offers the config screen on the client.
 */
public @interface Modmenu {
    String modId();
}
