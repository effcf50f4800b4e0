package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's server world (class_3218): one world of the stand-in server, known by
 * its key.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_5321<class_1937> key;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }
}
