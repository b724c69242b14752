// Stand-in for the game's DataComponentInitializers: the initializers of default components, keyed by
// registry entry, and the step where the game builds the default components from them.
package net.minecraft.core.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;

public class DataComponentInitializers {
	private final List<Map.Entry<ResourceKey<?>, Initializer<?>>> initializers = new ArrayList<>();

	public <T> void add(ResourceKey<T> key, Initializer<T> initializer) {
		initializers.add(Map.entry(key, initializer));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public Map<ResourceKey<?>, DataComponentMap.Builder> runInitializers(HolderLookup.Provider context) {
		Map<ResourceKey<?>, DataComponentMap.Builder> builders = new HashMap<>();
		for (var entry : initializers) {
			((Initializer) entry.getValue()).run(builders.computeIfAbsent(entry.getKey(), _ -> DataComponentMap.builder()), context, entry.getKey());
		}
		return builders;
	}

	/// What the game does when it builds default components: binds each entry's holder to the map its
	/// initializers built.
	public void build(HolderLookup.Provider context) {
		runInitializers(context).forEach((key, builder) -> context.getOrThrow(key).bindComponents(builder.build()));
	}

	@FunctionalInterface
	public interface Initializer<T> {
		void run(DataComponentMap.Builder components, HolderLookup.Provider context, ResourceKey<T> key);
	}

	@FunctionalInterface
	public interface SingleComponentInitializer<T> {
		T create(HolderLookup.Provider context);

		default <K> Initializer<K> asInitializer(DataComponentType<T> type) {
			return (components, context, _) -> components.set(type, create(context));
		}
	}
}
