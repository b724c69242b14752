/*
 * Hooks Fabric into the block entity component module on the server and in common setup:
 * components are synced whenever the server loads a block entity, and a client's serverbound
 * request is passed to the server handler with the requesting player. The common init runs first,
 * then the load hook, then payload registration.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.fabric;

import lgbt.greenhouse.cowponents.block_entities.impl.CowponentsBlockEntities;
import lgbt.greenhouse.cowponents.block_entities.impl.component.BlockEntityComponentInternals;
import lgbt.greenhouse.cowponents.block_entities.impl.network.CowponentsBlockEntitiesServerNetworkHandlers;
import lgbt.greenhouse.cowponents.block_entities.impl.network.clientbound.SyncBlockEntityComponentPacketClientbound;
import lgbt.greenhouse.cowponents.block_entities.impl.network.serverbound.SyncBlockEntityComponentPacketServerbound;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/**
 * Fabric entry point that sets up the common module, then hooks server block entity loading and
 * registers the sync payload types and the server's receiver of the client's sync request.
 */
public class CowponentsBlockEntitiesFabric implements ModInitializer {
    
    @Override
    public void onInitialize() {
        CowponentsBlockEntities.init();
        
        registerEvents();
        registerPayloads();
    }
    
    public static void registerEvents() {
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.register((entity, level) -> BlockEntityComponentInternals.syncComponents(entity));
    }
    
    public static void registerPayloads() {
        // Both payload directions are registered here, in the common initializer, so the type and
        // codec are known on either side. The client initializer adds only its receiver.
        PayloadTypeRegistry.clientboundPlay().register(
                SyncBlockEntityComponentPacketClientbound.TYPE,
                SyncBlockEntityComponentPacketClientbound.STREAM_CODEC
        );
        PayloadTypeRegistry.serverboundPlay().register(
                SyncBlockEntityComponentPacketServerbound.TYPE,
                SyncBlockEntityComponentPacketServerbound.STREAM_CODEC
        );
        // The player is taken from the networking context and passed along with the payload, so
        // the handler knows which client sent the request.
        ServerPlayNetworking.registerGlobalReceiver(SyncBlockEntityComponentPacketServerbound.TYPE, (payload, context) -> CowponentsBlockEntitiesServerNetworkHandlers.syncEntityComponentPatch(payload, context.player()));
    }
}
