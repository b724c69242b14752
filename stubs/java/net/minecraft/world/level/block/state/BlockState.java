// Stand-in for the game's BlockState: the block a block entity belongs to, which this mod never reads.
package net.minecraft.world.level.block.state;

public class BlockState {
}
