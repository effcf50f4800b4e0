package net.dalnoto.marriagemasterport.mixin;

import net.dalnoto.marriagemasterport.SimpleMarriageMod;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class LivingEntityHealMixin {
    @Unique
    private static final ThreadLocal<Boolean> simplemarriage$inBoostedHeal = ThreadLocal.withInitial(() -> false);

    /**
     * Double the amount of healing based on nearby partners
     *
     * @param amount the base amount of healing
     * @return the base amount of healing (by default), or double when near the partner
     */
    @ModifyVariable(method = "method_6025", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private float simplemarriage$doubleHealWhenNearPartner(float amount) {
        // Zero or negative amounts pass through unchanged; only real heals are doubled.
        if (amount <= 0.0F) {
            return amount;
        }

        // While this thread's flag is true, heals are not boosted; it starts false on every
        // thread.
        if (simplemarriage$inBoostedHeal.get()) {
            return amount;
        }

        // The cast goes through Object because this mixin class is not a class_1309 subtype at
        // compile time.
        class_1309 self = (class_1309) (Object) this;
        if (!(self instanceof class_3222 player)) {
            return amount;
        }

        if (!SimpleMarriageMod.service().hasNearbyPartner(player)) {
            return amount;
        }

        // A heal of 3.0 becomes 6.0.
        return amount * 2;
    }
}
