// Stand-in for the game's DataComponentPatch: components set (present) or removed (empty) against a
// prototype, and its save codec, which keys a set component by its type's id and a removed one by
// that id after '!'.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public record DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
	public static final Codec<DataComponentPatch> CODEC = new Codec<>(DataComponentPatch::encode, DataComponentPatch::decode);

	public static Builder builder() {
		return new Builder();
	}

	public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
		return map.entrySet();
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}

	@SuppressWarnings("unchecked")
	private static DataResult<Object> encode(DataComponentPatch patch) {
		Map<String, Object> data = new HashMap<>();
		for (var entry : patch.entrySet()) {
			String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString();
			if (entry.getValue().isEmpty()) {
				data.put("!" + id, Map.of());
				continue;
			}
			DataResult<Object> value = ((Codec<Object>) entry.getKey().codec()).encodeStart(entry.getValue().get());
			if (value.isError()) return value;
			data.put(id, value.result().orElseThrow());
		}
		return DataResult.success(data);
	}

	@SuppressWarnings("unchecked")
	private static DataResult<DataComponentPatch> decode(Object data) {
		Builder builder = builder();
		// Data that is not a map throws ClassCastException here, where the game's codec returns an
		// error result.
		for (var entry : ((Map<String, Object>) data).entrySet()) {
			boolean removed = entry.getKey().startsWith("!");
			var type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(entry.getKey().substring(removed ? 1 : 0)));
			if (type == null) return DataResult.error(() -> "Unknown component type " + entry.getKey());
			if (removed) {
				builder.remove(type);
				continue;
			}
			DataResult<Object> value = type.codec().parse(entry.getValue());
			if (value.isError()) return value.map(_ -> null);
			builder.set(type, value.result().orElseThrow());
		}
		return DataResult.success(builder.build());
	}

	public static final class Builder {
		private final Map<DataComponentType<?>, Optional<?>> map = new HashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) {
			map.put(type, Optional.of(value));
			return this;
		}

		public Builder remove(DataComponentType<?> type) {
			map.put(type, Optional.empty());
			return this;
		}

		public DataComponentPatch build() {
			return new DataComponentPatch(Map.copyOf(map));
		}
	}
}
