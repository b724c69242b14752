/*
 * Checks that changing a crate in the server level sends its components to game.player, so the
 * client twin at the same position matches, while the player in chunk (4, 4) gets nothing. Each
 * test uses its own positions.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.get;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.remove;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;

import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import start.Game;

/// Changes on a server block entity sent to the players tracking its chunk (0, 0).
class SyncOnChangeTest {
	static Game game;
	static ServerPlayer elsewhere;

	@BeforeAll
	static void start() throws Exception {
		FabricLoader.runEntrypoints();
		game = new Game();
		// A second player in chunk (4, 4), away from the crates, which must receive no packet.
		elsewhere = new ServerPlayer(game.server, new ChunkPos(4, 4));
	}

	@BeforeEach
	void forgetReceived() {
		// The Game is shared across tests, so packets from earlier tests are cleared here.
		game.player.received.clear();
	}

	@Test
	void changeReachesTheTrackingPlayersClientTwinOnlyWhenItChanged() {
		BlockEntity crate = Game.put(game.server, Game.CRATE, new BlockPos(1, 0, 1));
		BlockEntity twin = Game.put(game.client, Game.CRATE, new BlockPos(1, 0, 1));

		set(crate, Game.CHARGE, 5);
		set(crate, Game.CHARGE, 5);

		assertEquals(5, get(twin, Game.CHARGE));
		// Setting CHARGE to 5 twice sends only once, because the second set changes nothing.
		assertEquals(1, game.player.received.size());
		assertEquals(List.of(), elsewhere.received);
	}

	@Test
	void clientRemovesAndReturnsToThePrototypeAsTheServerDoes() {
		BlockEntity crate = Game.put(game.server, Game.CRATE, new BlockPos(2, 0, 2));
		BlockEntity twin = Game.put(game.client, Game.CRATE, new BlockPos(2, 0, 2));

		// Removing a prototype component must remove it on the twin too, not just leave the twin's
		// prototype value.
		remove(crate, Game.POWER);
		assertFalse(CowponentsBlockEntityHelper.has(twin, Game.POWER));

		set(crate, Game.POWER, 1);
		// Setting POWER back to the prototype's 1 must bring it back on the twin.
		assertEquals(1, get(twin, Game.POWER));
		set(crate, Game.CHARGE, 9);
		set(crate, Game.CHARGE, null);
		// Setting null removes CHARGE, so the twin loses the 9 it was sent.
		assertFalse(CowponentsBlockEntityHelper.has(twin, Game.CHARGE));
		// The patches match at the end, so the twin holds no leftover entries.
		assertEquals(CowponentsBlockEntityHelper.getComponentsPatch(crate), CowponentsBlockEntityHelper.getComponentsPatch(twin));
	}

	@Test
	void nothingIsSentFromAClientLevelOrWithoutALevel() {
		set(Game.put(game.client, Game.CRATE, new BlockPos(3, 0, 3)), Game.CHARGE, 5);
		set(new BlockEntity(Game.CRATE, new BlockPos(3, 0, 3), new BlockState()), Game.CHARGE, 5);

		// A crate in a client level and a crate in no level both send nothing.
		assertEquals(List.of(), game.player.received);
	}
}
