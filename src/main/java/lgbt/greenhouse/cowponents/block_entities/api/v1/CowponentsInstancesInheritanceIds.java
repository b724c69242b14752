package lgbt.greenhouse.cowponents.block_entities.api.v1;

import net.minecraft.resources.Identifier;

/// The IDs of all of the phases for components to be inherited during instantiation, such
/// as instantiating a block entity during block entity construction.
public class CowponentsInstancesInheritanceIds {
	/// The ID of the phase during which all components are inherited during [block entity][BlockEntity] instantiation.
	public static final Identifier BLOCK_ENTITY = Identifier.withDefaultNamespace("block_entity");
}
