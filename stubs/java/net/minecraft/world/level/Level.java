// Stand-in for the game's Level, server or client: its block entities, the chunks that hold them
// (loaded), the positions marked for saving, and on a server its players. Its server runs a task at once.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

public class Level {
	private final boolean clientSide;
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final Set<ChunkPos> loadedChunks = new HashSet<>();
	private final List<ServerPlayer> players = new ArrayList<>();
	public final Set<BlockPos> changed = new HashSet<>();

	public Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public HolderLookup.Provider registryAccess() {
		return BuiltInRegistries.ACCESS;
	}

	public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntity.setLevel(this);
		blockEntities.put(blockEntity.getBlockPos(), blockEntity);
		loadedChunks.add(new ChunkPos(blockEntity.getBlockPos()));
	}

	public boolean isLoaded(BlockPos pos) {
		return loadedChunks.contains(new ChunkPos(pos));
	}

	/// The game marks the chunk as needing a save; this stand-in saves nothing and records the position.
	public void blockEntityChanged(BlockPos pos) {
		changed.add(pos);
	}

	public List<ServerPlayer> players() {
		return players;
	}

	public Executor getServer() {
		// A client level gets an executor too, unlike the game, which gives null there.
		return Runnable::run;
	}
}
