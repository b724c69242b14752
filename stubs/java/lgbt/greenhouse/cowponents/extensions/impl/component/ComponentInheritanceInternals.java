// Replacement for the extensions mod's ComponentInheritanceInternals: filtered inheritance listeners,
// and the inheritance of an instance's components once its lookup can be had.
package lgbt.greenhouse.cowponents.extensions.impl.component;

import java.util.function.Predicate;

import lgbt.greenhouse.cowponents.api.v1.DataComponentGetterSetter;
import lgbt.greenhouse.cowponents.extensions.api.v1.ComponentInheritanceIdRegistry;
import lgbt.greenhouse.cowponents.extensions.api.v1.event.InheritComponentCallback;
import lgbt.greenhouse.cowponents.extensions.api.v1.event.InheritanceImplementationEvents;
import lgbt.greenhouse.cowponents.impl.util.ComponentCastUtils;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class ComponentInheritanceInternals {
	/// @return a callback that runs the given one only for instances the filter accepts
	public static <T> InheritComponentCallback<T> filteredEventResult(InheritComponentCallback<T> callback, Predicate<T> filter) {
		return (builder, instance, registries) -> {
			if (filter.test(instance)) callback.inherit(builder, instance, registries);
		};
	}

	/// Sets into the map what the instance inherits.
	///
	/// @return false when the instance has no lookup yet, so nothing was inherited
	public static boolean refreshInheritedValues(PatchedDataComponentMap components, Object instance) {
		Identifier id = ComponentInheritanceIdRegistry.idOf(instance);
		HolderLookup.Provider lookup = id == null ? null : InheritanceImplementationEvents.obtainLookup(id, instance);
		if (lookup == null) return false;
		InheritanceImplementationEvents.inherit(id, instance, lookup, new DataComponentGetterSetter() {
			@Override
			public <T> @Nullable T get(DataComponentType<? extends T> type) {
				return components.get(type);
			}

			@Override
			public <T> @Nullable T set(DataComponentType<? extends T> type, @Nullable T value) {
				return components.set(ComponentCastUtils.castComponentType(type), value);
			}
		});
		return true;
	}
}
