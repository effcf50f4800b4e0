/*
 * Holds an entity's UUID, name, world, position and facing; the private position and facing change
 * only through method_48105, and the block position and squared distance are computed from the
 * stored doubles.
 */
package net.minecraft;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Minecraft's entity (class_1297): identity, name, world, position and facing.
 */
public abstract class class_1297 {
    private final UUID uuid;
    private final String name;
    class_3218 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    protected class_1297(UUID uuid, String name, class_3218 world) {
        this.uuid = uuid;
        this.name = name;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Moves the entity to the world, position and facing given; the flags (relative moves) are
     * not used by the stand-in.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        return true;
    }
}
