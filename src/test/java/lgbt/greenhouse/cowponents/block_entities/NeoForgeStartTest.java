/*
 * Loads the mods through the NeoForge start, places a crate and its client twin at one position,
 * and checks that CHARGE set on the server crate reaches the twin.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.get;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.set;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

import start.Game;
import start.NeoForgeStart;

/// The mod's @Mod classes built and its payload handlers registered by NeoForge's events.
class NeoForgeStartTest {
	@Test
	void componentSetOnTheServerReachesTheClientTwin() throws Exception {
		NeoForgeStart.loadMods();
		Game game = new Game();
		BlockPos pos = new BlockPos(1, 64, 1);
		// Unlike the Fabric test, the crates are not passed through a load step before the change.
		BlockEntity crate = Game.put(game.server, Game.CRATE, pos);
		BlockEntity twin = Game.put(game.client, Game.CRATE, pos);

		set(crate, Game.CHARGE, 70);

		assertEquals(70, get(twin, Game.CHARGE));
	}
}
