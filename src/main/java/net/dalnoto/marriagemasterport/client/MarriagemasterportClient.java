/*
 * Client entrypoint limited to the client environment; its initializer is empty, so nothing is set
 * up client-side.
 */
package net.dalnoto.marriagemasterport.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class MarriagemasterportClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
