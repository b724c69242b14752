// Stand-in for the game's BlockEntityType, with the holder it is registered under.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Holder;

public class BlockEntityType<T extends BlockEntity> {
	private final Holder.Reference<BlockEntityType<?>> builtInRegistryHolder = new Holder.Reference<>(this);

	public Holder.Reference<BlockEntityType<?>> builtInRegistryHolder() {
		return builtInRegistryHolder;
	}
}
