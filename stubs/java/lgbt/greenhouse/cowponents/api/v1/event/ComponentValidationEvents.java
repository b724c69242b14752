// Replacement for the core library's ComponentValidationEvents: the validation listener type.
package lgbt.greenhouse.cowponents.api.v1.event;

import com.mojang.serialization.DataResult;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.util.Unit;

public final class ComponentValidationEvents {
	@FunctionalInterface
	public interface ValidateComponentsCallback {
		DataResult<Unit> validate(DataComponentMap components);
	}
}
