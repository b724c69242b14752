/*
 * Runs the Fabric entrypoints, loads a crate and its twin at one position in the server and client
 * levels, and checks that CHARGE set on the server crate reaches the twin.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.get;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.set;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

import start.FabricStart;
import start.Game;

/// The mod loaded as its fabric.mod.json declares.
class FabricStartTest {
	@Test
	void componentSetOnTheServerReachesTheClientTwin() throws Exception {
		FabricLoader.runEntrypoints();
		Game game = new Game();
		BlockPos pos = new BlockPos(1, 64, 1);
		BlockEntity crate = FabricStart.load(Game.put(game.server, Game.CRATE, pos));
		BlockEntity twin = FabricStart.load(Game.put(game.client, Game.CRATE, pos));

		set(crate, Game.CHARGE, 40);

		assertEquals(40, get(twin, Game.CHARGE));
		// Exactly one payload reaches the player for the one change.
		assertEquals(1, game.player.received.size());
	}
}
