/*
 * Tests the static helper calls on a plain crate block entity: reading through the prototype,
 * setting, removing, updating, copying, filtering values by class and taking snapshots. Each test
 * builds its own crate, so no change carries over between tests. The Game is built once before any
 * test runs.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import start.Game;

/// The helper's calls on a block entity, whose prototype sets POWER to 1.
class ComponentHelperTest {
	@BeforeAll
	static void buildDefaults() {
		// Built once for the whole class; the tests read Game.CRATE's prototype, which the first
		// test expects to hold POWER 1.
		new Game();
	}

	static BlockEntity crate() {
		return new BlockEntity(Game.CRATE, new BlockPos(0, 0, 0), new BlockState());
	}

	@Test
	void helperReadsAndChangesTheComponents() {
		BlockEntity crate = crate();
		assertEquals(1, get(crate, Game.POWER));
		assertEquals(1, getPrototype(crate).get(Game.POWER));

		// set returns the value it replaced: null here since CHARGE was absent, then 5 on the next
		// line; remove likewise returns POWER's prototype value 1.
		assertNull(set(crate, Game.CHARGE, 5));
		assertEquals(5, set(crate, new TypedDataComponent<>(Game.CHARGE, 6)));
		assertEquals(1, remove(crate, Game.POWER));
		// Applying a patch that only sets CHARGE to 7 keeps the earlier removal of POWER, as the
		// patch compared below shows.
		applyComponentsAndValidate(crate, DataComponentPatch.builder().set(Game.CHARGE, 7).build());

		assertEquals(7, getOrDefault(crate, Game.CHARGE, 0));
		assertEquals(0, getOrDefault(crate, Game.POWER, 0));
		// The patch holds only the differences from the prototype: CHARGE set to 7 and POWER
		// removed.
		assertEquals(DataComponentPatch.builder().set(Game.CHARGE, 7).remove(Game.POWER).build(), getComponentsPatch(crate));
		// getComponents lists the current values, so with POWER removed only CHARGE's 7 is left.
		assertEquals(List.of(7), getComponents(crate).stream().map(TypedDataComponent::value).toList());
		// The snapshot does not follow later changes: setting CHARGE to 8 leaves it at 7.
		DataComponentMap snapshot = immutableComponents(crate);
		set(crate, Game.CHARGE, 8);
		assertEquals(7, snapshot.get(Game.CHARGE));
	}

	@Test
	void updateStartsFromTheDefaultWhenAbsent() {
		BlockEntity crate = crate();
		// With CHARGE absent, update combines the default 10 with 5 to give 15; once CHARGE is
		// present, the stored 15 is used instead of the default, giving 20.
		update(crate, Game.CHARGE, 10, 5, Integer::sum);
		assertEquals(15, get(crate, Game.CHARGE));
		update(crate, Game.CHARGE, 10, 5, Integer::sum);
		assertEquals(20, get(crate, Game.CHARGE));

		remove(crate, Game.CHARGE);
		// The two-argument form applies its function to the default when the component is absent:
		// 10 doubled is 20.
		update(crate, Game.CHARGE, 10, value -> value * 2);
		assertEquals(20, get(crate, Game.CHARGE));
	}

	@Test
	void copyFromAGetterLackingTheTypeRemovesIt() {
		BlockEntity crate = crate();
		set(crate, Game.CHARGE, 5);
		// An empty source lacks CHARGE, so copyFrom removes it from the crate rather than leaving
		// 5.
		copyFrom(crate, Game.CHARGE, DataComponentMap.EMPTY);
		assertFalse(has(crate, Game.CHARGE));

		copyFrom(crate, Game.CHARGE, DataComponentMap.builder().set(Game.CHARGE, 9).build());
		assertEquals(9, get(crate, Game.CHARGE));
	}

	@Test
	void getAllOfTypeKeepsOnlyValuesOfTheClass() {
		// A String-valued type registered with null codecs, so the crate holds values of two
		// classes.
		DataComponentType<String> label = BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.fromNamespaceAndPath("test", "label"), new DataComponentType<>(null, null));
		BlockEntity crate = crate();
		set(crate, label, "spare parts");

		assertEquals(List.of("spare parts"), getAllOfType(crate, String.class).toList());
		// POWER's 1 comes from the prototype, so getAllOfType reads the merged components, not
		// only the patch.
		assertEquals(List.of(1), getAllOfType(crate, Integer.class).toList());
	}

	@Test
	void prototypeComponentIsPresentButNotNonDefault() {
		BlockEntity crate = crate();
		assertTrue(has(crate, Game.POWER));
		// A component held only through the prototype counts for has but not for hasNonDefault.
		assertFalse(hasNonDefault(crate, Game.POWER));

		set(crate, Game.POWER, 3);
		assertTrue(hasNonDefault(crate, Game.POWER));
		set(crate, Game.POWER, 1);
		// Setting a value equal to the prototype's drops the entry from the patch, so the patch
		// ends up empty.
		assertFalse(hasNonDefault(crate, Game.POWER));
		assertTrue(getComponentsPatch(crate).isEmpty());
	}
}
