package net.dalnoto.marriagemasterport;

import static net.dalnoto.marriagemasterport.ServerConsole.assertNotSaid;
import static net.dalnoto.marriagemasterport.ServerConsole.assertSaid;
import static net.dalnoto.marriagemasterport.ServerConsole.count;
import static net.dalnoto.marriagemasterport.ServerConsole.run;
import static net.dalnoto.marriagemasterport.ServerConsole.wed;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, typed into the started server's console.
 */
class MarriageJobsTest {
    @TempDir
    Path dir;

    @Test
    void proposeReachesTheTarget() throws Exception {
        assertSaid(run(dir, "join alice", "join bob", "alice /marry bob"),
                "[bob] alice proposed to you. Type /marry accept to accept or /marry deny to deny.",
                "[alice] Proposal sent to bob.");
    }

    @Test
    void acceptMarriesAndBroadcasts() throws Exception {
        assertSaid(run(dir, "join alice", "join bob", "join carol", "bob /marry accept", "alice /marry bob", "bob /marry accept", "alice /marry status"),
                "[bob] You have no pending proposal.", "[alice] bob accepted your proposal.",
                "[carol] alice is now married to bob!", "[bob] You are now married.", "Married to bob.");
    }

    @Test
    void denyTellsTheProposer() throws Exception {
        assertSaid(run(dir, "join alice", "join bob", "bob /marry deny", "alice /marry bob", "bob /marry deny", "alice /marry status"),
                "[bob] You have no pending proposal.", "[alice] bob denied your proposal.", "[bob] Proposal denied.",
                "[alice] You are not married.");
    }

    @Test
    void divorceEndsTheMarriageForBoth() throws Exception {
        assertSaid(wed(dir, "alice /marry divorce", "bob /marry status"),
                "[alice] You are no longer married.", "[bob] You are no longer married.", "[alice] Marriage removed.",
                "[bob] You are not married.");
    }

    @Test
    void giftMovesTheHeldStackToThePartner() throws Exception {
        String output = wed(dir, "alice /marry gift", "give alice stone 40", "alice /marry gift", "show alice", "show bob");
        assertSaid(output, "[alice] You must hold an item in your main hand.", "[alice] Gift sent.", "[bob] alice gifted you an item.",
                "alice: health 20.0/20.0, experience 0, minecraft:overworld 0.0 64.0 0.0, holding nothing",
                "bob: health 20.0/20.0, experience 0, minecraft:overworld 0.0 64.0 0.0, holding 40 minecraft:stone");
    }

    @Test
    void homeIsSharedAndReachedAcrossWorlds() throws Exception {
        String output = wed(dir, "bob /marry home", "tp alice 5.5 70 -3.2 the_nether", "alice /marry sethome", "bob /marry home", "show bob");
        assertSaid(output, "[bob] No marriage home is set.", "[alice] Marriage home set.", "[bob] Teleported to marriage home.",
                "bob: health 20.0/20.0, experience 0, minecraft:the_nether 5.0 70.0 -4.0, holding nothing");
    }

    @Test
    void tpMovesThePlayerToThePartner() throws Exception {
        assertSaid(wed(dir, "tp bob 10 80 10 the_end", "alice /marry tp", "show alice"),
                "[alice] Teleported to your partner.", "[bob] Your partner has teleported to you.",
                "alice: health 20.0/20.0, experience 0, minecraft:the_end 10.0 80.0 10.0, holding nothing");
    }

    @Test
    void partnerChatReachesOnlyThePartnerUntilTurnedOff() throws Exception {
        String output = wed(dir, "join carol", "alice /marry chat", "alice hello love", "alice /marry chat", "alice hi all");
        assertSaid(output, "[alice] Partner chat enabled.", "[alice] [Partner -> alice] hello love", "[bob] [Partner] alice: hello love",
                "[alice] Partner chat disabled.", "[carol] <alice> hi all", "[bob] <alice> hi all");
        assertNotSaid(output, "<alice> hello love");
    }

    @Test
    void partnerDamageNeedsBothPartnersPvpOn() throws Exception {
        String output = wed(dir, "bob /marry pvp", "damage alice 3 by bob", "show alice", "alice /marry pvp", "damage alice 3 by bob", "show alice");
        assertSaid(output, "[bob] Partner PvP enabled.", "[alice] Partner PvP enabled.",
                "alice: health 20.0/20.0", "alice: health 17.0/20.0");
    }

    @Test
    void partnerHealthShowsEveryTenTicks() throws Exception {
        String output = wed(dir, "alice /marry partnerhealth", "damage bob 4.5", "tick 19");
        assertSaid(output, "[alice] Partner health action bar enabled.", "[alice] (action bar) ", " bob 15.5/20.0");
        assertEquals(1, count(output, "(action bar)"), output);
    }

    @Test
    void statusTellsTheMarriageAndToggles() throws Exception {
        assertSaid(wed(dir, "alice /marry pvp", "alice /marry status"),
                "Married to bob.\nPartner chat is off.\nPartner PvP is on.\nNearby bonus is active.\nPartner health bar is off.");
    }

    @Test
    void adminCommandsNeedTheConsole() throws Exception {
        String output = wed(dir, "alice /marriageadmin reload", "alice /marriageadmin force-divorce bob",
                "/marriageadmin reload", "/marriageadmin force-divorce bob", "alice /marry status");
        assertSaid(output, "[alice] Unknown or incomplete command: marriageadmin reload",
                "[alice] Unknown or incomplete command: marriageadmin force-divorce bob",
                "[Server] Simple Marriage data reloaded.", "[Server] Marriage removed.", "[alice] You are not married.");
    }

    @Test
    void healIsDoubledOnlyWithThePartnerInRangeAndWorld() throws Exception {
        String output = wed(dir, "damage alice 10", "heal alice 1", "show alice", "tp bob 12 64 0", "heal alice 1", "show alice",
                "tp bob 12.5 64 0", "heal alice 1", "show alice", "tp bob 0 64 0 the_nether", "heal alice 1", "show alice");
        assertSaid(output, "alice: health 12.0/20.0", "alice: health 14.0/20.0", "alice: health 15.0/20.0", "alice: health 16.0/20.0");
    }

    @Test
    void killNearThePartnerGivesBonusExperience() throws Exception {
        String output = wed(dir, "join carol", "damage carol 20 by alice", "show alice", "tp bob 100 64 0", "damage carol 20 by alice", "show alice");
        assertSaid(output, "alice: health 20.0/20.0, experience 1,");
        assertNotSaid(output, "experience 2");
    }

    @Test
    void configIsWrittenWithDefaultsAndReadOnRestart() throws Exception {
        wed(dir);
        Path file = dir.resolve("config/marriage-config.json5");
        JsonObject config = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(12.0, config.get("partnerBonusRange").getAsDouble());
        assertEquals(25, config.get("xpBonusPercent").getAsInt());
        Files.writeString(file, "{ // edited\n partnerBonusRange: 30.0, xpBonusPercent: 100, teleportEnabled: false, homeEnabled: false }");

        String output = run(dir, "join alice", "join bob", "join carol", "alice /marry tp", "alice /marry sethome", "bob /marry home",
                "tp bob 20 64 0", "damage carol 20 by alice", "damage alice 10", "heal alice 2", "show alice");
        assertSaid(output, "[alice] Teleport is disabled.", "[alice] Homes are disabled.", "[bob] Homes are disabled.",
                "alice: health 14.0/20.0, experience 5,");
    }

    @Test
    void marriageAndTogglesSurviveARestart() throws Exception {
        wed(dir, "alice /marry chat", "bob /marry pvp", "bob /marry partnerhealth");
        assertSaid(run(dir, "join alice", "join bob", "alice /marry status", "bob /marry status"),
                "[alice] \nMarried to bob.\nPartner chat is on.\nPartner PvP is off.",
                "[bob] \nMarried to alice.\nPartner chat is off.\nPartner PvP is on.\nNearby bonus is active.\nPartner health bar is on.");
    }
}
