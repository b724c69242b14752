package lgbt.greenhouse.cowponents.block_entities.impl.duck;

/**
 * Lets the sync code reach the state a block entity last sent to clients.
 */
public interface Duck_BlockEntity {
    /**
     * Records the block entity's current patch as the state clients hold, after it was sent whole.
     */
    void cowponents_block_entities$markPatchSynced();
}
