/*
 * Holds three worlds, the player list, one command dispatcher and a tick counter; main fires
 * command registration and then SERVER_STARTING before it reads console lines, and fires
 * SERVER_STOPPING after them. A line starting with a slash runs as a console command at level 4,
 * known keywords act on players, worlds, ticks and the game rule, and any other line is chat or a
 * slash command from the named player at level 0.
 */
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7471;

/**
 * Stand-in for Minecraft's dedicated server: the worlds overworld, the_nether and the_end, the
 * players, the commands and the ticks, driven by console lines read from standard input (see the
 * README). Its run directory is the working directory.
 */
public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private int ticks;
    private boolean sendCommandFeedback = true;

    public MinecraftServer() {
        for (String id : new String[] {"overworld", "the_nether", "the_end"}) {
            class_5321<class_1937> key = worldKey(id);
            worlds.put(key, new class_3218(this, key));
        }
    }

    public Path method_3831() {
        return Path.of("");
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public int method_3780() {
        return ticks;
    }

    public boolean sendsCommandFeedback() {
        return sendCommandFeedback;
    }

    /**
     * Registers the commands, starts, runs console lines until "stop" or the end of input, then
     * stops.
     */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer();
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTING.invoker().accept(server);
        System.out.println("Server started");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.runConsoleLine(line.trim());
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().accept(server);
        System.out.println("Server stopped");
    }

    private void runConsoleLine(String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            runCommand(new class_2168(this, null, class_2170.field_31841), line);
            return;
        }
        switch (words[0]) {
            case "join" -> playerManager.join(new class_3222(world("overworld"), words[1]));
            case "leave" -> playerManager.leave(player(words[1]));
            case "tp" -> player(words[1]).method_48105(world(words.length > 5 ? words[5] : "overworld"),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Set.of(), 0.0F, 0.0F, true);
            case "give" -> player(words[1]).method_31548().method_7394(
                    new class_1799(class_2960.method_60654(words[2]).toString(), words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "damage" -> player(words[1]).damage(new class_1282(words.length > 4 ? player(words[4]) : null), Float.parseFloat(words[2]));
            case "heal" -> player(words[1]).method_6025(Float.parseFloat(words[2]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    ticks++;
                    // Ticks advance only when a tick console line is read, unlike Minecraft's
                    // server, which ticks on its own clock about 20 times a second.
                    ServerTickEvents.END_SERVER_TICK.invoker().accept(this);
                }
            }
            case "show" -> System.out.println(player(words[1]));
            case "gamerule" -> {
                if (!words[1].equals("sendCommandFeedback")) {
                    throw new IllegalArgumentException("No game rule " + words[1] + " here");
                }
                sendCommandFeedback = Boolean.parseBoolean(words[2]);
            }
            default -> {
                class_3222 sender = player(words[0]);
                String text = line.substring(words[0].length()).trim();
                if (text.startsWith("/")) {
                    runCommand(new class_2168(this, sender, 0), text);
                } else if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new class_7471(new class_7471.Body(text)), sender, null)) {
                    playerManager.method_43514(class_2561.method_43470("<" + words[0] + "> " + text), false);
                }
            }
        }
    }

    private void runCommand(class_2168 source, String command) {
        try {
            dispatcher.execute(command.substring(1), source);
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
    }

    private class_3218 world(String id) {
        class_3218 world = worlds.get(worldKey(id));
        if (world == null) {
            throw new IllegalArgumentException("No world " + id);
        }
        return world;
    }

    private static class_5321<class_1937> worldKey(String id) {
        return class_5321.method_29179(class_1937.field_25179.method_58273(), class_2960.method_60654(id));
    }

    private class_3222 player(String name) {
        class_3222 player = playerManager.byName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        return player;
    }
}
