// Stand-in for the game's DataComponentMap: components by type, and the builder of an unmodifiable one.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.jspecify.annotations.Nullable;

public interface DataComponentMap extends DataComponentGetter {
	DataComponentMap EMPTY = builder().build();

	Set<DataComponentType<?>> keySet();

	default boolean has(DataComponentType<?> type) {
		return get(type) != null;
	}

	default boolean isEmpty() {
		return keySet().isEmpty();
	}

	default Stream<TypedDataComponent<?>> stream() {
		return keySet().stream().map(type -> TypedDataComponent.createUnchecked(type, get(type)));
	}

	static Builder builder() {
		return new Builder();
	}

	final class Builder {
		private final Map<DataComponentType<?>, Object> map = new HashMap<>();

		public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
			if (value == null) map.remove(type);
			else map.put(type, value);
			return this;
		}

		public DataComponentMap build() {
			Map<DataComponentType<?>, Object> components = Map.copyOf(map);
			return new DataComponentMap() {
				@Override
				@SuppressWarnings("unchecked")
				public <T> @Nullable T get(DataComponentType<? extends T> type) {
					return (T) components.get(type);
				}

				@Override
				public Set<DataComponentType<?>> keySet() {
					return components.keySet();
				}

				@Override
				public String toString() {
					return components.toString();
				}
			};
		}
	}
}
