/*
 * Gives every block entity its own component map, held as a patch over the default components of
 * its block entity type, and keeps clients in step with it. Each mutating method changes the map,
 * then passes the full current patch and the last hash snapshot to the sync helper and keeps the
 * snapshot it returns. The patch is saved and loaded under its own key. Loaded or applied patches
 * are validated against the block entity and rolled back if validation fails. A bounded cache
 * saves recomputing component hashes on each sync.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.mixin;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.mojang.serialization.DataResult;

import java.util.Optional;

import lgbt.greenhouse.cowponents.block_entities.api.v1.extension.CowponentsBlockEntityComponentHolder;
import lgbt.greenhouse.cowponents.block_entities.impl.component.BlockEntityComponentInternals;
import lgbt.greenhouse.cowponents.block_entities.impl.duck.Duck_BlockEntity;
import lgbt.greenhouse.cowponents.extensions.impl.component.ComponentInheritanceInternals;
import lgbt.greenhouse.cowponents.extensions.impl.duck.Duck_InheritableDataComponentMap;
import lgbt.greenhouse.cowponents.impl.Cowponents;
import lgbt.greenhouse.cowponents.impl.util.ComponentCastUtils;
import lgbt.greenhouse.cowponents.impl.util.ComponentCodecUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.network.HashedPatchMap;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntity.class)
public abstract class Mixin_BlockEntity implements CowponentsBlockEntityComponentHolder, Duck_BlockEntity {
    
    /**
     * The map is built over the type's prototype, so unpatched lookups fall back to the type
     * defaults and asPatch holds only differences.
     */
    @Unique
    private PatchedDataComponentMap cowponents_block_entities$components;
    /**
     * Last hashed state sent to clients. Each change is compared against it, and the result
     * replaces it, as does the patch of a whole sync.
     */
    @Unique
    private HashedPatchMap cowponents_block_entities$hashedPatchMap;
    
    // Cache for component hashes, so a hash only needs to be computed once per component.
    @Unique
    private final LoadingCache<TypedDataComponent<?>, Integer> cowponents_block_entities$componentHashCache = CacheBuilder.newBuilder()
            .maximumSize(256)
            .build(new CacheLoader<>() {
                @Override
                public @NonNull Integer load(@NonNull TypedDataComponent<?> component) {
                    // Hashes are computed with the level's registry access, so a cache miss reads
                    // the level at that moment. At most 256 entries are kept, and an evicted
                    // component is hashed again on its next use.
                    return ComponentCodecUtils.getComponentHash(component, getLevel().registryAccess());
                }
            });
    
    @Shadow
    public abstract Holder<BlockEntityType<?>> typeHolder();
    
    @Shadow
    public abstract Level getLevel();
    
    @Shadow
    public abstract BlockPos getBlockPos();
    
    @Shadow protected @Nullable Level level;
    
    @Inject(
            method = "<init>",
            at = @At("TAIL")
    )
    private void cowponents_block_entities$setBlockEntityInstance(BlockEntityType<?> blockEntityType, BlockPos worldPosition, BlockState blockState, CallbackInfo ci) {
        // Runs at the end of the constructor, so each instance has its own map over its type's
        // defaults before anything reads it.
        cowponents_block_entities$components = new PatchedDataComponentMap(cowponents$getPrototype());
        // A fresh map has an empty patch, so later changes are compared against an empty baseline.
        cowponents_block_entities$markPatchSynced();
        
        // If Cowponents Extensions is installed, apply the instance for extended component functionality
        if (Cowponents.getPlatformHelper().isModLoaded("cowponents_extensions")) {
            ((Duck_InheritableDataComponentMap) cowponents_block_entities$components).cowponents_extensions$setInstance(this);
            // The owner is attached to the map before the refresh, and the refresh is also given
            // this block entity.
            ComponentInheritanceInternals.refreshInheritedValues(cowponents_block_entities$components, this);
        }
    }
    
    @Inject(
            method = "saveAdditional",
            at = @At("TAIL")
    )
    private void cowponents_block_entities$saveComponentPatch(ValueOutput output, CallbackInfo ci) {
        DataComponentPatch patch = cowponents$getComponentsPatch();
        // An empty patch is passed as null, so a block entity with only default components writes
        // no extra entry.
        output.storeNullable("cowponents:components", DataComponentPatch.CODEC, patch.isEmpty() ? null : patch);
    }
    
    @Inject(
            method = "loadAdditional",
            at = @At("TAIL")
    )
    private void cowponents_block_entities$loadComponentPatch(ValueInput input, CallbackInfo ci) {
        // If the key is absent, the current components are left as they are. If it is present, the
        // loaded patch replaces the whole patch rather than merging into it.
        input.read("cowponents:components", DataComponentPatch.CODEC).ifPresent(patch -> {
            // The old patch is captured before clearPatch, so a failed validation restores the
            // state from before the load, not an empty patch.
            DataComponentPatch oldPatch = cowponents$getComponentsPatch();
            cowponents_block_entities$components.clearPatch();
            cowponents_block_entities$applyComponentsAndValidate(patch, oldPatch);
        });
    }
    
    @Override
    public @NonNull DataComponentMap cowponents$getComponents() {
        // Returns the live map itself, so callers see later changes.
        return cowponents_block_entities$components;
    }
    
    @Override
    public <T> @Nullable T cowponents$set(@NonNull DataComponentType<? extends T> type, @Nullable T value) {
        // The type is cast because the map's set takes an exact type. ret is the value held
        // before, or null. The sync below runs after every set, even one that leaves the value
        // unchanged.
        T ret = cowponents_block_entities$components.set(ComponentCastUtils.castComponentType(type), value);
        
        // Sync the component change to the client
        cowponents_block_entities$hashedPatchMap = BlockEntityComponentInternals.syncComponentChanges(
                ((BlockEntity) (Object) this),
                cowponents_block_entities$components.asPatch(),
                cowponents_block_entities$hashedPatchMap,
                cowponents_block_entities$componentHashCache::getUnchecked
        );
        
        return ret;
    }
    
    @Override
    public <T> @Nullable T cowponents$set(@NonNull TypedDataComponent<? extends T> component) {
        T ret = cowponents_block_entities$components.set(component);
        
        // Sync the component change to the client
        cowponents_block_entities$hashedPatchMap = BlockEntityComponentInternals.syncComponentChanges(
                ((BlockEntity) (Object) this),
                cowponents_block_entities$components.asPatch(),
                cowponents_block_entities$hashedPatchMap,
                cowponents_block_entities$componentHashCache::getUnchecked
        );
        
        return ret;
    }
    
    @Override
    public <T> @Nullable T cowponents$remove(@NonNull DataComponentType<? extends T> type) {
        // No cast is needed since remove accepts any type. Removing a default component records
        // the removal in the patch.
        T ret = cowponents_block_entities$components.remove(type);
        
        // Sync the component change to the client
        cowponents_block_entities$hashedPatchMap = BlockEntityComponentInternals.syncComponentChanges(
                ((BlockEntity) (Object) this),
                cowponents_block_entities$components.asPatch(),
                cowponents_block_entities$hashedPatchMap,
                cowponents_block_entities$componentHashCache::getUnchecked
        );
        
        return ret;
    }
    
    @Override
    public @NonNull DataComponentPatch cowponents$getComponentsPatch() {
        return cowponents_block_entities$components.asPatch();
    }
    
    @Override
    public @NonNull DataComponentMap cowponents$immutableComponents() {
        return cowponents_block_entities$components.toImmutableMap();
    }
    
    @Override
    public boolean cowponents$hasNonDefault(@NonNull DataComponentType<?> type) {
        return cowponents_block_entities$components.hasNonDefault(type);
    }
    
    /**
     * Unlike loading, this merges the patch onto the current one without clearing it first. The
     * sync runs even when validation rolled the change back; in that case the helper compares the
     * restored patch against the last snapshot.
     */
    @Override
    public void cowponents$applyComponentsAndValidate(@NonNull DataComponentPatch patch) {
        // Retain the old components incase we have to rollback
        DataComponentPatch oldComponents = cowponents_block_entities$components.asPatch();
        
        // Apply the components to the entity
        cowponents_block_entities$applyComponentsAndValidate(patch, oldComponents);
        
        // Sync the component change to the client
        cowponents_block_entities$hashedPatchMap = BlockEntityComponentInternals.syncComponentChanges(
                ((BlockEntity) (Object) this),
                cowponents_block_entities$components.asPatch(),
                cowponents_block_entities$hashedPatchMap,
                cowponents_block_entities$componentHashCache::getUnchecked
        );
    }
    
    @Override
    public @NonNull DataComponentMap cowponents$getPrototype() {
        // An empty prototype is replaced by DataComponentMap.EMPTY, so all types without defaults
        // share that one instance.
        DataComponentMap prototype = typeHolder().components();
        return prototype.isEmpty() ? DataComponentMap.EMPTY : prototype;
    }
    
    @Override
    public void cowponents_block_entities$markPatchSynced() {
        // Builds the baseline from the whole current patch, hashing each entry through the same
        // cache that incremental syncs use.
        cowponents_block_entities$hashedPatchMap = HashedPatchMap.create(cowponents_block_entities$components.asPatch(), cowponents_block_entities$componentHashCache::getUnchecked);
    }
    
    /**
     * applyPatch merges onto the current patch, so a caller that wants the patch replaced clears
     * it first, as loading does. oldComponents must be captured before any of that, since
     * restorePatch puts it back whole.
     */
    @Unique
    private void cowponents_block_entities$applyComponentsAndValidate(DataComponentPatch patch, DataComponentPatch oldComponents) {
        // Attempt to apply the component patch to the entity
        cowponents_block_entities$components.applyPatch(patch);
        
        // If the entity is invalid, restore the old components
        Optional<DataResult.Error<BlockEntity>> error = BlockEntityComponentInternals.validateBlockEntity((BlockEntity) (Object) this).error();
        // Validation runs on the whole block entity after the patch is in place. On error, the
        // patch and the message are logged, and the block entity keeps its earlier components.
        if (error.isPresent()) {
            BlockEntityComponentInternals.LOG.error("Failed to apply component patch '{}' to entity: '{}'", patch, error.get().message());
            cowponents_block_entities$components.restorePatch(oldComponents);
        }
    }
}
