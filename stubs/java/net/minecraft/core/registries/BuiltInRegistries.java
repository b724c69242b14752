// Stand-in for the game's BuiltInRegistries: the registries this mod and its host use, and the lookup
// over them that the game's registry access gives.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentInitializers;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
	private static final Map<Identifier, Registry<?>> REGISTRIES = new HashMap<>();
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add("block_entity_type", BlockEntityType::builtInRegistryHolder);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add("data_component_type", Holder.Reference::new);
	public static final DataComponentInitializers DATA_COMPONENT_INITIALIZERS = new DataComponentInitializers();
	public static final HolderLookup.Provider ACCESS = new HolderLookup.Provider() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
			// A key whose registry was not added here gives a NullPointerException, where the
			// game's lookup throws IllegalStateException.
			return ((Registry<T>) REGISTRIES.get(key.registry())).getOrThrow(key);
		}
	};

	private static <T> Registry<T> add(String name, Function<T, Holder.Reference<T>> holders) {
		Registry<T> registry = new Registry<>(Identifier.withDefaultNamespace(name), holders);
		REGISTRIES.put(registry.key(), registry);
		return registry;
	}
}
