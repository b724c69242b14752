// Stand-in for the game's BlockPos, with its network codec.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
	/**
	 * The game's codec packs the position into one long, not three ints.
	 */
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
			(buffer, pos) -> buffer.writeInt(pos.x).writeInt(pos.y).writeInt(pos.z),
			buffer -> new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt()));
}
