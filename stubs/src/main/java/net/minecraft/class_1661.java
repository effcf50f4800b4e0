package net.minecraft;

import java.util.Arrays;

/**
 * Stand-in for Minecraft's player inventory (class_1661): 41 slots, the 36 main ones (slot 0 is
 * the selected one), then four armor slots and the offhand.
 */
public class class_1661 {
    private static final int MAIN_SLOTS = 36;
    private final class_1799[] slots = new class_1799[41];

    public class_1661() {
        Arrays.fill(slots, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    public int method_5444() {
        return 64;
    }

    public int method_67532() {
        return 0;
    }

    /**
     * Marks the inventory changed; the stand-in saves no player data, so nothing follows.
     */
    public void method_5431() {
    }

    /**
     * Moves the stack's items into matching main stacks first, then into empty main slots,
     * shrinking the given stack by what was moved.
     */
    public void method_7394(class_1799 stack) {
        for (int slot = 0; slot < MAIN_SLOTS && !stack.method_7960(); slot++) {
            class_1799 existing = slots[slot];
            if (!existing.method_7960() && class_1799.method_31577(existing, stack)) {
                int moved = Math.min(stack.count, Math.min(existing.method_7914(), method_5444()) - existing.count);
                existing.count += moved;
                stack.count -= moved;
            }
        }
        for (int slot = 0; slot < MAIN_SLOTS && !stack.method_7960(); slot++) {
            if (slots[slot].method_7960()) {
                int moved = Math.min(stack.count, stack.method_7914());
                slots[slot] = new class_1799(stack.item, moved);
                stack.count -= moved;
            }
        }
    }
}
