package lgbt.greenhouse.cowponents.block_entities.api.v1.extension;

import java.util.function.BiFunction;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.TypedDataComponent;

import org.jspecify.annotations.Nullable;

/**
 * The extension interface for block entities holding data components.
 */
public interface CowponentsBlockEntityComponentHolder {
    /**
     * Retrieves all the set components for the block entity, as a component map.
     *
     * @return the component map
     * @throws AssertionError unless implemented on {@link BlockEntity}
     */
    default DataComponentMap cowponents$getComponents() {
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Gets the value of the given data component type, if present.
     *
     * @param componentType the data component type instance to lookup
     * @return the value of the type, or null.
     * @param <T> the type of the data component, as its value
     */
    @SuppressWarnings("unchecked")
    default <T> @Nullable T cowponents$get(DataComponentType<? extends T> componentType) {
        // The unchecked cast holds because a component map stores values under their own type, and
        // T is a supertype of that type.
        return (T) cowponents$getComponents().get(componentType);
    }

    /**
     * Gets the value of the given data component type, the passed variant, or null.
     *
     * @param componentType the data component type instance to lookup
     * @param defaultValue the value to return if the type is not present
     * @return the value of the type, or null.
     * @param <T> the type of the data component, as its value
     */
    @SuppressWarnings("unchecked")
    default <T> T cowponents$getOrDefault(DataComponentType<? extends T> componentType, T defaultValue) {
        // The cast follows the same reasoning; the default is returned as given when the type is
        // absent, so a null default can make the result null.
        return (T) cowponents$getComponents().getOrDefault(componentType, defaultValue);
    }

    /**
     * Checks if the passed data component type is present.
     *
     * @param componentType the data component type instance to check
     * @return is the data component present
     */
    default boolean cowponents$has(DataComponentType<?> componentType) {
        // This checks the merged map, so prototype defaults count as present here, unlike
        // cowponents$hasNonDefault.
        return cowponents$getComponents().has(componentType);
    }

    /**
     * Checks if the passed data component type is present, and not the default value for the component type.
     *
     * @param type the data component type instance to check
     * @return is the data component present and not default
     */
    default boolean cowponents$hasNonDefault(DataComponentType<?> type) {
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Sets or removes the data component with the given type, if not the default value.
     *
     * @param type the data component type instance to set
     * @param value the value of the component to set
     * @return the previous value of the component, or null
     * @throws AssertionError unless implemented on {@link BlockEntity}
     * @param <T> the type of the data component, as its value
     */
    @SuppressWarnings("unchecked")
    default <T> @Nullable T cowponents$set(DataComponentType<? extends T> type, @Nullable T value) {
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Sets or removes the data component with the given type, if not the default value.
     *
     * @param component the typed data component to set
     * @return the previous value of the component, or null
     * @throws AssertionError unless implemented on {@link BlockEntity}
     * @param <T> the type of the data component, as its value
     */
    default <T> @Nullable T cowponents$set(TypedDataComponent<? extends T> component) {
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Removes the data component with the given type, if in a non-default state.
     *
     * @param type the data component type instance to remove
     * @return the previous value of the component, or null
     * @throws AssertionError unless implemented on {@link BlockEntity}
     * @param <T> the type of the data component, as its value
     */
    default <T> @Nullable T cowponents$remove(DataComponentType<? extends T> type) {
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Merges a passed data component with the existing data component, if present.
     *
     * @param type the data component type instance to update
     * @param defaultValue the default value
     * @param value the data component to update
     * @param combiner the function to use to combine the new data component
     * @return the previous value of the component, or null
     * @param <T> the type of the data component, as its value
     * @param <U> additional value type
     */
    @SuppressWarnings("unchecked")
    default <T, U> @Nullable T cowponents$update(DataComponentType<? extends T> type, T defaultValue, U value, BiFunction<T, U, T> combiner) {
        // The combiner always receives a non-missing value: the stored one, or defaultValue when
        // the component is absent.
        return cowponents$set(type, combiner.apply(cowponents$getOrDefault(type, defaultValue), value));
    }

    /**
     * Merges a passed data component with the existing data component, if present, in place.
     *
     * @param type the data component type instance to update
     * @param defaultValue the default value
     * @param function the function to modify data component in
     * @return the previous value of the component, or null
     * @param <T> the type of the data component, as its value
     */
    @SuppressWarnings("unchecked")
    default <T> @Nullable T cowponents$update(DataComponentType<? extends T> type, T defaultValue, UnaryOperator<T> function) {
        // When the component is absent, the operator receives defaultValue rather than null.
        return cowponents$set(type, function.apply(cowponents$getOrDefault(type, defaultValue)));
    }

    /**
     * Copies data component data from a matching getter.
     * <p>
     * Does do validation checks before setting in the same ways {@link #cowponents$set} does.
     *
     * @param type the data component type to copy from
     * @param source the source of the data component data to copy
     * @param <T> the type of the data component, as its value
     */
    default <T> void cowponents$copyFrom(DataComponentType<? extends T> type, DataComponentGetter source) {
        // A null from the source is passed on to set, so copying from a getter that lacks the type
        // removes it here.
        cowponents$set(type, source.get(type));
    }

    /**
     * Retrieves all the typed components as a stream.
     *
     * @param valueClass the value type class reference for the components
     * @return a stream of all the contained components, where the value can be cast as the provided valueClass
     * @param <T> the type of the data component, as its value
     */
    @SuppressWarnings("unchecked")
    default <T> Stream<T> cowponents$getAllOfType(Class<T> valueClass) {
        // The filter uses each value's runtime class, so a null value inside the map would throw
        // here; subclasses of valueClass also match.
        return cowponents$getComponents().stream()
                .map(TypedDataComponent::value)
                .filter(value -> valueClass.isAssignableFrom(value.getClass()))
                .map(value -> (T) value);
    }

    /**
     * Passes the given patch to the applyComponentsAndValidate method in the block entity.
     *
     * @param patch the patch to apply
     * @throws AssertionError unless implemented on {@link BlockEntity}
     */
    default void cowponents$applyComponentsAndValidate(DataComponentPatch patch) {
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Retrieves the component prototype (defaults) map from the given block entity.
     *
     * @return the prototype component map
     * @throws AssertionError unless implemented on {@link BlockEntity}
     */
    default DataComponentMap cowponents$getPrototype() {
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Retrieves the component patch for the block entity, ie, the currently set components.
     *
     * @return the component patch
     * @throws AssertionError unless implemented on {@link BlockEntity}
     */
    default DataComponentPatch cowponents$getComponentsPatch() {
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Retrieves the immutable component map for the block entity.
     *
     * @return the immutable component map
     * @throws AssertionError unless implemented on {@link BlockEntity}
     */
    default DataComponentMap cowponents$immutableComponents() {
        throw new AssertionError("Implemented via mixin.");
    }
}
