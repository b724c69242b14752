/*
 * Saves a crate's patch with saveWithoutMetadata and loads it into a fresh crate. The tests check
 * that the loaded patch replaces whatever the target held, that a saved patch failing validation
 * leaves the target as it was, and that a change after loading marks the crate's position in its
 * level. The VALIDATE listener is registered once, before the Game is built.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.getComponentsPatch;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.remove;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mojang.serialization.DataResult;

import java.util.Map;
import java.util.Set;

import lgbt.greenhouse.cowponents.block_entities.api.v1.event.BlockEntityComponentValidationEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.util.Unit;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import start.Game;

/// The patch saved with the block entity and loaded back; a VALIDATE listener rejects CHARGE 66.
class PersistenceTest {
	@BeforeAll
	static void registerValidation() {
		// Only CHARGE 66 fails; any other value, or no CHARGE at all, succeeds.
		BlockEntityComponentValidationEvents.VALIDATE.register(components -> Integer.valueOf(66).equals(components.get(Game.CHARGE)) ? DataResult.error(() -> "66") : DataResult.success(Unit.INSTANCE));
		new Game();
	}

	static BlockEntity crate() {
		return new BlockEntity(Game.CRATE, new BlockPos(0, 0, 0), new BlockState());
	}

	static Map<String, Object> save(BlockEntity blockEntity) {
		ValueOutput output = new ValueOutput();
		blockEntity.saveWithoutMetadata(output);
		// The saved data as a map, which is empty for a crate with an empty patch, as the first
		// test checks.
		return output.data;
	}

	@Test
	void savedPatchLoadsIntoAFreshBlockEntity() {
		BlockEntity crate = crate();
		assertEquals(Map.of(), save(crate));
		set(crate, Game.CHARGE, 5);
		remove(crate, Game.POWER);

		BlockEntity loaded = crate();
		set(loaded, Game.POWER, 4);
		loaded.loadWithComponents(new ValueInput(save(crate)));

		assertEquals(getComponentsPatch(crate), getComponentsPatch(loaded));
	}

	@Test
	void savedPatchFailingValidationIsRolledBackOnLoad() {
		BlockEntity crate = crate();
		set(crate, Game.CHARGE, 66);
		BlockEntity loaded = crate();
		set(loaded, Game.CHARGE, 7);
		DataComponentPatch before = getComponentsPatch(loaded);

		loaded.loadWithComponents(new ValueInput(save(crate)));

		// The source still holds CHARGE 66, while the target keeps its CHARGE 7 because the loaded
		// patch failed validation.
		assertNotEquals(before, getComponentsPatch(crate));
		assertEquals(before, getComponentsPatch(loaded));
	}

	@Test
	void changeBackFromTheLoadedPatchIsMarkedForSaving() {
		BlockEntity crate = crate();
		set(crate, Game.CHARGE, 5);
		BlockEntity loaded = crate();
		loaded.loadWithComponents(new ValueInput(save(crate)));
		Level level = new Level(false);
		// Putting the loaded crate in a level lets the change below be recorded in level.changed.
		level.setBlockEntity(loaded);

		// Removing CHARGE returns the crate to its prototype, and that change is still marked, so
		// the level records the crate's position.
		remove(loaded, Game.CHARGE);

		assertEquals(Set.of(loaded.getBlockPos()), level.changed);
	}
}
