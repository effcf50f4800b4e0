/*
 * Builds command nodes and a predicate passing sources at or above a permission level.
 */
package net.minecraft;

import java.util.function.Predicate;

import com.mojang.brigadier.ArgumentBuilder;
import com.mojang.brigadier.ArgumentType;

/**
 * Stand-in for Minecraft's command manager (class_2170): builders for command nodes and the
 * permission-level predicate.
 */
public final class class_2170 {
    public static final int field_31841 = 4;

    private class_2170() {
    }

    public static ArgumentBuilder<class_2168> method_9247(String literal) {
        return new ArgumentBuilder<>(literal, null);
    }

    public static ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public static Predicate<class_2168> method_71774(int level) {
        return source -> source.level() >= level;
    }
}
