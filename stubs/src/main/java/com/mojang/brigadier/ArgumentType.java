package com.mojang.brigadier;

/**
 * Stand-in for Brigadier's argument type: turns one typed word into the argument's value.
 */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
