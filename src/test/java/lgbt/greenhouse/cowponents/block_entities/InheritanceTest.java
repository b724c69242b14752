/*
 * Registers inheritance listeners for every type, for CRATE alone, under a separate phase, and for
 * a type given by a supplier, then checks which inherited components each placed block entity
 * carries. All listeners are registered once before the Game is built. The supplied type is
 * created only after its listener is registered. Inherited components are absent on a bare block
 * entity and appear once it is set in a level.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.serialization.Codec;

import java.util.concurrent.atomic.AtomicReference;

import lgbt.greenhouse.cowponents.block_entities.api.v1.event.BlockEntityComponentInheritanceEvents;

import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import start.Game;

/// Inherited components, with the extensions mod loaded.
class InheritanceTest {
	static final DataComponentType<Integer> ALL = Game.component("all", Codec.INT);
	static final DataComponentType<Integer> LISTED = Game.component("listed", Codec.INT);
	static final DataComponentType<Integer> PHASED = Game.component("phased", Codec.INT);
	static final DataComponentType<Integer> SUPPLIED = Game.component("supplied", Codec.INT);
	static final BlockEntityType<BlockEntity> PLAIN = Game.type("plain");
	static BlockEntityType<BlockEntity> late;
	static Game game;

	@BeforeAll
	static void start() throws Exception {
		FabricLoader.runEntrypoints();
		// An empty type array makes the listener apply to every type, as both PLAIN and CRATE get
		// ALL 2.
		BlockEntityComponentInheritanceEvents.registerForTypes((builder, _, _) -> builder.set(ALL, 2), new BlockEntityType<?>[0]);
		BlockEntityComponentInheritanceEvents.registerForTypes((builder, _, _) -> builder.set(LISTED, 1), Game.CRATE);
		// Two PHASED listeners target CRATE: this one under the test:late phase sets 3 and the
		// next, in the default phase, sets 4; CRATE ends with 3, so the test:late listener runs
		// after the default one.
		BlockEntityComponentInheritanceEvents.registerForTypes(Identifier.fromNamespaceAndPath("test", "late"), (builder, _, _) -> builder.set(PHASED, 3), Game.CRATE);
		BlockEntityComponentInheritanceEvents.registerForTypes((builder, _, _) -> builder.set(PHASED, 4), Game.CRATE);
		AtomicReference<BlockEntityType<BlockEntity>> supplied = new AtomicReference<>();
		// The supplier returns null until the late type is set below, yet the late type still gets
		// SUPPLIED 5, so the supplier is read after registration.
		BlockEntityComponentInheritanceEvents.registerForTypes((builder, _, _) -> builder.set(SUPPLIED, 5), () -> supplied.get());
		late = Game.type("late");
		supplied.set(late);
		game = new Game();
	}

	static BlockEntity place(BlockEntityType<?> type) {
		return Game.put(game.server, type, new BlockPos(0, 0, 0));
	}

	@Test
	void inheritedComponentsAppearOnceTheBlockEntityIsInALevel() {
		BlockEntity crate = new BlockEntity(Game.CRATE, new BlockPos(0, 0, 0), new BlockState());
		// Not yet in a level, so the bare block entity has no inherited ALL.
		assertNull(get(crate, ALL));

		game.server.setBlockEntity(crate);

		assertEquals(2, get(crate, ALL));
	}

	@Test
	void listenersApplyToTheirTypesUnderTheirPhase() {
		BlockEntity crate = place(Game.CRATE);
		assertEquals(2, get(crate, ALL));
		assertEquals(1, get(crate, LISTED));
		assertEquals(3, get(crate, PHASED));
		// SUPPLIED targets only the late type, so CRATE lacks it.
		assertNull(get(crate, SUPPLIED));

		BlockEntity plain = place(PLAIN);
		assertEquals(2, get(plain, ALL));
		assertNull(get(plain, LISTED));
		assertNull(get(plain, PHASED));

		assertEquals(5, get(place(late), SUPPLIED));
	}
}
