// Stand-in for the game's ChunkPos: the 16 by 16 column a block position lies in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {
	public ChunkPos(BlockPos pos) {
		this(pos.x() >> 4, pos.z() >> 4);
	}
}
