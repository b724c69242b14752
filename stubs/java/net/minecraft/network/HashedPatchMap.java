// Stand-in for the game's HashedPatchMap: a patch as the hashes of its set components and the types it
// removes, to tell whether a patch changed.
package net.minecraft.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.TypedDataComponent;

public record HashedPatchMap(Map<DataComponentType<?>, Integer> addedComponents, Set<DataComponentType<?>> removedComponents) {
	public static HashedPatchMap create(DataComponentPatch patch, HashGenerator hashGenerator) {
		Map<DataComponentType<?>, Integer> added = new HashMap<>();
		Set<DataComponentType<?>> removed = new HashSet<>();
		for (var entry : patch.entrySet()) {
			if (entry.getValue().isPresent()) added.put(entry.getKey(), hashGenerator.apply(TypedDataComponent.createUnchecked(entry.getKey(), entry.getValue().get())));
			else removed.add(entry.getKey());
		}
		return new HashedPatchMap(added, removed);
	}

	public boolean matches(DataComponentPatch patch, HashGenerator hashGenerator) {
		return equals(create(patch, hashGenerator));
	}

	public interface HashGenerator extends Function<TypedDataComponent<?>, Integer> {
	}
}
