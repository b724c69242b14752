package lgbt.greenhouse.cowponents.block_entities.impl;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsInstancesInheritanceIds;
import lgbt.greenhouse.cowponents.block_entities.impl.component.BlockEntityComponentInheritanceInternals;
import lgbt.greenhouse.cowponents.extensions.api.v1.ComponentInheritanceIdRegistry;
import lgbt.greenhouse.cowponents.extensions.api.v1.event.InheritanceImplementationEvents;
import lgbt.greenhouse.cowponents.impl.Cowponents;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod loading class for Cowponents: Block Entities.
 */
@SuppressWarnings("unused")
public class CowponentsBlockEntities {
    public static final String MOD_ID = "cowponents_block_entities";
    public static final String MOD_NAME = "Cowponents: Block Entities";

    /**
     * Initializes Cowponents: Block Entities.
     */
    public static void init() {
        // The inheritance hooks below use cowponents_extensions classes, so they are registered
        // only when that mod is loaded.
        if (!Cowponents.getPlatformHelper().isModLoaded("cowponents_extensions"))
            return;

        // Add support for extended component inheritance
        ComponentInheritanceIdRegistry.register(BlockEntity.class, CowponentsInstancesInheritanceIds.BLOCK_ENTITY);
        // The lookup comes from the block entity's level, so it is only available once the entity
        // is placed in a world.
        InheritanceImplementationEvents.registerObtainLookupEvent(CowponentsInstancesInheritanceIds.BLOCK_ENTITY, instance -> {
            BlockEntity blockEntity = (BlockEntity) instance;

            if (blockEntity.getLevel() != null)
                return blockEntity.getLevel().registryAccess();

            // A block entity that is not yet in a level has no registry access, so the event gets
            // null.
            return null;
        });

        // add the built-in inheritances into the event that get block entities component instances from the full registry lookup
        InheritanceImplementationEvents.registerInstancedInheritEvent(CowponentsInstancesInheritanceIds.BLOCK_ENTITY,
                BlockEntityComponentInheritanceInternals::refreshInheritedFromEntity);
    }

    /**
     * Returns a resource location for the given path.
     *
     * @param path the path of the location
     * @return a location with the given path
     */
    public static Identifier id(final String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Creates a new logger for a specific subsystem.
     *
     * @param subsystems the subsystems to use in the logger name.
     * @return a new logger
     */
    public static Logger getLogger(final String... subsystems) {
        // For example, getLogger("a", "b") gives the logger name "Cowponents: Block Entities/a/b".
        return LoggerFactory.getLogger(MOD_NAME + "/" + String.join("/", subsystems));
    }
}
