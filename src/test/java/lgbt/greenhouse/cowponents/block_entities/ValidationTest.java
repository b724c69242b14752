/*
 * Checks applyComponentsAndValidate with a VALIDATE listener that rejects POWER 13 and records the
 * CHARGE each validation sees. A rejected patch leaves the earlier components as they were, and
 * CHARGE 500 fails before the listener is ever called.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.applyComponentsAndValidate;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.getComponentsPatch;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;

import lgbt.greenhouse.cowponents.block_entities.api.v1.event.BlockEntityComponentValidationEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.util.Unit;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import start.Game;

/// A VALIDATE listener that rejects POWER 13, and the core's generic validation (CHARGE is 0 to 100).
class ValidationTest {
	/**
	 * The CHARGE value of each components map the listener sees, in call order; a test clears it
	 * before reading it.
	 */
	static final List<Object> VALIDATED = new ArrayList<>();

	@BeforeAll
	static void registerValidation() {
		BlockEntityComponentValidationEvents.VALIDATE.register(components -> {
			VALIDATED.add(components.get(Game.CHARGE));
			return Integer.valueOf(13).equals(components.get(Game.POWER)) ? DataResult.error(() -> "unlucky power") : DataResult.success(Unit.INSTANCE);
		});
		new Game();
	}

	@Test
	void rejectedPatchKeepsThePreviousComponents() {
		BlockEntity crate = new BlockEntity(Game.CRATE, new BlockPos(0, 0, 0), new BlockState());
		DataComponentPatch valid = DataComponentPatch.builder().set(Game.CHARGE, 5).build();
		applyComponentsAndValidate(crate, valid);

		// The patch also sets a valid CHARGE 6, but POWER 13 rejects the whole patch, so CHARGE
		// stays 5.
		applyComponentsAndValidate(crate, DataComponentPatch.builder().set(Game.POWER, 13).set(Game.CHARGE, 6).build());

		assertEquals(valid, getComponentsPatch(crate));
	}

	@Test
	void failingGenericValidationStopsBeforeTheEvent() {
		BlockEntity crate = new BlockEntity(Game.CRATE, new BlockPos(0, 0, 0), new BlockState());
		// Cleared here because the list is shared with the other test.
		VALIDATED.clear();

		applyComponentsAndValidate(crate, DataComponentPatch.builder().set(Game.CHARGE, 500).build());

		// An empty list means the listener never ran for CHARGE 500.
		assertEquals(List.of(), VALIDATED);
		// The failed patch leaves the crate's patch empty.
		assertEquals(DataComponentPatch.builder().build(), getComponentsPatch(crate));
	}
}
