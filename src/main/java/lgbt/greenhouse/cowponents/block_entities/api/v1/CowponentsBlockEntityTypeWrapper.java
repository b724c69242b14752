package lgbt.greenhouse.cowponents.block_entities.api.v1;

import lgbt.greenhouse.cowponents.block_entities.api.v1.extension.CowponentsBlockEntitiesBlockEntityType;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentInitializers;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/// A wrapper for block entity types to add more ease of use to components and related APIs.
///
/// @param <BE> the type of block entity
public class CowponentsBlockEntityTypeWrapper<BE extends BlockEntity> {
	/**
	 * Every builder call mutates this shared type instance directly; the wrapper keeps no state of
	 * its own.
	 */
	private final BlockEntityType<BE> wrapped;
	
	/**
	 * Private so that wrap is the only way to create a wrapper.
	 */
	private CowponentsBlockEntityTypeWrapper(BlockEntityType<BE> wrapped) {
		// The type is stored as given without a copy, so changes are visible through any other
		// reference to it.
		this.wrapped = wrapped;
	}
	
	/// Wraps a block entity type for enhanced component API calls.
	///
	/// @param toWrap the block entity type to wrap
	/// @param <BE> the type of the block entity
	/// @return the wrapped block entity type for chained modifications
	public static <BE extends BlockEntity> CowponentsBlockEntityTypeWrapper<BE> wrap(BlockEntityType<BE> toWrap) {
		// A fresh wrapper is made on each call, but all wrappers for the same type modify the same
		// object.
		return new CowponentsBlockEntityTypeWrapper<>(toWrap);
	}
	
	/// Adds a data component to the associated block entity type.
	///
	/// @param type  the component type to add
	/// @param value the value to add
	/// @return the wrapped block entity type for chained modifications
	/// @see DataComponentInitializers
	public <T> CowponentsBlockEntityTypeWrapper<BE> components(DataComponentType<T> type, T value) {
		((CowponentsBlockEntitiesBlockEntityType) wrapped).cowponents$component(type, value);
		// Returns this so calls can chain; the value is attached to the type, not to existing
		// instances.
		return this;
	}
	
	/// Adds a data component to the associated block entity type, using late-bound access within the builder.
	///
	/// @param type        the component's type
	/// @param initializer a function that provides the value of the component
	/// @return the wrapped block entity type for chained modifications
	/// @see DataComponentInitializers#delayedComponent(DataComponentType, DataComponentInitializers.SingleComponentInitializer)
	public <T> CowponentsBlockEntityTypeWrapper<BE> delayedComponent(DataComponentType<T> type, DataComponentInitializers.SingleComponentInitializer<T> initializer) {
		((CowponentsBlockEntitiesBlockEntityType) wrapped).cowponents$delayedComponent(type, initializer);
		// The initializer runs later, when the initializer builder resolves it, so it can look up
		// registry content that is not ready yet.
		return this;
	}
	
	/// Adds a data component to the associated block entity type, using late-bound access within the builder.
	///
	/// @param type     the component's type
	/// @param valueKey the key of the holder of the value to add
	/// @return the wrapped block entity type for chained modifications
	/// @see DataComponentInitializers#delayedComponent(DataComponentType, DataComponentInitializers.SingleComponentInitializer)
	public <T> CowponentsBlockEntityTypeWrapper<BE> delayedHolderComponent(DataComponentType<Holder<T>> type, ResourceKey<T> valueKey) {
		((CowponentsBlockEntitiesBlockEntityType) wrapped).cowponents$delayedHolderComponent(type, valueKey);
		// The value key is resolved to a holder only at initialization time, so the key need not
		// be bound when this is called.
		return this;
	}
	
	/// Unwraps the wrapped block entity type, returning it.
	///
	/// @return the wrapped block entity type
	public BlockEntityType<BE> unwrap() {
		// Returns the same instance that was wrapped, now carrying any components added through
		// the wrapper.
		return wrapped;
	}
}
