package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's command source (class_2168): a player at permission level 0, or the
 * console (player null) at level 4.
 */
public record class_2168(MinecraftServer server, class_3222 player, int level) {
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * Sends the feedback as sendError does, except to a player while the game rule
     * sendCommandFeedback is off: then it is not built.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean toOps) {
        if (player == null || server.sendsCommandFeedback()) {
            sendError(feedback.get());
        }
    }

    /**
     * Sends the message to the player, or prints it as the console's, whatever the game rules say.
     */
    public void sendError(class_2561 message) {
        if (player != null) {
            player.method_7353(message, false);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}
