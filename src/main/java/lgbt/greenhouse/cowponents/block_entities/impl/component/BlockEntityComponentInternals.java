package lgbt.greenhouse.cowponents.block_entities.impl.component;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;
import lgbt.greenhouse.cowponents.block_entities.api.v1.event.BlockEntityComponentValidationEvents;
import lgbt.greenhouse.cowponents.block_entities.impl.CowponentsBlockEntities;
import lgbt.greenhouse.cowponents.block_entities.impl.duck.Duck_BlockEntity;
import lgbt.greenhouse.cowponents.block_entities.impl.network.clientbound.SyncBlockEntityComponentPacketClientbound;
import lgbt.greenhouse.cowponents.impl.Cowponents;
import lgbt.greenhouse.cowponents.impl.network.NetworkableComponentChange;
import lgbt.greenhouse.cowponents.impl.util.ComponentCastUtils;
import lgbt.greenhouse.cowponents.impl.util.ComponentValidationUtils;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.HashedPatchMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;

/**
 * Cowponents: Block Entities' internal implementation for components on block entities.
 */
public class BlockEntityComponentInternals {

    /** The logger for Block Entity Components */
    public static final Logger LOG = CowponentsBlockEntities.getLogger("Block Entity Components");

    /**
     * Runs the global component validation, then {@link BlockEntityComponentValidationEvents#VALIDATE}.
     * Shared between various places to avoid long-winded checks for validity.
     *
     * @param blockEntity the entity to validate
     * @return a success of the entity, or error message
     */
    public static DataResult<BlockEntity> validateBlockEntity(BlockEntity blockEntity) {

        // grab the component map once
        DataComponentMap components = CowponentsBlockEntityHelper.getComponents(blockEntity);

        // run all validation checks on the map
        final DataResult<Unit> globalValidation = ComponentValidationUtils.validateGeneric(components);
        // When generic validation fails, the event validators never run, so they can assume the
        // map is generically valid.
        if (globalValidation.isError())
            return globalValidation.map(unit -> blockEntity);

        return BlockEntityComponentValidationEvents.VALIDATE.invoker().validate(components)
                .map(unit -> blockEntity);
    }

    /**
     * Syncs the components of the given block entity to all tracking clients.
     * This fires if any component is different than default, as changes for the tracking entity need to be sent too.
     * If the entity is in a level, and the level is client-side, this will <b>not</b> attempt to network anything.
     *
     * @param blockEntity the entity to sync
     */
    public static void syncComponents(BlockEntity blockEntity) {

        // don't sync on the client
        if (blockEntity.hasLevel() && blockEntity.getLevel().isClientSide())
            return;

        // The list is built here only to skip sending when it is empty; the packet below builds it
        // again.
        List<NetworkableComponentChange<?>> changes = getAllComponentChanges(blockEntity);
        if (changes.isEmpty()) return;

        // Only the block entity's trackers receive this packet.
        Cowponents.getPlatformHelper().sendClientboundTracking(
                blockEntity,
                new SyncBlockEntityComponentPacketClientbound(blockEntity.getBlockPos(), getAllComponentChanges(blockEntity))
        );
        // clients now hold the whole patch, so later changes are compared with it, and removals are sent
        ((Duck_BlockEntity) blockEntity).cowponents_block_entities$markPatchSynced();
    }

    /**
     * Syncs a set of specific patched component changes to trackers.
     * <p>
     * Halts if the entity is not in a level or the level is client-side.
     *
     * @param blockEntity the block entity tracking server-side
     * @param patch the patch to save the components into on the server
     * @param oldPatchMap the map of patched components to track
     * @param hashGenerator the backing generato for the components
     * @return the new map of the changes patched onto the entity
     */
    public static HashedPatchMap syncComponentChanges(final BlockEntity blockEntity, final DataComponentPatch patch, final HashedPatchMap oldPatchMap, final HashedPatchMap.HashGenerator hashGenerator) {

        // same halting rule as sync components full
        if (!blockEntity.hasLevel() || blockEntity.getLevel().isClientSide())
            return oldPatchMap;

        // mark the entity as changed before the checks below: they compare with what clients were
        // sent, which misses a patch loaded or set before the level was, so they must not skip saving
        blockEntity.getLevel().blockEntityChanged(blockEntity.getBlockPos());

        // skip patch syncs if the hashes are equal
        if (oldPatchMap.matches(patch, hashGenerator)) return oldPatchMap;

        // The change list comes from comparing the new patch with the old hashes, so unchanged
        // components are not sent again.
        List<NetworkableComponentChange<?>> changeList = NetworkableComponentChange.createChangeList(patch, oldPatchMap, hashGenerator);
        // Matching hashes can still produce no concrete changes; the old map is then kept and
        // nothing is sent.
        if (changeList.isEmpty()) return oldPatchMap;

        SyncBlockEntityComponentPacketClientbound packet = new SyncBlockEntityComponentPacketClientbound(blockEntity.getBlockPos(), changeList);
        Cowponents.getPlatformHelper().sendClientboundTracking(blockEntity, packet);

        // The returned map must replace the caller's old map, otherwise later calls compare
        // against stale hashes and send the same changes again.
        return HashedPatchMap.create(patch, hashGenerator);
    }

    /**
     * Syncs all the components of the given block entity, as if tracking, but sends them to a single specific player.
     * <p>
     * This sends the current component patch of the block entity.
     * <p>
     * This does not filter blockEntities not implementing {@link CowponentsBlockEntityComponentHolder}, as clients receiving
     * a sync of nothing from a class not supporting components doesn't cause component issues.
     *
     * @param blockEntity     the entity to sync
     * @param player The player to receive the sync
     */
    public static void syncComponentsToPlayer(BlockEntity blockEntity, ServerPlayer player) {
        // This calls getLevel() without checking hasLevel(), so the block entity must already be
        // in a level.
        if (!blockEntity.getLevel().isClientSide()) {
            List<NetworkableComponentChange<?>> changes = getAllComponentChanges(blockEntity);
            if (changes.isEmpty()) return;
            Cowponents.getPlatformHelper().sendClientbound(player,
                    new SyncBlockEntityComponentPacketClientbound(blockEntity.getBlockPos(), changes));
            ((Duck_BlockEntity) blockEntity).cowponents_block_entities$markPatchSynced();
        }
    }

    /**
     * Creates a list of {@link NetworkableComponentChange}s from the entity that represents all the components
     * <em>currently attached</em> to the given entity.
     *
     * @param entity the entity to get the component changes from
     * @return a type unsafe list of all the component changes
     */
    private static List<NetworkableComponentChange<?>> getAllComponentChanges(BlockEntity entity) {

            // Only the patch is sent, not the merged map, because the client already has the
            // prototype values.
            DataComponentPatch patch = CowponentsBlockEntityHelper.getComponentsPatch(entity);

            List<NetworkableComponentChange<?>> patched = new ArrayList<>();

            // iterate over all entries in the patch
            for (var entry : patch.entrySet()) {
                DataComponentType<?> type = entry.getKey();

                // An empty optional in a patch marks a prototype component that was removed, which
                // the client must remove too.
                if (entry.getValue().isPresent()) {
                    patched.add(new NetworkableComponentChange.Added(
                            ComponentCastUtils.castComponentType(type),
                            entry.getValue().get()
                    ));
                } else {
                    // not present = they got removed from the patch
                    patched.add(new NetworkableComponentChange.Removed(
                            ComponentCastUtils.castComponentType(type)
                    ));
                }

            }

            return patched;
    }
}
