/*
 * Once the vanilla initializers have produced each registry key's component builder, fires the
 * default block entity component event once per registered block entity type. Listeners can then
 * add to or change that type's defaults, using the same lookup context.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.Map;

import lgbt.greenhouse.cowponents.block_entities.api.v1.event.CowponentsDefaultBlockEntityComponentEvents;
import lgbt.greenhouse.cowponents.block_entities.impl.component.DefaultBlockEntityComponentsImpl;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentInitializers;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(DataComponentInitializers.class)
public abstract class Mixin_DataComponentInitializers {
    
    @ModifyReturnValue(
            method = "runInitializers",
            at = @At("RETURN")
    )
    private static Map<ResourceKey<?>, DataComponentMap.Builder> cowponents_block_entities$runDefaultBlockEntityComponents(Map<ResourceKey<?>, DataComponentMap.Builder> original, @Local(argsOnly = true) HolderLookup.Provider context) {
        for (BlockEntityType<?> blockEntityType : BuiltInRegistries.BLOCK_ENTITY_TYPE) {
            Holder.Reference<BlockEntityType<?>> holder = blockEntityType.builtInRegistryHolder();
            // An existing builder is edited in place and needs no put. A type with no entry gets a
            // fresh builder, which is kept only if listeners add something to it.
            DataComponentMap.Builder builder = original.getOrDefault(holder.key(), DataComponentMap.builder());
            CowponentsDefaultBlockEntityComponentEvents.MODIFY.invoker().modify(new DefaultBlockEntityComponentsImpl(builder, context, blockEntityType));
            
            // If a new builder has been given components, save it
            if (!original.containsKey(holder.key()) && !builder.build().isEmpty()) {
                original.put(holder.key(), builder);
            }
        }
        
        return original;
    }
}
