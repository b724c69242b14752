// Stand-in for NeoForge's client payload handler event: records the client's handler of a clientbound
// payload type.
package net.neoforged.neoforge.client.network.event;

import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class RegisterClientPayloadHandlersEvent {
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, BiConsumer<T, Object> handler) {
		Connection.registerHandler(true, type, handler);
	}
}
