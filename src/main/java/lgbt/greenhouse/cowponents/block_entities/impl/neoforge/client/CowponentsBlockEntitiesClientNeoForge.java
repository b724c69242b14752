/*
 * Client-only NeoForge entry point that binds the clientbound component sync payload to its client
 * handler. The payload type and codec are registered in the common entry point, so both files must
 * refer to the same TYPE. Each received payload is passed to the client network handler, and the
 * context argument is ignored.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.neoforge.client;

import lgbt.greenhouse.cowponents.block_entities.impl.CowponentsBlockEntities;
import lgbt.greenhouse.cowponents.block_entities.impl.client.network.CowponentsBlockEntitiesClientNetworkHandlers;
import lgbt.greenhouse.cowponents.block_entities.impl.network.clientbound.SyncBlockEntityComponentPacketClientbound;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

@Mod(value = CowponentsBlockEntities.MOD_ID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = CowponentsBlockEntities.MOD_ID, value = Dist.CLIENT)
public class CowponentsBlockEntitiesClientNeoForge {
	/**
	 * Left empty: NeoForge still needs a constructor to load this class as a client entry point,
	 * but the real work happens in the static subscriber.
	 */
	public CowponentsBlockEntitiesClientNeoForge(IEventBus eventBus) {}

	@SubscribeEvent
	public static void registerClientPayloadHandlers(RegisterClientPayloadHandlersEvent event) {
		event.register(
			SyncBlockEntityComponentPacketClientbound.TYPE,
			(payload, context) -> CowponentsBlockEntitiesClientNetworkHandlers.syncEntityComponentPatch(payload)
		);
	}
}
