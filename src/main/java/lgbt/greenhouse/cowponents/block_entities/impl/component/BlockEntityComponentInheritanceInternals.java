package lgbt.greenhouse.cowponents.block_entities.impl.component;

import lgbt.greenhouse.cowponents.api.v1.DataComponentGetterSetter;
import lgbt.greenhouse.cowponents.block_entities.api.v1.event.BlockEntityComponentInheritanceEvents;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Code for builtin component inheritance on block entities, used by {@link CowponentsBlockEntities} to add these into
 * the default instances for block entity component inheritance.
 */
public class BlockEntityComponentInheritanceInternals {

    /**
     * Builds a patch from the invokes to {@link BlockEntityComponentInheritanceEvents#INHERIT_COMPONENTS} for the
     * given block entity, and sets its values into the given getter setter.
     *
     * @param entity the entity to refresh inheritance for
     * @param lookupProvider the backing value lookup provider
     * @param getterSetter the getter setter to set the values into when inherited from
     */
    public static void refreshInheritedFromEntity(BlockEntity entity, HolderLookup.Provider lookupProvider, DataComponentGetterSetter getterSetter) {

        // build the patch using the standard set of re-calulated inheritances
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        // Every registered listener adds to the same builder, so a later listener can override an
        // entry set by an earlier one.
        BlockEntityComponentInheritanceEvents.INHERIT_COMPONENTS.invoker().inherit(builder, entity, lookupProvider);
        DataComponentPatch patch = builder.build();

        // override the existing components with the new configured ones
        // this way all new components, and old ones removed, are accounted for
        for (var entry : patch.entrySet()) {
            // An empty value means the patch removes the type; passing null on to set removes the
            // component from the target.
            getterSetter.set(entry.getKey(), entry.getValue().orElse(null));
        }
    }

}
