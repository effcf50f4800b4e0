package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/**
 * Stand-in for Minecraft's living entity (class_1309): health up to a maximum of 20, healing and
 * damage.
 */
public abstract class class_1309 extends class_1297 {
    private float health = 20.0F;

    protected class_1309(UUID uuid, String name, class_3218 world) {
        super(uuid, name, world);
    }

    public void method_6025(float amount) {
        health = Math.min(method_6063(), health + amount);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return 20.0F;
    }

    /**
     * Asks ALLOW_DAMAGE first; allowed damage lowers health, and at 0 the entity dies and
     * AFTER_DEATH fires.
     */
    public boolean damage(class_1282 source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        if (health == 0.0F) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().accept(this, source);
        }
        return true;
    }
}
