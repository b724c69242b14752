// Stand-in for the game's Holder: a registry entry, bound to its key when registered and to its
// default components once the game builds them.
package net.minecraft.core;

import java.util.Objects;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

public interface Holder<T> {
	T value();

	DataComponentMap components();

	final class Reference<T> implements Holder<T> {
		private final T value;
		private @Nullable ResourceKey<T> key;
		/**
		 * Empty until bound; the game's Reference throws if read earlier.
		 */
		private DataComponentMap components = DataComponentMap.EMPTY;

		public Reference(T value) {
			this.value = value;
		}

		public ResourceKey<T> key() {
			return Objects.requireNonNull(key, () -> "Unregistered entry " + value);
		}

		@Override
		public T value() {
			return value;
		}

		@Override
		public DataComponentMap components() {
			return components;
		}

		void bindKey(ResourceKey<T> key) {
			this.key = key;
		}

		public void bindComponents(DataComponentMap components) {
			this.components = components;
		}
	}
}
