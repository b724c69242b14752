/*
 * Payload a client sends to ask the server for the components of the block entity at one position.
 * It carries only the BlockPos, written and read through BlockPos.STREAM_CODEC. The server handler
 * answers it with the clientbound sync payload.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.network.serverbound;

import lgbt.greenhouse.cowponents.block_entities.impl.CowponentsBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SyncBlockEntityComponentPacketServerbound(BlockPos blockPos) implements CustomPacketPayload {
    public static Type<SyncBlockEntityComponentPacketServerbound> TYPE = new Type<>(CowponentsBlockEntities.id("sync_block_entity_components"));
    /**
     * Encoder first, decoder second, each handing off to the static write and read methods below.
     */
    public static StreamCodec<RegistryFriendlyByteBuf, SyncBlockEntityComponentPacketServerbound> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> write(buf, packet),
            (buf) -> read(buf)
    );

    public static SyncBlockEntityComponentPacketServerbound read(RegistryFriendlyByteBuf buf) {
        BlockPos blockPos = BlockPos.STREAM_CODEC.decode(buf);

        return new SyncBlockEntityComponentPacketServerbound(blockPos);
    }

    /**
     * The position is the only field, so read and write stay symmetric just by using the same
     * BlockPos codec.
     */
    public static void write(RegistryFriendlyByteBuf buf, SyncBlockEntityComponentPacketServerbound packet) {
        BlockPos.STREAM_CODEC.encode(buf, packet.blockPos());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
