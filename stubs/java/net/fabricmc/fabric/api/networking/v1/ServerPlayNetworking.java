// Stand-in for Fabric API's server networking: the server's receiver of a serverbound payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Context> handler) {
		Connection.registerHandler(false, type, (T payload, ServerPlayer player) -> handler.accept(payload, new Context(player)));
	}

	/**
	 * Fabric's Context also gives a response sender; this one only the player.
	 */
	public record Context(ServerPlayer player) {
	}
}
