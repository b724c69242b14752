/*
 * On Fabric, checks that when a block entity loads on the server, or its twin loads on the client,
 * the client learns the server's components. It also checks that serverbound sync requests the
 * server refuses get no reply. The second test sets Connection.clientPlayer to a player in chunk
 * (3, 3), so requests go out as that player.
 */
package lgbt.greenhouse.cowponents.block_entities;

import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.get;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.remove;
import static lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import lgbt.greenhouse.cowponents.block_entities.impl.network.serverbound.SyncBlockEntityComponentPacketServerbound;
import lgbt.greenhouse.cowponents.impl.Cowponents;

import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import start.FabricStart;
import start.Game;

/// On Fabric, block entity loads on either side bring the client the server's components.
class SyncOnLoadTest {
	static Game game;

	@BeforeAll
	static void start() throws Exception {
		FabricLoader.runEntrypoints();
		game = new Game();
	}

	@Test
	void twinLoadingOnTheClientLearnsTheServersComponents() {
		BlockEntity crate = FabricStart.load(Game.put(game.server, Game.CRATE, new BlockPos(1, 0, 1)));
		set(crate, Game.CHARGE, 9);
		// The twin loads after the server crate already holds CHARGE 9, and it gets that value on
		// its own load.
		BlockEntity twin = FabricStart.load(Game.put(game.client, Game.CRATE, new BlockPos(1, 0, 1)));
		assertEquals(9, get(twin, Game.CHARGE));

		BlockEntity loaded = new BlockEntity(Game.CRATE, new BlockPos(2, 0, 2), new BlockState());
		set(loaded, Game.CHARGE, 8);
		BlockEntity loadedTwin = Game.put(game.client, Game.CRATE, new BlockPos(2, 0, 2));
		game.server.setBlockEntity(loaded);
		// Here the server crate loads after its twin already exists, and the twin learns CHARGE 8
		// from that load.
		FabricStart.load(loaded);
		assertEquals(8, get(loadedTwin, Game.CHARGE));
		// After that load, later changes keep reaching the twin.
		remove(loaded, Game.CHARGE);
		assertNull(get(loadedTwin, Game.CHARGE));
	}

	@Test
	void requestsTheServerRefusesGetNoAnswer() {
		ServerPlayer player = new ServerPlayer(game.server, new ChunkPos(3, 3));
		Connection.clientPlayer = player;
		BlockPos tracked = new BlockPos(48, 0, 48);
		// Block 48 lies in chunk 3, which is the player's chunk, but no block entity is there yet,
		// so nothing is sent.
		request(tracked);
		BlockEntity untracked = Game.put(game.server, Game.CRATE, new BlockPos(80, 0, 80));
		set(untracked, Game.CHARGE, 1);
		// Block 80 lies in chunk 5, not the player's, so the crate there is not sent.
		request(untracked.getBlockPos());
		BlockEntity nearby = new BlockEntity(Game.CRATE, tracked, new BlockState());
		set(nearby, Game.CHARGE, 2);
		game.server.setBlockEntity(nearby);
		// A position in the player's chunk with no block entity still gets no answer.
		request(new BlockPos(49, 0, 49));
		assertEquals(List.of(), player.received);

		// Once the crate is in the level at the tracked position, the same request gets one
		// answer.
		request(tracked);
		assertEquals(1, player.received.size());
	}

	static void request(BlockPos pos) {
		Cowponents.getPlatformHelper().sendServerbound(new SyncBlockEntityComponentPacketServerbound(pos));
	}
}
