/*
 * Keeps a Minecraft server's marriage state in memory and mirrors it to a JSON file in the config
 * directory. Each couple is indexed twice in one map, once under each partner's UUID, so a lookup
 * by either partner reaches the same record. Three per-player toggle sets sit beside that map.
 * Proposals live only in memory, keyed by the target's UUID, and expired ones are pruned at the
 * start of propose, accept and deny. Every change to couples or toggles calls save(), which
 * rewrites the whole file; load() must run first to fill the maps, and player-facing methods
 * report outcomes as returned message strings.
 */
package net.dalnoto.marriagemasterport.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.dalnoto.marriagemasterport.config.MarriageConfig;
import net.dalnoto.marriagemasterport.model.CoupleRecord;
import net.dalnoto.marriagemasterport.model.HomeLocation;
import net.dalnoto.marriagemasterport.model.PendingProposal;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class MarriageService {
    /**
     * Two minutes in milliseconds. cleanupExpiredProposals drops a proposal only once its age
     * exceeds this, so a proposal aged exactly 120000 ms survives and one aged 120001 ms is
     * removed.
     */
    private static final long PROPOSAL_TIMEOUT_MS = 120_000L;
    /**
     * The insert fills only the main slots, not the armor slots or the offhand after them.
     */
    private static final int MAIN_INVENTORY_SLOTS = 36;

    /**
     * Distance used by hasNearbyPartner, which compares it squared, so a range of 10 becomes a
     * limit of 100 on squared distance.
     */
    private final double partnerBonusRange;
    /**
     * Percentage added by applyNearbyXpBonus; like the range, it is read once in the constructor.
     */
    private final int xpBonusPercent;

    /**
     * Each player owns their own flag, so the two partners' entries are independent; forceDivorce
     * removes both.
     */
    private final Set<UUID> partnerPvpEnabled = ConcurrentHashMap.newKeySet();

    private final MinecraftServer server;
    private final Path dataFile;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Holds at most one pending proposal per target, so a second propose to the same target
     * replaces the first, whoever sent it.
     */
    private final Map<UUID, PendingProposal> proposalsByTarget = new ConcurrentHashMap<>();
    /**
     * Each couple is stored under both playerA and playerB, giving two entries that share one
     * record; any replacement must write both keys, as setHome and accept do.
     */
    private final Map<UUID, CoupleRecord> couplesByPlayer = new ConcurrentHashMap<>();
    private final Set<UUID> partnerChatEnabled = ConcurrentHashMap.newKeySet();
    private final Set<UUID> partnerHealthBarEnabled = ConcurrentHashMap.newKeySet();

    /**
     * Performs no file I/O; load() has to be called before the maps hold saved data.
     */
    public MarriageService(MinecraftServer server, Path configDir, MarriageConfig config) {
        this.server = server;
        this.dataFile = configDir.resolve("marriages.json");
        this.partnerBonusRange = config.partnerBonusRange();
        this.xpBonusPercent = config.xpBonusPercent();
    }

    /**
     * Synchronized together with save so that a load and a write cannot interleave on the file.
     */
    public synchronized void load() {
        try {
            Files.createDirectories(dataFile.getParent());
            // Clearing first makes a reload replace the state rather than merge with it, and
            // pending proposals are lost because they are never written out.
            proposalsByTarget.clear();
            couplesByPlayer.clear();
            partnerChatEnabled.clear();
            partnerPvpEnabled.clear();
            partnerHealthBarEnabled.clear();
            // On first run the now-empty maps are written out as a fresh file, and nothing is
            // read.
            if (!Files.exists(dataFile)) {
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(dataFile)) {
                Type type = new TypeToken<SaveData>(){}.getType();
                SaveData data = gson.fromJson(reader, type);
                // Gson returns null for an empty file, which leaves every map empty.
                if (data == null) return;
                // Indexing each record under both partners rebuilds the two-key layout that save
                // flattened to one entry per couple.
                for (CoupleRecord couple : data.couples) {
                    couplesByPlayer.put(couple.playerA(), couple);
                    couplesByPlayer.put(couple.playerB(), couple);
                }
                partnerChatEnabled.addAll(data.partnerChatEnabled);
                partnerPvpEnabled.addAll(data.partnerPvpEnabled);
                partnerHealthBarEnabled.addAll(data.partnerHealthBarEnabled);
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so a read failure reaches whoever called
            // load.
            throw new RuntimeException("Failed to load Simple Marriage data", e);
        }
    }

    public synchronized void save() {
        try {
            Files.createDirectories(dataFile.getParent());
            SaveData data = new SaveData();
            // Because the map holds each couple twice, deduplicating here keeps the file to one
            // entry per couple.
            data.couples = deduplicatedCouples();
            data.partnerChatEnabled = new ArrayList<>(partnerChatEnabled);
            data.partnerPvpEnabled = new ArrayList<>(partnerPvpEnabled);
            data.partnerHealthBarEnabled = new ArrayList<>(partnerHealthBarEnabled);
            // The file is overwritten in place on every save.
            try (Writer writer = Files.newBufferedWriter(dataFile)) {
                gson.toJson(data, writer);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to save Simple Marriage data", e);
        }
    }

    /**
     * The checks run in order: same UUID, source married, target married. The first failing check
     * returns its message and nothing is stored.
     */
    public String propose(class_3222 source, class_3222 target) {
        cleanupExpiredProposals();
        if (source.method_5667().equals(target.method_5667())) return "You cannot marry yourself.";
        if (isMarried(source.method_5667())) return "You are already married.";
        if (isMarried(target.method_5667())) return target.method_5477().getString() + " is already married.";

        // The timestamp stored here is what cleanupExpiredProposals measures age against.
        proposalsByTarget.put(target.method_5667(), new PendingProposal(source.method_5667(), target.method_5667(), System.currentTimeMillis()));
        target.method_7353(class_2561.method_43470(source.method_5477().getString() + " proposed to you. Type /marry accept to accept or /marry deny to deny."), false);
        return "Proposal sent to " + target.method_5477().getString() + ".";
    }

    public String accept(class_3222 target) {
        cleanupExpiredProposals();
        // The proposal is removed before the checks, so it is consumed even when a later check
        // fails, for example when the proposer has married someone else in the meantime.
        PendingProposal proposal = proposalsByTarget.remove(target.method_5667());
        if (proposal == null) return "You have no pending proposal.";
        if (isMarried(target.method_5667())) return "You are already married.";
        if (isMarried(proposal.from())) return "That player is already married now.";

        // The proposer becomes playerA and the accepter playerB, and the home starts as null.
        CoupleRecord couple = new CoupleRecord(proposal.from(), proposal.to(), System.currentTimeMillis(), null);
        couplesByPlayer.put(couple.playerA(), couple);
        couplesByPlayer.put(couple.playerB(), couple);
        // Saving comes before any messages, so the marriage is on disk whether or not the proposer
        // is online.
        save();

        // If the proposer is offline this lookup is null, and both the proposer message and the
        // server-wide message are skipped, while the marriage still stands.
        class_3222 proposer = server.method_3760().method_14602(proposal.from());
        if (proposer != null) {
            proposer.method_7353(class_2561.method_43470(target.method_5477().getString() + " accepted your proposal."), false);
            server.method_3760().method_43514(class_2561.method_43470(proposer.method_5477().getString() + " is now married to " + target.method_5477().getString() + "!"), false);
        }
        return "You are now married.";
    }

    public String deny(class_3222 target) {
        cleanupExpiredProposals();
        PendingProposal proposal = proposalsByTarget.remove(target.method_5667());
        if (proposal == null) return "You have no pending proposal.";
        class_3222 proposer = server.method_3760().method_14602(proposal.from());
        if (proposer != null) {
            proposer.method_7353(class_2561.method_43470(target.method_5477().getString() + " denied your proposal."), false);
        }
        return "Proposal denied.";
    }

    /**
     * divorce checks isMarried only to give its own message; forceDivorce takes a bare UUID, so it
     * also works for offline players.
     */
    public String divorce(class_3222 player) {
        if (!isMarried(player.method_5667())) return "You are not married.";
        return forceDivorce(player.method_5667());
    }

    public String forceDivorce(UUID playerUuid) {
        // Looking up the shared record lets both partners' entries be cleared, even though only
        // one UUID is passed in.
        CoupleRecord couple = couplesByPlayer.get(playerUuid);
        if (couple == null) return "That player is not married.";
        couplesByPlayer.remove(couple.playerA());
        couplesByPlayer.remove(couple.playerB());
        // Both partners' toggles are cleared, so any later marriage starts with chat, PvP and
        // health bar off.
        partnerChatEnabled.remove(couple.playerA());
        partnerChatEnabled.remove(couple.playerB());
        partnerPvpEnabled.remove(couple.playerA());
        partnerPvpEnabled.remove(couple.playerB());
        partnerHealthBarEnabled.remove(couple.playerA());
        partnerHealthBarEnabled.remove(couple.playerB());
        save();
        notifyIfOnline(couple.playerA(), "You are no longer married.");
        notifyIfOnline(couple.playerB(), "You are no longer married.");
        return "Marriage removed.";
    }

    /**
     * The record from withHome is stored under both keys, so either partner reads the same home.
     */
    public String setHome(class_3222 player, HomeLocation home) {
        CoupleRecord couple = couplesByPlayer.get(player.method_5667());
        if (couple == null) return "You are not married.";
        CoupleRecord updated = couple.withHome(home);
        couplesByPlayer.put(updated.playerA(), updated);
        couplesByPlayer.put(updated.playerB(), updated);
        save();
        return "Marriage home set.";
    }

    public String teleportHome(class_3222 player) {
        CoupleRecord couple = couplesByPlayer.get(player.method_5667());
        if (couple == null) return "You are not married.";
        if (couple.home() == null) return "No marriage home is set.";
        HomeLocation home = couple.home();
        // The saved dimensionId string is turned into a world key and looked up on the server; a
        // dimension the server does not have yields null, and the teleport is refused.
        class_3218 world = server.method_3847(class_5321.method_29179(class_1937.field_25179.method_58273(), class_2960.method_60654(home.dimensionId())));
        if (world == null) return "The saved home dimension is unavailable.";
        player.method_48105(world, home.x(), home.y(), home.z(), Set.of(), home.yaw(), home.pitch(), true);
        return "Teleported to marriage home.";
    }

    public String teleportToPartner(class_3222 player) {
        // The result is null both when the player is unmarried and when the partner is offline, so
        // one message covers both cases.
        class_3222 partner = getPartner(player.method_5667()).map(uuid -> server.method_3760().method_14602(uuid)).orElse(null);
        if (partner == null) return "Your partner is offline or you are not married.";
        // The player is moved to the partner's current world, position and facing, not to a saved
        // spot.
        player.method_48105(partner.method_51469(), partner.method_23317(), partner.method_23318(), partner.method_23321(), Set.of(), partner.method_36454(), partner.method_36455(), true);
        partner.method_64398(class_2561.method_43470("Your partner has teleported to you."));
        return "Teleported to your partner.";
    }

    /**
     * Flips only this player's flag and saves, so the choice survives restarts.
     */
    public String togglePartnerChat(class_3222 player) {
        if (!isMarried(player.method_5667())) return "You are not married.";
        boolean enabled;
        if (partnerChatEnabled.contains(player.method_5667())) {
            partnerChatEnabled.remove(player.method_5667());
            enabled = false;
        } else {
            partnerChatEnabled.add(player.method_5667());
            enabled = true;
        }
        save();
        return "Partner chat " + (enabled ? "enabled" : "disabled") + ".";
    }

    /**
     * Order matters: partner online, held stack non-empty, a dry-run capacity check, then a copy
     * is inserted, and only after that is the giver's slot cleared.
     */
    public String giftHeldItem(class_3222 player) {
        class_3222 partner = getPartner(player.method_5667()).map(uuid -> server.method_3760().method_14602(uuid)).orElse(null);
        if (partner == null) return "Your partner is offline or you are not married.";
        class_1799 held = player.method_6047();
        if (held.method_7960()) return "You must hold an item in your main hand.";
        if (!canFullyFit(partner, held)) return "Your partner does not have enough inventory space.";

        // A copy is inserted so the held stack stays untouched; the copy is left non-empty when
        // the insert could not place all of it.
        class_1799 toInsert = held.method_7972();
        partner.method_31548().method_7394(toInsert);
        if (!toInsert.method_7960()) return "Gift failed because the inventory changed.";

        // Clearing comes only after the copy was fully inserted, so every earlier return leaves
        // the giver's slot as it was.
        player.method_31548().method_5447(player.method_31548().method_67532(), class_1799.field_8037);
        partner.method_31548().method_5431();
        player.method_31548().method_5431();
        partner.field_7498.method_7623();
        player.field_7498.method_7623();

        player.method_7353(class_2561.method_43470("You gifted your held item to " + partner.method_5477().getString() + "."), false);
        partner.method_7353(class_2561.method_43470(player.method_5477().getString() + " gifted you an item."), false);
        return "Gift sent.";
    }

    /**
     * Dry run that changes nothing. remaining starts at the stack's method_7947 value. An empty
     * slot subtracts up to method_7914. A matching slot subtracts the smaller of its method_7914
     * and the inventory's method_5444, less its own method_7947. Example: starting at 20, a
     * matching slot at 50 with limit 64 subtracts 14, leaving 6, and the next empty slot subtracts
     * min(64, 6) = 6, so the method returns true.
     */
    private boolean canFullyFit(class_3222 partner, class_1799 stack) {
        int remaining = stack.method_7947();
        class_1661 inv = partner.method_31548();
        for (int slot = 0; slot < MAIN_INVENTORY_SLOTS; slot++) {
            class_1799 existing = inv.method_5438(slot);
            if (existing.method_7960()) {
                remaining -= Math.min(stack.method_7914(), remaining);
            } else if (class_1799.method_31577(existing, stack)) {
                int max = Math.min(existing.method_7914(), inv.method_5444());
                int room = max - existing.method_7947();
                if (room > 0) remaining -= Math.min(room, remaining);
            }
            // The method returns as soon as enough room is found, and returns false if all 36
            // slots fall short.
            if (remaining <= 0) return true;
        }
        return false;
    }

    /**
     * Every flag shown is this player's own, not the partner's.
     */
    public String status(class_3222 player) {
        CoupleRecord couple = couplesByPlayer.get(player.method_5667());
        if (couple == null) return "You are not married.";
        UUID partnerUuid = couple.partnerOf(player.method_5667());
        // The partner's name comes from the online player, so an offline partner is shown by UUID
        // string instead.
        String partnerName = Optional.ofNullable(server.method_3760().method_14602(partnerUuid)).map(p -> p.method_5477().getString()).orElse(partnerUuid.toString());
        boolean nearby = hasNearbyPartner(player);
        return "\nMarried to " + partnerName + ".\nPartner chat is " + (partnerChatEnabled.contains(player.method_5667()) ? "on" : "off") + ".\nPartner PvP is " + (partnerPvpEnabled.contains(player.method_5667()) ? "on" : "off") + ".\nNearby bonus is " + (nearby ? "active" : "inactive") + ".\nPartner health bar is " + (partnerHealthBarEnabled.contains(player.method_5667()) ? "on" : "off") + ".\n";
    }

    public boolean isMarried(UUID uuid) { return couplesByPlayer.containsKey(uuid); }
    /**
     * partnerOf on the shared record picks the other UUID, which lets either partner's lookup give
     * the right answer.
     */
    public Optional<UUID> getPartner(UUID uuid) { CoupleRecord couple = couplesByPlayer.get(uuid); if (couple == null) return Optional.empty(); return Optional.of(couple.partnerOf(uuid)); }
    public boolean isPartnerChatEnabled(UUID uuid) { return partnerChatEnabled.contains(uuid); }

    /**
     * The partner counts as nearby only when online, in the same world object (compared by
     * reference), and within range; squared distances avoid a square root.
     */
    public boolean hasNearbyPartner(class_3222 player) {
        class_3222 partner = getPartner(player.method_5667()).map(uuid -> server.method_3760().method_14602(uuid)).orElse(null);
        if (partner == null) return false;
        if (partner.method_51469() != player.method_51469()) return false;
        return partner.method_5858(player) <= partnerBonusRange * partnerBonusRange;
    }

    /**
     * Non-positive amounts pass through unchanged. Integer division rounds down, but the bonus is
     * at least 1: at 10%, 25 becomes 27 (250/100 = 2) and 5 becomes 6 (50/100 = 0, raised to 1),
     * and even a percent of 0 adds 1.
     */
    public int applyNearbyXpBonus(class_3222 player, int originalAmount) {
        if (originalAmount <= 0) return originalAmount;
        if (!hasNearbyPartner(player)) return originalAmount;
        return originalAmount + Math.max(1, (originalAmount * xpBonusPercent) / 100);
    }

    public double partnerBonusRange() { return partnerBonusRange; }
    public int xpBonusPercent() { return xpBonusPercent; }

    /**
     * In this class, cleanup runs only at the start of propose, accept and deny, so stale
     * proposals stay in memory until one of those is called.
     */
    private void cleanupExpiredProposals() {
        long now = System.currentTimeMillis();
        proposalsByTarget.values().removeIf(p -> now - p.createdAtEpochMillis() > PROPOSAL_TIMEOUT_MS);
    }

    /**
     * An offline player is skipped and the message is not kept for later.
     */
    private void notifyIfOnline(UUID uuid, String message) {
        class_3222 player = server.method_3760().method_14602(uuid);
        if (player != null) player.method_7353(class_2561.method_43470(message), false);
    }

    /**
     * A couple's two map entries produce the same key, because the UUIDs are ordered by compareTo,
     * so A:B and B:A collapse and only the first record seen is kept.
     */
    private List<CoupleRecord> deduplicatedCouples() {
        Set<String> seen = new HashSet<>();
        List<CoupleRecord> out = new ArrayList<>();
        for (CoupleRecord couple : couplesByPlayer.values()) {
            String key = couple.playerA().compareTo(couple.playerB()) < 0
                    ? couple.playerA() + ":" + couple.playerB()
                    : couple.playerB() + ":" + couple.playerA();
            if (seen.add(key)) out.add(couple);
        }
        return out;
    }

    /**
     * Uses the same flip-and-save pattern as partner chat, for this player's flag only.
     */
    public String togglePartnerPvp(class_3222 player) {
        if (!isMarried(player.method_5667())) return "You are not married.";
        boolean enabled;
        if (partnerPvpEnabled.contains(player.method_5667())) {
            partnerPvpEnabled.remove(player.method_5667());
            enabled = false;
        } else {
            partnerPvpEnabled.add(player.method_5667());
            enabled = true;
        }
        save();
        return "Partner PvP " + (enabled ? "enabled" : "disabled") + ".";
    }

    /**
     * Reports only this player's flag; whether both partners must have it on is left to the
     * caller.
     */
    public boolean canPartnerPvp(UUID playerUuid) {
        return partnerPvpEnabled.contains(playerUuid);
    }

    /**
     * Returns true only if a is married and b is a's recorded partner; an unmarried a gives false.
     */
    public boolean isPartnerPair(UUID a, UUID b) {
        return getPartner(a).map(b::equals).orElse(false);
    }

    /**
     * Uses the same flip-and-save pattern as the other two toggles.
     */
    public String togglePartnerHealthBar(class_3222 player) {
        if (!isMarried(player.method_5667())) return "You are not married.";
        boolean enabled;
        if (partnerHealthBarEnabled.contains(player.method_5667())) {
            partnerHealthBarEnabled.remove(player.method_5667());
            enabled = false;
        } else {
            partnerHealthBarEnabled.add(player.method_5667());
            enabled = true;
        }
        save();
        return "Partner health action bar " + (enabled ? "enabled" : "disabled") + ".";
    }

    public boolean isPartnerHealthBarEnabled(UUID uuid) {
        return partnerHealthBarEnabled.contains(uuid);
    }

    /**
     * Defines the shape of the saved JSON: couples appear once each and toggles are plain UUID
     * lists. The initializers supply empty lists when save builds a new instance.
     */
    private static final class SaveData {
        List<CoupleRecord> couples = new ArrayList<>();
        List<UUID> partnerChatEnabled = new ArrayList<>();
        List<UUID> partnerPvpEnabled = new ArrayList<>();
        List<UUID> partnerHealthBarEnabled = new ArrayList<>();
    }

}
