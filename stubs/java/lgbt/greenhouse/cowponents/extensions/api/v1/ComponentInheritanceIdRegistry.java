// Replacement for the extensions mod's ComponentInheritanceIdRegistry: the inheritance id of each kind
// of component holder.
package lgbt.greenhouse.cowponents.extensions.api.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class ComponentInheritanceIdRegistry {
	private static final Map<Class<?>, Identifier> IDS = new LinkedHashMap<>();

	public static void register(Class<?> holderClass, Identifier id) {
		IDS.put(holderClass, id);
	}

	/// @return the id of the first registered class that the instance is of, or null
	public static @Nullable Identifier idOf(Object instance) {
		return IDS.entrySet().stream().filter(entry -> entry.getKey().isInstance(instance)).map(Map.Entry::getValue).findFirst().orElse(null);
	}
}
