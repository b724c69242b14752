package lgbt.greenhouse.cowponents.block_entities.api.v1.event;

import dev.yumi.commons.event.Event;
import dev.yumi.mc.core.api.YumiEvents;

import lgbt.greenhouse.cowponents.api.v1.event.ComponentValidationEvents;
import lgbt.greenhouse.cowponents.impl.util.ComponentValidationUtils;

import net.minecraft.resources.Identifier;

/// Events for the registration of validations of components on [block entities][net.minecraft.world.level.block.entity.BlockEntity].
public class BlockEntityComponentValidationEvents {
	/// The main event that is fired to add validations on [block entities][net.minecraft.world.level.block.entity.BlockEntity].
	///
	/// @see ComponentValidationEvents.ValidateComponentsCallback
	public static final Event<Identifier, ComponentValidationEvents.ValidateComponentsCallback> VALIDATE = YumiEvents.EVENTS.create(
			ComponentValidationEvents.ValidateComponentsCallback.class,
			ComponentValidationUtils::validationCallback);
}
