/*
 * Static entry points that let code holding any BlockEntity read and change its data components.
 * Each method casts the given block entity to CowponentsBlockEntityComponentHolder and passes
 * every argument, unchanged, to the holder method of the same name with the cowponents$ prefix,
 * returning any result as is. The class keeps no state, so calls need no order beyond what the
 * holder itself requires. A block entity that does not implement the holder interface makes the
 * cast throw ClassCastException, and a null one makes the call throw NullPointerException.
 */
package lgbt.greenhouse.cowponents.block_entities.api.v1;

import java.util.function.BiFunction;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import lgbt.greenhouse.cowponents.block_entities.api.v1.extension.CowponentsBlockEntityComponentHolder;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

/// Helper methods for mods integrating with components on block entities.
@SuppressWarnings("unused")
public class CowponentsBlockEntityHelper {
	/// [BlockEntity#get(DataComponentType)]
	public static <T> @Nullable T get(BlockEntity blockEntity, DataComponentType<? extends T> componentType) {
		// The result is whatever the holder returns and may be null, as the annotation allows;
		// getOrDefault is the variant for callers that want a fallback.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$get(componentType);
	}
	
	/// [BlockEntity#getOrDefault(DataComponentType, Object)]
	public static <T> T getOrDefault(BlockEntity blockEntity, DataComponentType<? extends T> componentType, T defaultValue) {
		// The default is handed to the holder rather than applied here, so the holder decides when
		// it is used.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$getOrDefault(componentType, defaultValue);
	}
	
	/// [BlockEntity#has(DataComponentType)]
	public static boolean has(BlockEntity blockEntity, DataComponentType<?> componentType) {
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$has(componentType);
	}
	
	/// [BlockEntity#hasNonDefault(DataComponentType)]
	public static boolean hasNonDefault(BlockEntity blockEntity, DataComponentType<?> componentType) {
		// Both this and has are answered by the holder; this helper adds no logic relating the
		// two.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$hasNonDefault(componentType);
	}
	
	/// [BlockEntity#set(DataComponentType, Object)]
	public static <T> @Nullable T set(BlockEntity blockEntity, DataComponentType<? extends T> type, @Nullable T value) {
		// The signature allows a null value and passes it through; the holder decides what null
		// means.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$set(type, value);
	}
	
	/// [BlockEntity#set(TypedDataComponent)]
	public static <T> @Nullable T set(BlockEntity blockEntity, TypedDataComponent<T> component) {
		// TypedDataComponent carries both type and value, so this overload passes the single
		// object instead of splitting it.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$set(component);
	}
	
	/// [BlockEntity#remove(DataComponentType)]
	public static <T> @Nullable T remove(BlockEntity blockEntity, DataComponentType<? extends T> type) {
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$remove(type);
	}
	
	/// [BlockEntity#update(DataComponentType, Object, Object, BiFunction)]
	public static <T, U> @Nullable T update(BlockEntity blockEntity, DataComponentType<? extends T> type, T defaultValue, U value, BiFunction<T, U, T> combiner) {
		// The combiner takes a T and a U and yields a new T; the type, default, value and combiner
		// all go to the holder, which decides what the combiner receives.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$update(type, defaultValue, value, combiner);
	}
	
	/// [BlockEntity#update(DataComponentType, Object, UnaryOperator)]
	public static <T> @Nullable T update(BlockEntity blockEntity, DataComponentType<? extends T> type, T defaultValue, UnaryOperator<T> function) {
		// Same as the overload above, but with a single-argument function in place of a value and
		// combiner.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$update(type, defaultValue, function);
	}
	
	/// [BlockEntity#copyFrom(DataComponentType, DataComponentGetter)]
	public static <T> void copyFrom(BlockEntity blockEntity, DataComponentType<? extends T> type, DataComponentGetter source) {
		((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$copyFrom(type, source);
	}
	
	/// [BlockEntity#applyComponentsAndValidate(DataComponentPatch)]
	public static void applyComponentsAndValidate(BlockEntity blockEntity, DataComponentPatch patch) {
		((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$applyComponentsAndValidate(patch);
	}
	
	/// [BlockEntity#getAllOfType(Class)]
	public static <T> Stream<T> getAllOfType(BlockEntity blockEntity, Class<T> valueClass) {
		// The stream comes from the holder and, like any Java stream, can be consumed only once,
		// so call again for a second pass.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$getAllOfType(valueClass);
	}
	
	/// [BlockEntity#getComponents()]
	public static DataComponentMap getComponents(BlockEntity blockEntity) {
		// These last four calls return the holder's maps as given, without copying here; whether
		// they can be modified depends on the holder.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$getComponents();
	}
	
	/// [BlockEntity#getPrototype()]
	public static DataComponentMap getPrototype(BlockEntity blockEntity) {
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$getPrototype();
	}
	
	/// [BlockEntity#getComponentsPatch()]
	public static DataComponentPatch getComponentsPatch(BlockEntity blockEntity) {
		// This returns a DataComponentPatch, a set of changes, rather than a full component map.
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$getComponentsPatch();
	}
	
	/// [BlockEntity#immutableComponents()]
	public static DataComponentMap immutableComponents(BlockEntity blockEntity) {
		return ((CowponentsBlockEntityComponentHolder) blockEntity).cowponents$immutableComponents();
	}
}
