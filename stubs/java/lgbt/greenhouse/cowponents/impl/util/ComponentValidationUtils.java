// Replacement for the core library's ComponentValidationUtils: the generic validation (every component
// encodes with its type's codec) and the invoker of validation listeners (the first error wins).
package lgbt.greenhouse.cowponents.impl.util;

import com.mojang.serialization.DataResult;

import java.util.Iterator;

import lgbt.greenhouse.cowponents.api.v1.event.ComponentValidationEvents;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.util.Unit;

/**
 * Both stop at the first failure, either the first component that fails to encode or the first
 * callback error in array order; empty input succeeds.
 */
public final class ComponentValidationUtils {
	public static DataResult<Unit> validateGeneric(DataComponentMap components) {
		for (Iterator<TypedDataComponent<?>> it = components.stream().iterator(); it.hasNext(); ) {
			TypedDataComponent<?> component = it.next();
			DataResult<Object> encoded = ComponentCodecUtils.encode(component);
			if (encoded.isError()) return DataResult.error(() -> "Invalid component " + component.type() + ": " + encoded.error().orElseThrow().message());
		}
		return DataResult.success(Unit.INSTANCE);
	}

	public static ComponentValidationEvents.ValidateComponentsCallback validationCallback(ComponentValidationEvents.ValidateComponentsCallback[] callbacks) {
		return components -> {
			for (var callback : callbacks) {
				DataResult<Unit> result = callback.validate(components);
				if (result.isError()) return result;
			}
			return DataResult.success(Unit.INSTANCE);
		};
	}
}
