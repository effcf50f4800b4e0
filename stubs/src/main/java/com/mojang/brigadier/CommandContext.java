package com.mojang.brigadier;

import java.util.Map;

/**
 * Stand-in for Brigadier's command context: the source and the parsed arguments by name.
 */
public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
    public <V> V getArgument(String name, Class<V> type) {
        return type.cast(arguments.get(name));
    }
}
