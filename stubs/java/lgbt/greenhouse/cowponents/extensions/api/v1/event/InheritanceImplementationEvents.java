// Replacement for the extensions mod's InheritanceImplementationEvents: per inheritance id, how an
// instance's registry lookup is had and what it inherits.
package lgbt.greenhouse.cowponents.extensions.api.v1.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lgbt.greenhouse.cowponents.api.v1.DataComponentGetterSetter;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * Per id, keeps one lookup getter, which a later registration replaces, and inherit listeners run
 * in registration order; an unregistered id yields a null lookup and no inheritance.
 */
public final class InheritanceImplementationEvents {
	private static final Map<Identifier, Function<Object, HolderLookup.@Nullable Provider>> LOOKUPS = new HashMap<>();
	private static final Map<Identifier, List<InstancedInherit<Object>>> INHERITS = new HashMap<>();

	/// @param obtainLookup gives the instance's lookup, or null while it has none
	public static void registerObtainLookupEvent(Identifier id, Function<Object, HolderLookup.@Nullable Provider> obtainLookup) {
		LOOKUPS.put(id, obtainLookup);
	}

	@SuppressWarnings("unchecked")
	public static <T> void registerInstancedInheritEvent(Identifier id, InstancedInherit<T> inherit) {
		INHERITS.computeIfAbsent(id, _ -> new ArrayList<>()).add((InstancedInherit<Object>) inherit);
	}

	public static HolderLookup.@Nullable Provider obtainLookup(Identifier id, Object instance) {
		var obtainLookup = LOOKUPS.get(id);
		return obtainLookup == null ? null : obtainLookup.apply(instance);
	}

	public static void inherit(Identifier id, Object instance, HolderLookup.Provider lookup, DataComponentGetterSetter components) {
		INHERITS.getOrDefault(id, List.of()).forEach(inherit -> inherit.inherit(instance, lookup, components));
	}

	@FunctionalInterface
	public interface InstancedInherit<T> {
		void inherit(T instance, HolderLookup.Provider lookup, DataComponentGetterSetter components);
	}
}
