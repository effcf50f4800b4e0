/*
 * Gates player-on-player damage between partners. Each hit is checked before it lands, and it is
 * allowed only when both partners have partner PvP enabled. Hits that don't involve two partnered
 * players are never blocked here.
 */
package net.dalnoto.marriagemasterport.event;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.dalnoto.marriagemasterport.SimpleMarriageMod;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public class PartnerPvpEvents {
    private PartnerPvpEvents() {
    }

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof class_3222 victim)) {
                // Returning true lets the damage go ahead unchanged.
                return true;
            }

            class_1297 attackerEntity = source.method_5529();
            if (!(attackerEntity instanceof class_3222 attacker)) {
                return true;
            }

            UUID victimUuid = victim.method_5667();
            UUID attackerUuid = attacker.method_5667();
            if (!SimpleMarriageMod.service().isPartnerPair(attackerUuid, victimUuid)) {
                return true;
            }

            boolean attackerEnabled = SimpleMarriageMod.service().canPartnerPvp(attackerUuid);
            boolean victimEnabled = SimpleMarriageMod.service().canPartnerPvp(victimUuid);
            // Both sides must opt in, so if either has it off, the hit is cancelled.
            return attackerEnabled && victimEnabled;
        });
    }
}
