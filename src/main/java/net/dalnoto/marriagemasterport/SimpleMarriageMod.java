/*
 * Wires the mod's server side together. A config is loaded once when the class is initialized. A
 * MarriageService is created and loaded each time a server starts, and saved when it stops. The
 * command tree and four event handler groups are registered during initialization. Commands reach
 * the service through service(), which throws until the starting hook has run.
 */
package net.dalnoto.marriagemasterport;

import java.nio.file.Path;
import java.util.logging.Logger;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.dalnoto.marriagemasterport.command.MarriageCommands;
import net.dalnoto.marriagemasterport.config.MarriageConfig;
import net.dalnoto.marriagemasterport.event.PartnerBonusEvents;
import net.dalnoto.marriagemasterport.event.PartnerChatEvents;
import net.dalnoto.marriagemasterport.event.PartnerHealthBarEvents;
import net.dalnoto.marriagemasterport.event.PartnerPvpEvents;
import net.dalnoto.marriagemasterport.service.MarriageService;

public class SimpleMarriageMod implements ModInitializer {
    public static final String MOD_ID = "simplemarriage";
    public static final Logger LOGGER = Logger.getLogger("SimpleMarriage");
    /**
     * Built and loaded during static initialization, before onInitialize runs, so commands can
     * read it without waiting for a server.
     */
    public static final MarriageConfig CONFIG = MarriageConfig.createAndLoad();

    /**
     * Stays null until SERVER_STARTING fires, and gets a fresh instance on each server start.
     */
    private static MarriageService marriageService;

    @Override
    public void onInitialize() {
        LOGGER.info("Simple Marriage is now loading...");

        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            // The data directory is the server-derived path, made absolute, with
            // config/simplemarriage appended, for example <that path>/config/simplemarriage.
            Path configDir = server.method_3831().toAbsolutePath().resolve("config").resolve(MOD_ID);
            marriageService = new MarriageService(server, configDir, CONFIG);
            // Loading right after construction puts stored data in memory before any command can
            // reach the service.
            marriageService.load();
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Skips saving when a stop arrives with no service created.
            if (marriageService != null) {
                marriageService.save();
            }
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                MarriageCommands.register(dispatcher));

        PartnerChatEvents.register();
        PartnerBonusEvents.register();
        PartnerPvpEvents.register();
        PartnerHealthBarEvents.register();
    }

    public static MarriageService service() {
        // Any caller that runs before the first server start gets an IllegalStateException instead
        // of null.
        if (marriageService == null) {
            throw new IllegalStateException("MarriageService not initialized yet");
        }
        return marriageService;
    }
}
