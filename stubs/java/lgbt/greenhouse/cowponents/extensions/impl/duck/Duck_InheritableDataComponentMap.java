// Replacement for the extensions mod's duck on the game's PatchedDataComponentMap.
package lgbt.greenhouse.cowponents.extensions.impl.duck;

public interface Duck_InheritableDataComponentMap {
	/// Binds the map to the instance it belongs to, which it inherits components for.
	void cowponents_extensions$setInstance(Object instance);
}
