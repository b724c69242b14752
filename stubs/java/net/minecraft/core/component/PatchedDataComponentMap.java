// Stand-in for the game's PatchedDataComponentMap: a prototype with a patch on top. Setting the
// prototype's value drops the patch entry; setting null (or removing) stores a removal for a
// prototype component and drops the entry of any other.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.jspecify.annotations.Nullable;

public class PatchedDataComponentMap implements DataComponentMap {
	private final DataComponentMap prototype;
	private final Map<DataComponentType<?>, Optional<?>> patch = new HashMap<>();

	public PatchedDataComponentMap(DataComponentMap prototype) {
		this.prototype = prototype;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> @Nullable T get(DataComponentType<? extends T> type) {
		Optional<?> patched = patch.get(type);
		return patched != null ? (T) patched.orElse(null) : prototype.get(type);
	}

	@Override
	public Set<DataComponentType<?>> keySet() {
		Set<DataComponentType<?>> keys = new HashSet<>(prototype.keySet());
		patch.forEach((type, value) -> {
			if (value.isPresent()) keys.add(type);
			else keys.remove(type);
		});
		return keys;
	}

	public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
		T previous = get(type);
		if (Objects.equals(value, prototype.get(type))) patch.remove(type);
		else patch.put(type, Optional.ofNullable(value));
		return previous;
	}

	public <T> @Nullable T set(TypedDataComponent<T> component) {
		return set(component.type(), component.value());
	}

	@SuppressWarnings("unchecked")
	public <T> @Nullable T remove(DataComponentType<? extends T> type) {
		return set((DataComponentType<T>) type, null);
	}

	@SuppressWarnings("unchecked")
	public void applyPatch(DataComponentPatch patch) {
		patch.entrySet().forEach(entry -> set((DataComponentType<Object>) entry.getKey(), entry.getValue().orElse(null)));
	}

	public void restorePatch(DataComponentPatch patch) {
		clearPatch();
		this.patch.putAll(patch.map());
	}

	public void clearPatch() {
		patch.clear();
	}

	public DataComponentPatch asPatch() {
		return new DataComponentPatch(Map.copyOf(patch));
	}

	public boolean hasNonDefault(DataComponentType<?> type) {
		Optional<?> patched = patch.get(type);
		return patched != null && patched.isPresent();
	}

	@SuppressWarnings("unchecked")
	public DataComponentMap toImmutableMap() {
		Builder builder = DataComponentMap.builder();
		keySet().forEach(type -> builder.set((DataComponentType<Object>) type, get(type)));
		return builder.build();
	}
}
