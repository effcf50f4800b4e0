/*
 * Keeps online players keyed by UUID in join order, which lists, broadcasts and byName follow.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Minecraft's player manager (class_3324): the online players.
 */
public class class_3324 {
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }

    public List<class_3222> method_14571() {
        return new ArrayList<>(players.values());
    }

    public void method_43514(class_2561 message, boolean overlay) {
        players.values().forEach(player -> player.method_7353(message, overlay));
    }

    public void join(class_3222 player) {
        players.put(player.method_5667(), player);
    }

    public void leave(class_3222 player) {
        players.remove(player.method_5667());
    }

    /**
     * The online player of that name, or null.
     */
    public class_3222 byName(String name) {
        return players.values().stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }
}
