/*
 * Client half of the sync exchange. Whenever the client loads a block entity, it asks the server
 * for that block's components by sending the block position. Incoming clientbound sync payloads
 * are passed to the client network handler.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.fabric.client;

import lgbt.greenhouse.cowponents.block_entities.impl.client.network.CowponentsBlockEntitiesClientNetworkHandlers;
import lgbt.greenhouse.cowponents.block_entities.impl.network.clientbound.SyncBlockEntityComponentPacketClientbound;
import lgbt.greenhouse.cowponents.block_entities.impl.network.serverbound.SyncBlockEntityComponentPacketServerbound;
import lgbt.greenhouse.cowponents.impl.Cowponents;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientBlockEntityEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class CowponentsBlockEntitiesClientFabric implements ClientModInitializer {
    
    @Override
    public void onInitializeClient() {
        registerEvents();
        registerPayloads();
    }
    
    public static void registerEvents() {
        // The request goes through the platform helper, not through Fabric networking directly,
        // and carries only the block position to identify the block entity.
        ClientBlockEntityEvents.BLOCK_ENTITY_LOAD.register((entity, level) -> Cowponents.getPlatformHelper().sendServerbound(new SyncBlockEntityComponentPacketServerbound(entity.getBlockPos())));
    }
    
    public static void registerPayloads() {
        ClientPlayNetworking.registerGlobalReceiver(SyncBlockEntityComponentPacketClientbound.TYPE, (payload, context) -> CowponentsBlockEntitiesClientNetworkHandlers.syncEntityComponentPatch(payload));
    }
}
