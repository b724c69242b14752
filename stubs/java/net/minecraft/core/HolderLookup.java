// Stand-in for the game's HolderLookup: finds registry entries by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
	interface Provider {
		<T> Holder.Reference<T> getOrThrow(ResourceKey<T> key);
	}
}
