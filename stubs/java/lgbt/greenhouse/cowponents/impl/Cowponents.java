// Replacement for the core library's entry point (mod id `cowponents`), written from this project's calls.
package lgbt.greenhouse.cowponents.impl;

import host.HostClassLoader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class Cowponents {
	private static final PlatformHelper PLATFORM_HELPER = new PlatformHelper();

	public static PlatformHelper getPlatformHelper() {
		return PLATFORM_HELPER;
	}

	/// What the core does on the loader it runs on: mods loaded, registration timing, and payloads sent
	/// over the game's connection.
	public static final class PlatformHelper {
		private final List<Runnable> registerTime = new ArrayList<>();

		public boolean isModLoaded(String modId) {
			return HostClassLoader.isModLoaded(modId);
		}

		public void deferToRegisterTime(Runnable task) {
			registerTime.add(task);
		}

		/// Runs the tasks deferred so far; the host calls it when registration opens.
		public void runRegisterTime() {
			registerTime.forEach(Runnable::run);
			registerTime.clear();
		}

		public void sendClientboundTracking(BlockEntity blockEntity, CustomPacketPayload payload) {
			ChunkPos chunk = new ChunkPos(blockEntity.getBlockPos());
			for (ServerPlayer player : blockEntity.getLevel().players()) {
				if (player.getChunkTrackingView().contains(chunk)) sendClientbound(player, payload);
			}
		}

		public void sendClientbound(ServerPlayer player, CustomPacketPayload payload) {
			Connection.sendToClient(player, payload);
		}

		public void sendServerbound(CustomPacketPayload payload) {
			Connection.sendToServer(payload);
		}
	}
}
