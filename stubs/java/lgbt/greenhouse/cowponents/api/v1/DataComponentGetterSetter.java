// Replacement for the core library's DataComponentGetterSetter: components read and set by type.
package lgbt.greenhouse.cowponents.api.v1;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;

import org.jspecify.annotations.Nullable;

public interface DataComponentGetterSetter extends DataComponentGetter {
	/// Sets the value, or removes the component when it is null.
	<T> @Nullable T set(DataComponentType<? extends T> type, @Nullable T value);
}
