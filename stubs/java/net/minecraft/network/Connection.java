// Stand-in for the game's network: one loopback connection between this process's server and its
// client. The loaders' registration APIs record here each payload type's codec and handler, per
// direction; a payload is encoded to bytes with its direction's codec, decoded, and handed to the
// other side's handler. A type not registered for that direction fails, as in the game.
package net.minecraft.network;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public final class Connection {
	private static final Map<List<Object>, StreamCodec<?, ?>> CODECS = new HashMap<>();
	private static final Map<List<Object>, BiConsumer<?, ?>> HANDLERS = new HashMap<>();
	/// The server's player whose client is this process's client; what is sent to any other player
	/// only reaches its record of received payloads.
	public static @Nullable ServerPlayer clientPlayer;

	public static <T extends CustomPacketPayload> void registerCodec(boolean clientbound, CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		if (CODECS.putIfAbsent(List.of(clientbound, type), codec) != null) throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
	}

	/// @param handler takes the payload and the player on the server's end
	public static <T extends CustomPacketPayload> void registerHandler(boolean clientbound, CustomPacketPayload.Type<T> type, BiConsumer<T, ? super ServerPlayer> handler) {
		HANDLERS.put(List.of(clientbound, type), handler);
	}

	public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
		CustomPacketPayload received = transfer(true, payload);
		player.received.add(received);
		// The client handles it at once on the sending thread, unlike the game, which handles it
		// later.
		if (player == clientPlayer) handle(true, received, player);
	}

	public static void sendToServer(CustomPacketPayload payload) {
		handle(false, transfer(false, payload), Objects.requireNonNull(clientPlayer));
	}

	@SuppressWarnings("unchecked")
	private static CustomPacketPayload transfer(boolean clientbound, CustomPacketPayload payload) {
		var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) CODECS.get(List.of(clientbound, payload.type()));
		if (codec == null) throw new IllegalStateException("Unregistered " + (clientbound ? "clientbound" : "serverbound") + " payload " + payload.type().id());
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		codec.encode(buffer, payload);
		CustomPacketPayload decoded = codec.decode(buffer);
		if (buffer.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
		return decoded;
	}

	@SuppressWarnings("unchecked")
	private static void handle(boolean clientbound, CustomPacketPayload payload, ServerPlayer player) {
		var handler = (BiConsumer<CustomPacketPayload, ServerPlayer>) HANDLERS.get(List.of(clientbound, payload.type()));
		if (handler == null) throw new IllegalStateException("No handler for payload " + payload.type().id());
		handler.accept(payload, player);
	}
}
