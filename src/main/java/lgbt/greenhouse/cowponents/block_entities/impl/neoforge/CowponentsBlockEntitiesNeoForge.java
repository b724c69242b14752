/*
 * Entry point for the mod on NeoForge: its constructor runs the shared setup, and a static event
 * subscriber registers the clientbound component sync payload, with its stream codec, under
 * network version "1.0.0".
 */
package lgbt.greenhouse.cowponents.block_entities.impl.neoforge;

import lgbt.greenhouse.cowponents.block_entities.impl.CowponentsBlockEntities;
import lgbt.greenhouse.cowponents.block_entities.impl.network.clientbound.SyncBlockEntityComponentPacketClientbound;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(CowponentsBlockEntities.MOD_ID)
@EventBusSubscriber(modid = CowponentsBlockEntities.MOD_ID)
public class CowponentsBlockEntitiesNeoForge {
	public CowponentsBlockEntitiesNeoForge(IEventBus eventBus) {
		// Runs the shared setup once when NeoForge builds the mod; the event bus argument is not
		// used here.
		CowponentsBlockEntities.init();
	}

	@SubscribeEvent
	public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
		event.registrar("1.0.0")
			.playToClient(SyncBlockEntityComponentPacketClientbound.TYPE,
				SyncBlockEntityComponentPacketClientbound.STREAM_CODEC
			);
	}
}
