package lgbt.greenhouse.cowponents.block_entities.api.v1.event;

import dev.yumi.commons.event.Event;
import dev.yumi.mc.core.api.YumiEvents;

import java.util.Collection;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponentInitializers;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntityType;

/// Events related to Cowponents's default [block entity][net.minecraft.world.level.block.entity.BlockEntity] components.
public class CowponentsDefaultBlockEntityComponentEvents {
	/// Fired to modify the default components of block entity types.
	///
	/// @see ModifyCallback
	public static final Event<Identifier, ModifyCallback> MODIFY = YumiEvents.EVENTS.create(ModifyCallback.class);
	
	/// The context passed to block entity type component modification callbacks.
	public interface ModifyContext {
		/// Modifies the block entity type with components that are created and inherited by all its instances.
		///
		/// @param filter          the filter for the block entity types to modify
		/// @param builderConsumer the consumer that adds the components to build to
		void modify(Predicate<BlockEntityType<?>> filter, DataComponentInitializers.Initializer<BlockEntityType<?>> builderConsumer);
		
		/// Modifies the block entity type with components that are created and inherited by all its instances.
		///
		/// @param blockEntityType the block entity type to modify the components of
		/// @param builderConsumer the consumer that adds the components to build to
		default void modify(BlockEntityType<?> blockEntityType, DataComponentInitializers.Initializer<BlockEntityType<?>> builderConsumer) {
			// Matches by equals, so only this exact type is affected.
			modify(Predicate.isEqual(blockEntityType), builderConsumer);
		}
		
		/// Modifies the provided block entity types with components that are created and inherited by all their instances.
		///
		/// @param blockEntityTypes the block entity types to modify the components of
		/// @param builderConsumer  the consumer that adds the components to build to
		default void modify(Collection<BlockEntityType<?>> blockEntityTypes, DataComponentInitializers.Initializer<BlockEntityType<?>> builderConsumer) {
			// Membership is checked on each test, so later changes to the collection are seen.
			modify(blockEntityTypes::contains, builderConsumer);
		}
	}
	
	/// A functional interface for the callback for block entity type component modification events.
	@FunctionalInterface
	public interface ModifyCallback {
		/// Modifies block entity types with components that are created and inherited by all their instances.
		///
		/// @param context the context to add modifications to the block entity types with
		void modify(ModifyContext context);
	}
}
