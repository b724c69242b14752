/*
 * Applies a server-sent component sync to a client-side block entity. The packet's changes are
 * turned into one component patch: added types get their sent value, removed types are removed,
 * and unpatched types fall back to the block entity's prototype value. The patch is then applied
 * and validated on the client's main thread.
 */
package lgbt.greenhouse.cowponents.block_entities.impl.client.network;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;
import lgbt.greenhouse.cowponents.block_entities.impl.network.clientbound.SyncBlockEntityComponentPacketClientbound;
import lgbt.greenhouse.cowponents.impl.util.ComponentCastUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponentPatch;

/**
 * Client code for Cowponents: Block Entities' networking.
 */
public class CowponentsBlockEntitiesClientNetworkHandlers {

    /**
     * Handles the networked update of block entity components.
     */
    public static void syncEntityComponentPatch(SyncBlockEntityComponentPacketClientbound packet) {
        final Minecraft client = Minecraft.getInstance();
        // Work is queued onto the client's main thread, where level and block entity access is
        // done.
        client.execute(() -> {
            assert client.level != null;
            final var blockEntity = client.level.getBlockEntity(packet.blockPos());
            // If no block entity exists at that position when the task runs, all of the packet's
            // changes are dropped.
            if (blockEntity == null)
                return;

            final var prototype = CowponentsBlockEntityHelper.getPrototype(blockEntity);
            final var builder = DataComponentPatch.builder();
            // The builder keeps one entry per type, so a later change for the same type overwrites
            // an earlier one.
            for (final var change : packet.changes()) {
                switch (change.kind()) {
                    case ADDED ->
                            builder.set(ComponentCastUtils.castComponentType(change.type()), change.value());
                    case REMOVED ->
                            builder.remove(change.type());
                    case UNPATCHED -> {
                        // fall back to the prototype value, or drop the component if there is none
                        final var defaultValue = prototype.get(change.type());
                        if (defaultValue == null)
                            builder.remove(change.type());
                        else
                            builder.set(ComponentCastUtils.castComponentType(change.type()), defaultValue);
                    }
                }
            }
            // The patch goes through the block entity's own apply-and-validate path instead of
            // being set one component at a time.
            CowponentsBlockEntityHelper.applyComponentsAndValidate(blockEntity, builder.build());
        });
    }
}
