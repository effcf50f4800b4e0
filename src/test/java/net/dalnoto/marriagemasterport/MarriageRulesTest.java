package net.dalnoto.marriagemasterport;

import static net.dalnoto.marriagemasterport.ServerConsole.assertSaid;
import static net.dalnoto.marriagemasterport.ServerConsole.count;
import static net.dalnoto.marriagemasterport.ServerConsole.run;
import static net.dalnoto.marriagemasterport.ServerConsole.wed;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dalnoto.marriagemasterport.config.MarriageConfig;
import net.dalnoto.marriagemasterport.service.MarriageService;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The rules that the jobs rest on, and their refusals.
 */
class MarriageRulesTest {
    @TempDir
    Path dir;

    @Test
    void proposalsAreRefusedToYourselfAndToTheMarriedAndRecheckedOnAccept() throws Exception {
        String output = run(dir, "join alice", "join bob", "join carol", "join dave", "alice /marry alice",
                "dave /marry alice", "alice /marry bob", "alice /marry carol", "carol /marry accept",
                "bob /marry accept", "alice /marry accept", "bob /marry alice", "alice /marry bob");
        assertSaid(output, "[alice] You cannot marry yourself.", "[carol] You are now married.",
                "[bob] That player is already married now.", "[alice] You are already married.", "[bob] alice is already married.");
        assertEquals(2, count(output, "You are already married"), output);
    }

    @Test
    void giftNeedsRoomForTheWholeStack() throws Exception {
        String output = wed(dir, "give bob dirt 2240", "give bob stone 30", "give alice stone 34", "alice /marry gift",
                "give alice stone", "alice /marry gift", "show alice");
        assertSaid(output, "[alice] Gift sent.", "[alice] Your partner does not have enough inventory space.",
                "alice: health 20.0/20.0, experience 0, minecraft:overworld 0.0 64.0 0.0, holding 1 minecraft:stone");
    }

    @Test
    void commandsActWhileCommandFeedbackIsOff() throws Exception {
        String output = run(dir, "gamerule sendCommandFeedback false", "join alice", "join bob", "join carol", "alice /marry carol",
                "carol /marry deny", "alice /marry bob", "bob /marry accept", "give alice stone 5", "alice /marry gift",
                "tp bob 10 80 10 the_end", "alice /marry tp", "alice /marry sethome", "tp bob 0 64 0", "bob /marry home", "show bob",
                "alice /marry chat", "alice /marry pvp", "alice /marry partnerhealth", "gamerule sendCommandFeedback true",
                "alice /marry status", "gamerule sendCommandFeedback false", "alice /marry divorce");
        assertSaid(output, "[alice] carol denied your proposal.", "[alice] bob accepted your proposal.", "[bob] alice gifted you an item.",
                "[bob] Your partner has teleported to you.", "bob: health 20.0/20.0, experience 0, minecraft:the_end 10.0 80.0 10.0, holding 5 minecraft:stone",
                "Partner chat is on.", "Partner PvP is on.", "Partner health bar is on.", "[bob] You are no longer married.");
    }

    @Test
    void xpBonusIsAtLeastOnePointAndLeavesNoGainUnchanged() throws Exception {
        MinecraftServer server = new MinecraftServer();
        class_3222 alice = new class_3222(server.method_3847(class_1937.field_25179), "alice");
        class_3222 bob = new class_3222(server.method_3847(class_1937.field_25179), "bob");
        server.method_3760().join(alice);
        server.method_3760().join(bob);
        MarriageService service = new MarriageService(server, dir, MarriageConfig.createAndLoad());
        service.propose(alice, bob);
        service.accept(bob);

        assertEquals(2, service.applyNearbyXpBonus(alice, 1));
        assertEquals(0, service.applyNearbyXpBonus(alice, 0));
        assertEquals(-4, service.applyNearbyXpBonus(alice, -4));
    }

    @Test
    void anOfflinePartnerCannotBeReached() throws Exception {
        String output = wed(dir, "alice /marry partnerhealth", "leave bob", "alice /marry tp", "give alice stone", "alice /marry gift", "tick 10");
        assertSaid(output, "[alice] (action bar) Partner: offline");
        assertEquals(2, count(output, "[alice] Your partner is offline or you are not married."), output);
    }

    @Test
    void dataFileHoldsEachCoupleOnceAndIsReplacedOnReload() throws Exception {
        run(dir, "join alice");
        Path data = dir.resolve("config/simplemarriage/marriages.json");
        assertEquals(0, JsonParser.parseString(Files.readString(data)).getAsJsonObject().getAsJsonArray("couples").size());

        wed(dir, "join carol", "join dave", "carol /marry dave", "dave /marry accept");
        assertEquals(2, JsonParser.parseString(Files.readString(data)).getAsJsonObject().getAsJsonArray("couples").size());

        assertSaid(run(dir, "join carol", "join erin", "carol /marry divorce", "carol /marry erin", "/marriageadmin reload", "erin /marry accept"),
                "[Server] Simple Marriage data reloaded.", "[erin] You have no pending proposal.");

        Files.writeString(data, "");
        assertSaid(run(dir, "join alice", "alice /marry status"), "[alice] You are not married.");
    }

    @Test
    void homeInAMissingWorldIsRefused() throws Exception {
        wed(dir, "alice /marry sethome");
        Path data = dir.resolve("config/simplemarriage/marriages.json");
        Files.writeString(data, Files.readString(data).replace("minecraft:overworld", "minecraft:moon"));
        assertSaid(run(dir, "join alice", "join bob", "bob /marry home"), "[bob] The saved home dimension is unavailable.");
    }
}
