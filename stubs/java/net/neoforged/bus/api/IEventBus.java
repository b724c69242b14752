// Stand-in for NeoForge's event bus: posts an event to its listeners.
package net.neoforged.bus.api;

@FunctionalInterface
public interface IEventBus {
	void post(Object event);
}
