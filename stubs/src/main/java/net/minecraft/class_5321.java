package net.minecraft;

/**
 * Stand-in for Minecraft's registry key (class_5321): the id of a registry and the id of a value
 * in it. Two keys are equal when both ids are.
 */
public record class_5321<T>(class_2960 registry, class_2960 value) {
    private static final class_2960 ROOT = class_2960.method_60654("root");

    public static <T> class_5321<T> method_29179(class_5321<?> registryRef, class_2960 value) {
        return new class_5321<>(registryRef.value, value);
    }

    /**
     * The key of this key's registry, itself a value of the root registry.
     */
    public class_5321<?> method_58273() {
        return new class_5321<>(ROOT, registry);
    }

    public class_2960 method_29177() {
        return value;
    }
}
