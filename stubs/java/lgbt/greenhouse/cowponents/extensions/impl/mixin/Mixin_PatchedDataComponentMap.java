// Replacement for the extensions mod's mixin on the game's PatchedDataComponentMap: a map bound to its
// instance inherits components once, on the first read after the instance's lookup can be had.
package lgbt.greenhouse.cowponents.extensions.impl.mixin;

import lgbt.greenhouse.cowponents.extensions.impl.component.ComponentInheritanceInternals;
import lgbt.greenhouse.cowponents.extensions.impl.duck.Duck_InheritableDataComponentMap;

import net.minecraft.core.component.PatchedDataComponentMap;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PatchedDataComponentMap.class)
public abstract class Mixin_PatchedDataComponentMap implements Duck_InheritableDataComponentMap {
	/// The instance still to inherit for; null once it has.
	@Unique
	private @Nullable Object cowponents_extensions$instance;

	@Override
	public void cowponents_extensions$setInstance(Object instance) {
		cowponents_extensions$instance = instance;
	}

	@Inject(method = {"get", "keySet", "asPatch"}, at = @At("HEAD"))
	private void cowponents_extensions$inheritOnRead(CallbackInfoReturnable<?> ci) {
		Object instance = cowponents_extensions$instance;
		if (instance == null) return;
		// cleared first, so the reads that inheriting makes do not inherit again
		cowponents_extensions$instance = null;
		if (!ComponentInheritanceInternals.refreshInheritedValues((PatchedDataComponentMap) (Object) this, instance)) cowponents_extensions$instance = instance;
	}
}
