/*
 * Checks that MODIFY listeners registered before the Game is built change the prototypes of the
 * block entity types they pick, whether by a predicate, by one type or by a collection. A type
 * none of them picks, the anvil here, gets no CHARGE.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.getPrototype;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import lgbt.greenhouse.cowponents.block_entities.api.v1.event.CowponentsDefaultBlockEntityComponentEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import start.Game;

/// MODIFY listeners adding defaults to block entity types.
class DefaultComponentModificationTest {
	static DataComponentMap prototype(BlockEntityType<?> type) {
		// Reads a type's defaults through a fresh block entity, since the helper reaches the
		// prototype only through an instance.
		return getPrototype(new BlockEntity(type, new BlockPos(0, 0, 0), new BlockState()));
	}

	@Test
	void listenersAddDefaultsByPredicateByTypeAndByCollection() {
		BlockEntityType<BlockEntity> barrel = Game.type("barrel");
		BlockEntityType<BlockEntity> hopper = Game.type("hopper");
		BlockEntityType<BlockEntity> furnace = Game.type("furnace");
		BlockEntityType<BlockEntity> anvil = Game.type("anvil");
		CowponentsDefaultBlockEntityComponentEvents.MODIFY.register(context -> {
			// The predicate matches both barrel and CRATE; the listener only adds CHARGE, so CRATE
			// keeps its POWER 1, as asserted below.
			context.modify(type -> type == barrel || type == Game.CRATE, (components, _, _) -> components.set(Game.CHARGE, 10));
			// The third argument is the type's registry key; matching the hopper's own key gives
			// 20, so a wrong key would show as -1.
			context.modify(hopper, (components, _, key) -> components.set(Game.CHARGE, key == hopper.builtInRegistryHolder().key() ? 20 : -1));
			context.modify(List.<BlockEntityType<?>>of(furnace), (components, _, _) -> components.set(Game.CHARGE, 30));
		});

		// Built only after the listener is registered, and the prototypes checked below are all
		// read after this point.
		new Game();

		assertEquals(10, prototype(barrel).get(Game.CHARGE));
		assertEquals(10, prototype(Game.CRATE).get(Game.CHARGE));
		assertEquals(1, prototype(Game.CRATE).get(Game.POWER));
		assertEquals(20, prototype(hopper).get(Game.CHARGE));
		assertEquals(30, prototype(furnace).get(Game.CHARGE));
		assertNull(prototype(anvil).get(Game.CHARGE));
	}
}
