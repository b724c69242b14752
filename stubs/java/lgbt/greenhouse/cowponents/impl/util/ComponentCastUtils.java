// Replacement for the core library's ComponentCastUtils.
package lgbt.greenhouse.cowponents.impl.util;

import net.minecraft.core.component.DataComponentType;

/**
 * Unchecked cast only; the type comes back unchanged.
 */
public final class ComponentCastUtils {
	@SuppressWarnings("unchecked")
	public static <T> DataComponentType<T> castComponentType(DataComponentType<?> type) {
		return (DataComponentType<T>) type;
	}
}
