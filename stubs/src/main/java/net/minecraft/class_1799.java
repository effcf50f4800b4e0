package net.minecraft;

/**
 * Stand-in for Minecraft's item stack (class_1799): an item id and a count, at most 64 a stack.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799("minecraft:air", 0);

    final String item;
    int count;

    public class_1799(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return count <= 0;
    }

    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    public int method_7947() {
        return count;
    }

    public int method_7914() {
        return 64;
    }

    /**
     * Same item; the stand-in's stacks carry no components.
     */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item.equals(b.item);
    }

    @Override
    public String toString() {
        return method_7960() ? "nothing" : count + " " + item;
    }
}
