/*
 * Network payload, sent from server to client, that carries the position of a block entity and a
 * list of component changes to apply there. It is encoded as the position followed by the list,
 * and read and write must keep that order. Its identifier string is the same one the serverbound
 * request uses.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.network.clientbound;

import java.util.List;

import lgbt.greenhouse.cowponents.block_entities.impl.CowponentsBlockEntities;
import lgbt.greenhouse.cowponents.impl.network.NetworkableComponentChange;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SyncBlockEntityComponentPacketClientbound(BlockPos blockPos, List<NetworkableComponentChange<?>> changes) implements CustomPacketPayload {
    public static Type<SyncBlockEntityComponentPacketClientbound> TYPE = new Type<>(CowponentsBlockEntities.id("sync_block_entity_components"));
    /**
     * StreamCodec.of takes the encoder first and the decoder second; both delegate to the static
     * methods below.
     */
    public static StreamCodec<RegistryFriendlyByteBuf, SyncBlockEntityComponentPacketClientbound> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> write(buf, packet),
            (buf) -> read(buf)
    );

    public static SyncBlockEntityComponentPacketClientbound read(RegistryFriendlyByteBuf buf) {
        BlockPos blockPos = BlockPos.STREAM_CODEC.decode(buf);
        // Wraps the codec for one change in a list codec, so a size is read first and then that
        // many changes.
        List<NetworkableComponentChange<?>> changes = NetworkableComponentChange.STREAM_CODEC.apply(ByteBufCodecs.list())
                .decode(buf);

        return new SyncBlockEntityComponentPacketClientbound(blockPos, changes);
    }

    public static void write(RegistryFriendlyByteBuf buf, SyncBlockEntityComponentPacketClientbound packet) {
        BlockPos.STREAM_CODEC.encode(buf, packet.blockPos());
        // Must write the fields in the same order that read decodes them: position first, then the
        // list of changes.
        NetworkableComponentChange.STREAM_CODEC.apply(ByteBufCodecs.list())
                .encode(buf, packet.changes);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
