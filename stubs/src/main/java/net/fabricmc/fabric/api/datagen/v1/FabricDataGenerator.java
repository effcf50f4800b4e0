package net.fabricmc.fabric.api.datagen.v1;

/**
 * Stand-in for Fabric API's data generator, which collects the packs a datagen run writes.
 */
public interface FabricDataGenerator {
    void createPack();
}
