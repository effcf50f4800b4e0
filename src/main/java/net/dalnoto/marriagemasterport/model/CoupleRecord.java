/*
 * Immutable couple record holding two player UUIDs, the marriage time and a home. Lookups check
 * both slots, and withHome returns a new copy.
 */
package net.dalnoto.marriagemasterport.model;

import java.util.UUID;

public record CoupleRecord(UUID playerA, UUID playerB, long marriedAtEpochMillis, HomeLocation home) {
    public boolean contains(UUID uuid) {
        return playerA.equals(uuid) || playerB.equals(uuid);
    }

    public UUID partnerOf(UUID uuid) {
        if (playerA.equals(uuid)) return playerB;
        if (playerB.equals(uuid)) return playerA;
        // Callers should check contains first, since any UUID outside the couple throws.
        throw new IllegalArgumentException("UUID is not in this couple");
    }

    public CoupleRecord withHome(HomeLocation newHome) {
        return new CoupleRecord(playerA, playerB, marriedAtEpochMillis, newHome);
    }
}
