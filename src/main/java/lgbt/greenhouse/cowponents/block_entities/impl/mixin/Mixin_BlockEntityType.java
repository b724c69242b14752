/*
 * Adds builder-style methods to block entity types. Each registers a default component initializer
 * in the global initializer registry under the type's own registry key, then returns the type so
 * calls can chain. The value can be given directly, produced by an initializer, or looked up from
 * a registry key when the initializers run.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.mixin;

import lgbt.greenhouse.cowponents.block_entities.api.v1.extension.CowponentsBlockEntitiesBlockEntityType;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentInitializers;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BlockEntityType.class)
public class Mixin_BlockEntityType<BE extends BlockEntity> implements CowponentsBlockEntitiesBlockEntityType<BE> {
    
    @Shadow
    @Final
    private Holder.Reference<BlockEntityType<?>> builtInRegistryHolder;
    
    @Override
    public <T> @NonNull BlockEntityType<BE> cowponents$component(@NonNull DataComponentType<T> type, @NonNull T value) {
        // The value is captured now, and that same object is set for this type each time the
        // initializers run.
        BuiltInRegistries.DATA_COMPONENT_INITIALIZERS.add(builtInRegistryHolder.key(), (components, _, _) -> components.set(type, value));
        // The cast goes through Object because the mixin class is not statically a
        // BlockEntityType.
        return (BlockEntityType<BE>) (Object) this;
    }
    
    @Override
    public <T> @NonNull BlockEntityType<BE> cowponents$delayedComponent(@NonNull DataComponentType<T> type, DataComponentInitializers.SingleComponentInitializer<T> initializer) {
        BuiltInRegistries.DATA_COMPONENT_INITIALIZERS.add(builtInRegistryHolder.key(), initializer.asInitializer(type));
        return (BlockEntityType<BE>) (Object) this;
    }
    
    @Override
    public <T> @NonNull BlockEntityType<BE> cowponents$delayedHolderComponent(@NonNull DataComponentType<Holder<T>> type, @NonNull ResourceKey<T> valueKey) {
        // The key is resolved with getOrThrow only when the initializer runs, so it must exist in
        // that lookup context or the run fails.
        BuiltInRegistries.DATA_COMPONENT_INITIALIZERS.add(builtInRegistryHolder.key(), (components, context, _) -> components.set(type, context.getOrThrow(valueKey)));
        return (BlockEntityType<BE>) (Object) this;
    }
}
