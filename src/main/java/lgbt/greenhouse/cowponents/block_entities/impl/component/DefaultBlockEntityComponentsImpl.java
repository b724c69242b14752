/*
 * Lets a default-component event handler add components for one block entity type. The modify
 * method tests the handler's predicate against the wrapped type. On a match, it runs the
 * initializer on the shared map builder, passing the lookup provider and the type's registry key.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.component;

import java.util.function.Predicate;

import lgbt.greenhouse.cowponents.block_entities.api.v1.event.CowponentsDefaultBlockEntityComponentEvents;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentInitializers;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Implementation for {@link CowponentsDefaultBlockEntityComponentEvents.ModifyContext}.
 * Wraps the data component map builder of a single block entity type, running initializers only for matching types.
 */
public class DefaultBlockEntityComponentsImpl implements CowponentsDefaultBlockEntityComponentEvents.ModifyContext {

    private final DataComponentMap.Builder builder;
    private final HolderLookup.Provider lookupProvider;
    private final BlockEntityType<?> blockEntityType;

    public DefaultBlockEntityComponentsImpl(DataComponentMap.Builder builder, HolderLookup.Provider lookupProvider, BlockEntityType<?> blockEntityType) {
        this.builder = builder;
        this.lookupProvider = lookupProvider;
        this.blockEntityType = blockEntityType;
    }

    @Override
    public void modify(Predicate<BlockEntityType<?>> blockEntityTypePredicate, DataComponentInitializers.Initializer<BlockEntityType<?>> initializer) {

        // Non-matching types return early, so one handler can target several types through its
        // predicate without touching the others.
        if (!blockEntityTypePredicate.test(this.blockEntityType))
            return;

        // The initializer writes into the builder held by this context, so components from every
        // matching call collect in one map.
        initializer.run(builder, this.lookupProvider, this.blockEntityType.builtInRegistryHolder().key());
    }
}
