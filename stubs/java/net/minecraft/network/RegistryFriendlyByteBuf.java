// Stand-in for the game's RegistryFriendlyByteBuf: the byte buffer that payloads are written to and
// read from.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class RegistryFriendlyByteBuf extends WrappedByteBuf {
	/**
	 * Unlike the game's, this buffer carries no registry access.
	 */
	public RegistryFriendlyByteBuf(ByteBuf source) {
		super(source);
	}
}
