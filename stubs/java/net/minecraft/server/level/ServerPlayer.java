// Stand-in for the game's ServerPlayer: a player in a server level, the chunks it tracks, and the
// payloads its connection delivered to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ServerPlayer {
	private final Level level;
	private final Set<ChunkPos> chunkTrackingView;
	public final List<CustomPacketPayload> received = new ArrayList<>();

	public ServerPlayer(Level level, ChunkPos... trackedChunks) {
		this.level = level;
		this.chunkTrackingView = Set.of(trackedChunks);
		level.players().add(this);
	}

	public Level level() {
		return level;
	}

	public Set<ChunkPos> getChunkTrackingView() {
		return chunkTrackingView;
	}
}
