/*
 * Wraps a chest type with a plain default, a delayed one computed by a function and a delayed
 * holder looked up by registry key. It checks that these make up the prototype of block entities
 * created after the Game is built, while a block entity created before that has an empty
 * prototype.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.get;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.getComponentsPatch;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.getPrototype;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.Codec;

import java.util.Set;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityTypeWrapper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import start.Game;

/// Defaults given to a block entity type through the wrapper.
class TypeDefaultsTest {
	@Test
	void newBlockEntitiesOfAWrappedTypeHaveItsDefaultsAsPrototype() {
		BlockEntityType<BlockEntity> chest = Game.type("chest");
		DataComponentType<Integer> size = Game.component("size", Codec.INT);
		DataComponentType<Integer> slots = Game.component("slots", Codec.INT);
		DataComponentType<Holder<BlockEntityType<?>>> stacksWith = BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.fromNamespaceAndPath("test", "stacks_with"), new DataComponentType<>(null, null));
		// None of the three defaults shows before the Game is built, not even the plain size.
		CowponentsBlockEntityTypeWrapper.wrap(chest).components(size, 3).delayedComponent(slots, _ -> 27)
				.delayedHolderComponent(stacksWith, Game.CRATE.builtInRegistryHolder().key());
		BlockPos pos = new BlockPos(0, 0, 0);
		assertTrue(getPrototype(new BlockEntity(chest, pos, new BlockState())).isEmpty());

		new Game();
		BlockEntity blockEntity = new BlockEntity(chest, pos, new BlockState());

		assertEquals(Set.of(size, slots, stacksWith), getPrototype(blockEntity).keySet());
		assertEquals(3, get(blockEntity, size));
		assertEquals(27, get(blockEntity, slots));
		// The holder found from the key points to the very CRATE type.
		assertSame(Game.CRATE, get(blockEntity, stacksWith).value());
		// Values that come from the type's defaults add nothing to the patch.
		assertTrue(getComponentsPatch(blockEntity).isEmpty());
	}
}
