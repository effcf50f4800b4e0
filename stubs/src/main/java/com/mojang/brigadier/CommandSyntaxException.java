package com.mojang.brigadier;

/**
 * Stand-in for Brigadier's command syntax exception: a command line that cannot run.
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
