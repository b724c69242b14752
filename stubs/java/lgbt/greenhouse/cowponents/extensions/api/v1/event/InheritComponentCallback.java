// Replacement for the extensions mod's InheritComponentCallback (mod id `cowponents_extensions`).
package lgbt.greenhouse.cowponents.extensions.api.v1.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;

@FunctionalInterface
public interface InheritComponentCallback<T> {
	/// Adds to the builder the components that the instance inherits.
	void inherit(DataComponentPatch.Builder builder, T instance, HolderLookup.Provider registries);
}
