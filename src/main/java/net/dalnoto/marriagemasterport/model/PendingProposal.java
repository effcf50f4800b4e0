/*
 * Immutable proposal between two player UUIDs, with its creation time in epoch milliseconds.
 */
package net.dalnoto.marriagemasterport.model;

import java.util.UUID;

public record PendingProposal(UUID from, UUID to, long createdAtEpochMillis) {
}
