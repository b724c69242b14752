package lgbt.greenhouse.cowponents.block_entities.api.v1.extension;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentInitializers;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * The mixin extension of {@link BlockEntityType} for Cowponents.
 */
public interface CowponentsBlockEntitiesBlockEntityType<BE extends BlockEntity> {
    /**
     * Modifies the given builder to splice in the provided data component.
     *
     * @param type the component to add to the block entity
     * @param value the data component value to add to the block entity
     * @return the modified builder
     * @throws AssertionError unless implemented via mixin
     *
     * @param <T> the type of the data component
     */
    default <T> BlockEntityType<BE> cowponents$component(final DataComponentType<T> type, final T value) {
        // The default body only runs when no mixin has supplied an implementation, so reaching it
        // means the extension was never applied to this type.
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Modifies the given builder to splice in the provided data component, when the game is fully intialized.
     * While this is okay for dynamic or regular components, this cannot be used for registering holder type components.
     * instead, use {@link #cowponents$delayedHolderComponent} for that.
     *
     * @param type the holder component to add to the block entity
     * @param initializer the initializer to create the dynamic value for the component
     * @return the modified builder
     * @throws AssertionError unless implemented via mixin
     *
     * @param <T> the type of the data component
     */
    default <T> BlockEntityType<BE> cowponents$delayedComponent(final DataComponentType<T> type, final DataComponentInitializers.SingleComponentInitializer<T> initializer) {
        // The initializer runs later, once the game is initialized, so it may rely on registries
        // that are not ready when the type is built.
        throw new AssertionError("Implemented via mixin.");
    }

    /**
     * Modifies the given builder to splice in the provided holder component by resource key, when the game is
     * full initialized. This should <b>only</b> be used for holder components, any other component type should use
     * {@link #cowponents$delayedComponent}.
     *
     * @param type the data component to add to the block entity, <b>as a holder type</b>
     * @param valueKey the registry key of the component that corrisponds to the add type when wrapped in a holder.
     * @return the modified builder
     * @throws AssertionError unless implemented via mixin
     *
     * @param <T> the entry type corrisponding to the holder
     */
    default <T> BlockEntityType<BE> cowponents$delayedHolderComponent(final DataComponentType<Holder<T>> type, final ResourceKey<T> valueKey) {
        // Taking a resource key rather than a holder lets the holder be resolved only after
        // registries exist, when a lookup is available.
        throw new AssertionError("Implemented via mixin.");
    }
}
