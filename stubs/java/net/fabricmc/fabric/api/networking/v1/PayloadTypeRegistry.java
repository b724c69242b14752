// Stand-in for Fabric API's payload type registry: records a payload type's codec for one direction of
// the game's connection.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
	private final boolean clientbound;

	private PayloadTypeRegistry(boolean clientbound) {
		this.clientbound = clientbound;
	}

	public static PayloadTypeRegistry clientboundPlay() {
		return new PayloadTypeRegistry(true);
	}

	public static PayloadTypeRegistry serverboundPlay() {
		return new PayloadTypeRegistry(false);
	}

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		Connection.registerCodec(clientbound, type, codec);
	}
}
