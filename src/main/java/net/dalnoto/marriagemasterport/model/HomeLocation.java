/*
 * Immutable saved home: dimension identifier, coordinates, and facing angles.
 */
package net.dalnoto.marriagemasterport.model;

public record HomeLocation(
        String dimensionId,
        double x,
        double y,
        double z,
        float yaw,
        float pitch
) {
}
