// Stand-in for Fabric API's client block entity events; the host fires BLOCK_ENTITY_LOAD when a block
// entity loads in the client level.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ClientBlockEntityEvents {
	public static final Event<Load> BLOCK_ENTITY_LOAD = new Event<>(listeners -> (blockEntity, level) -> listeners.forEach(listener -> listener.onLoad(blockEntity, level)));

	@FunctionalInterface
	public interface Load {
		void onLoad(BlockEntity blockEntity, Level level);
	}
}
