package net.minecraft;

/**
 * Stand-in for Minecraft's damage source (class_1282): the attacking entity, or null.
 */
public record class_1282(class_1297 method_5529) {
}
