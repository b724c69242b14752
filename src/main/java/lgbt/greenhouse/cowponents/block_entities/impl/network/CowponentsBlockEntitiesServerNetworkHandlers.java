/*
 * Answers a client's request for the component state of one block entity by sending that block
 * entity's components back to the requesting player. The request is checked on the server thread,
 * and it is dropped quietly if the position is not loaded, is outside the player's tracked chunks,
 * or holds no block entity.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.network;

import lgbt.greenhouse.cowponents.block_entities.impl.component.BlockEntityComponentInternals;
import lgbt.greenhouse.cowponents.block_entities.impl.network.serverbound.SyncBlockEntityComponentPacketServerbound;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CowponentsBlockEntitiesServerNetworkHandlers {
    public static void syncEntityComponentPatch(SyncBlockEntityComponentPacketServerbound packet, ServerPlayer player) {
        // Defers the work to the server thread, so the world is read there rather than on the
        // network thread.
        player.level().getServer().execute(() -> {
            BlockPos blockPos = packet.blockPos();
            if (!player.level().isLoaded(blockPos)) return;
            // Only chunks the player is tracking are answered, so a client cannot pull data for
            // any position it likes.
            if (!player.getChunkTrackingView().contains(new ChunkPos(blockPos))) return;

            BlockEntity blockEntity = player.level().getBlockEntity(blockPos);
            if (blockEntity == null) return;

            BlockEntityComponentInternals.syncComponentsToPlayer(blockEntity, player);
        });
    }
}
