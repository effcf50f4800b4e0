/*
 * After a living entity dies, and only when both it and the damage source's attacker entity are
 * server players, asks the marriage service for an XP value built from a base of 5 and gives the
 * killer whatever exceeds that base.
 */
package net.dalnoto.marriagemasterport.event;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.dalnoto.marriagemasterport.SimpleMarriageMod;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public class PartnerBonusEvents {
    private static final int REGEN_REFRESH_TICKS = 60;
    private static final int REGEN_AMPLIFIER = 0;

    private PartnerBonusEvents() {
    }

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(entity instanceof class_3222 player)) {
                return;
            }

            class_1297 attackerEntity = damageSource.method_5529();
            if (!(attackerEntity instanceof class_3222 killer)) {
                return;
            }

            // Example: a return of 8 grants 3 extra points, while a return of 5 or less grants
            // nothing.
            int bonusXp = SimpleMarriageMod.service().applyNearbyXpBonus(killer, 5);
            if (bonusXp > 5) {
                // grant only the points above the base amount of 5
                killer.method_7255(bonusXp - 5);
            }
        });
    }
}
