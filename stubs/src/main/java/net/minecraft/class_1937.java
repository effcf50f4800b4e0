package net.minecraft;

/**
 * Stand-in for Minecraft's world (class_1937): only the key of the overworld.
 */
public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 =
            new class_5321<>(class_2960.method_60654("dimension"), class_2960.method_60654("overworld"));
}
