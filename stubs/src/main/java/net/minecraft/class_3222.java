/*
 * Models a player whose messages print to standard output and whose experience is a bare point
 * count with no levels, unlike Minecraft; its held stack is always inventory slot 0.
 */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Minecraft's server player (class_3222): inventory, experience, and the messages it
 * receives, printed to the console under its name.
 */
public class class_3222 extends class_1309 {
    public final class_1703 field_7498 = new class_1703();
    private final class_1661 inventory = new class_1661();
    int experience;

    /**
     * Joins at 0 64 0 with the offline-mode UUID of its name.
     */
    public class_3222(class_3218 world, String name) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name, world);
        method_48105(world, 0, 64, 0, Set.of(), 0, 0, true);
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + method_5477().getString() + "] " + (overlay ? "(action bar) " : "") + message.getString());
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }

    public void method_7255(int points) {
        experience += points;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.method_67532());
    }

    @Override
    public String toString() {
        return method_5477().getString() + ": health " + method_6032() + "/" + method_6063() + ", experience " + experience
                + ", " + world.method_27983().method_29177() + " " + method_23317() + " " + method_23318() + " " + method_23321()
                + ", holding " + method_6047();
    }
}
