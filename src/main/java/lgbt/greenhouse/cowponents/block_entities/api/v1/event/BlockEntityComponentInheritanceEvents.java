package lgbt.greenhouse.cowponents.block_entities.api.v1.event;

import dev.yumi.commons.event.Event;
import dev.yumi.mc.core.api.YumiEvents;

import java.util.Arrays;
import java.util.function.Supplier;

import lgbt.greenhouse.cowponents.extensions.api.v1.event.InheritComponentCallback;
import lgbt.greenhouse.cowponents.extensions.impl.component.ComponentInheritanceInternals;
import lgbt.greenhouse.cowponents.impl.Cowponents;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/// Events for the inheritance of components on block entities when instantiated,
/// such as components defined on the [block][Block] associated with this block
/// entity's [type][BlockEntityType].
public class BlockEntityComponentInheritanceEvents {
	/// The main event that is fired to inherit components on to a [block entity][BlockEntity].
	///
	/// This is not intended to add new components to blocks, but rather to inherit
	/// components from other intended sources. If adding components directly to the
	/// block entity type is intended, see [#builder()][BlockEntityType#builder(BlockEntitySupplier, Block...)].
	///
	/// @see InheritComponentCallback
	public static final Event<Identifier, InheritComponentCallback<BlockEntity>> INHERIT_COMPONENTS = YumiEvents.EVENTS.create(
			InheritComponentCallback.class,
			callbacks -> (builder, blockEntity, registries) -> invokeAll(callbacks, builder, (BlockEntity) blockEntity, registries));
	
	/// Registers a component inheritance event callback that only applies to instances of the
	/// specified [types][BlockEntityType].
	///
	/// @param allowedTypes the types that the callback should be applied for
	/// @param callback     the callback to apply
	/// @param <BE>         the type of [BlockEntity] of the types allowed by this listener
	@SafeVarargs
	public static <BE extends BlockEntity> void registerForTypes(InheritComponentCallback<BlockEntity> callback, BlockEntityType<? extends BE>... allowedTypes) {
		// The filter wraps the callback so it only runs for the listed types; an empty list
		// matches every block entity.
		INHERIT_COMPONENTS.register(ComponentInheritanceInternals.filteredEventResult(callback, blockEntity -> {
			// With no types given the callback is unfiltered rather than never run.
			if (allowedTypes.length == 0) return true;
			
			for (BlockEntityType<?> type : allowedTypes) {
				// One match is enough, so the loop stops at the first type the block entity is of.
				if (blockEntity.is(type)) {
					return true;
				}
			}
			
			return false;
		}));
	}
	
	/// Registers a component inheritance event callback that only applies to instances of the
	/// specified [types][BlockEntityType].
	///
	/// @param phase        the phase of the callback
	/// @param allowedTypes the types that the callback should be applied for
	/// @param callback     the callback to apply
	/// @param <BE>         the type of [BlockEntity] of the types allowed by this listener
	@SafeVarargs
	public static <BE extends BlockEntity> void registerForTypes(Identifier phase, InheritComponentCallback<BlockEntity> callback, BlockEntityType<? extends BE>... allowedTypes) {
		// Same filtering as the overload above, but registered under the given phase so ordering
		// against other phases applies.
		INHERIT_COMPONENTS.register(phase, ComponentInheritanceInternals.filteredEventResult(callback, blockEntity -> {
			if (allowedTypes.length == 0) return true;
			
			for (BlockEntityType<?> type : allowedTypes) {
				if (blockEntity.is(type)) {
					return true;
				}
			}
			
			return false;
		}));
	}
	
	/// Registers a component inheritance event callback that only applies to instances of the
	/// specified [types][BlockEntityType].
	///
	/// @param allowedTypes the types that the callback should be applied for
	/// @param callback     the callback to apply
	/// @param <BE>         the type of [BlockEntity] of the types allowed by this listener
	@SafeVarargs
	public static <BE extends BlockEntity> void registerForTypes(InheritComponentCallback<BlockEntity> callback, Supplier<BlockEntityType<? extends BE>>... allowedTypes) {
		// Suppliers are read only at register time, because the block entity types may not exist
		// when this is called; reading them earlier could give unregistered or null types.
		Cowponents.getPlatformHelper().deferToRegisterTime(() -> registerForTypes(callback, Arrays.stream(allowedTypes).map(Supplier::get).toArray(BlockEntityType[]::new)));
	}
	
	/// Registers a component inheritance event callback that only applies to instances of the
	/// specified [types][BlockEntityType].
	///
	/// @param phase        the phase of the callback
	/// @param allowedTypes the types that the callback should be applied for
	/// @param callback     the callback to apply
	/// @param <BE>         the type of [BlockEntity] of the types allowed by this listener
	@SafeVarargs
	public static <BE extends BlockEntity> void registerForTypes(Identifier phase, InheritComponentCallback<BlockEntity> callback, Supplier<BlockEntityType<? extends BE>>... allowedTypes) {
		// Deferred for the same reason as the overload above, keeping the phase.
		Cowponents.getPlatformHelper().deferToRegisterTime(() -> registerForTypes(phase, callback, Arrays.stream(allowedTypes).map(Supplier::get).toArray(BlockEntityType[]::new)));
	}
	
	// Runs every registered callback in order on the same builder.
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void invokeAll(InheritComponentCallback[] callbacks, DataComponentPatch.Builder builder, BlockEntity blockEntity, HolderLookup.Provider registries) {
		// Callbacks share one patch builder, so a later callback can overwrite or remove what an
		// earlier one added for the same component type.
		for (InheritComponentCallback<BlockEntity> callback : callbacks) {
			callback.inherit(builder, blockEntity, registries);
		}
	}
}
