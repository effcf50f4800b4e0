/*
 * Intercepts public chat for players with partner chat on and turns each message into a private
 * exchange. The sender gets an echo, and the spouse gets a copy if they are online. Players who
 * have partner chat off pass through untouched.
 */
package net.dalnoto.marriagemasterport.event;

import java.util.Optional;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.dalnoto.marriagemasterport.SimpleMarriageMod;
import net.dalnoto.marriagemasterport.service.MarriageService;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class PartnerChatEvents {
    private PartnerChatEvents() {
    }

    public static void register() {
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            MarriageService service = SimpleMarriageMod.service();
            // Returning true leaves the message in normal public chat.
            if (!service.isPartnerChatEnabled(sender.method_5667())) {
                return true;
            }

            // The partner UUID is looked up among online players, so an offline or absent spouse
            // gives an empty Optional and only the echo is sent.
            Optional<class_3222> spouse = service.getPartner(sender.method_5667())
                    .flatMap(uuid -> Optional.ofNullable(sender.method_51469().method_8503().method_3760().method_14602(uuid)));

            sender.method_7353(class_2561.method_43470("[Partner -> " + sender.method_5477().getString() + "] " + message.comp_928().comp_929()), false);
            spouse.ifPresent(target -> target.method_7353(class_2561.method_43470("[Partner] " + sender.method_5477().getString() + ": " + message.comp_928().comp_929()), false));
            // Returning false stops the public broadcast even when no spouse received the copy.
            return false;
        });
    }
}
