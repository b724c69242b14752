// Stand-in for the Yumi library's event manager, with events phased by Identifier.
package dev.yumi.mc.core.api;

import dev.yumi.commons.event.EventManager;

import net.minecraft.resources.Identifier;

public final class YumiEvents {
	public static final EventManager<Identifier> EVENTS = new EventManager<>(Identifier.withDefaultNamespace("default"));
}
