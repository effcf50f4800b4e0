/*
 * On every tenth server tick, walks all online players. For each player who has the partner health
 * display on, it sends a status line about their partner. That line shows the partner's name and
 * two partner values, or says offline when the partner can't be found.
 */
package net.dalnoto.marriagemasterport.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.dalnoto.marriagemasterport.SimpleMarriageMod;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class PartnerHealthBarEvents {
    private PartnerHealthBarEvents() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Only tick counts that are multiples of 10 do any work, e.g. ticks 0, 10 and 20,
            // which limits the per-player lookups.
            if (server.method_3780() % 10 != 0) {
                return;
            }

            for (class_3222 player : server.method_3760().method_14571()) {
                if (!SimpleMarriageMod.service().isPartnerHealthBarEnabled(player.method_5667())) {
                    continue;
                }

                class_3222 partner = SimpleMarriageMod.service().getPartner(player.method_5667())
                        .map(uuid -> server.method_3760().method_14602(uuid))
                        .orElse(null);
                // An unmarried player and one whose partner is offline both end up here and see
                // the same text.
                if (partner == null) {
                    player.method_7353(class_2561.method_43470("Partner: offline"), true);
                    continue;
                }

                // Both values are formatted to one decimal, e.g. 13.5 and 20 become "13.5/20.0".
                player.method_7353(class_2561.method_43470("♥ " + partner.method_5477().getString() + " " + String.format("%.1f/%.1f", partner.method_6032(), partner.method_6063())), true);
            }
        });
    }
}
