// Stand-in for NeoForge's payload registrar: records a clientbound payload type's codec on the game's
// connection.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class PayloadRegistrar {
	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		Connection.registerCodec(true, type, codec);
		return this;
	}
}
