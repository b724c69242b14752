// Replacement for the core library's ComponentCodecUtils: a component encoded with its type's codec,
// and the hash of that encoding.
package lgbt.greenhouse.cowponents.impl.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Objects;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.TypedDataComponent;

public final class ComponentCodecUtils {
	public static int getComponentHash(TypedDataComponent<?> component, HolderLookup.Provider registries) {
		return Objects.hash(component.type(), encode(component).result().orElse(component.value()));
	}

	/// @return the encoded value, or the value itself for a transient component type
	public static <T> DataResult<Object> encode(TypedDataComponent<T> component) {
		Codec<T> codec = component.type().codec();
		return codec == null ? DataResult.success(component.value()) : codec.encodeStart(component.value());
	}
}
