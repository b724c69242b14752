// Stand-in for NeoForge's mod loading: builds each @Mod class meant for the side with the mod event bus,
// and subscribes the static @SubscribeEvent methods of its @EventBusSubscriber class to that bus. The
// host launcher has already applied the mixins that the mods' neoforge.mods.toml declare.
package net.neoforged.fml;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;

public final class ModLoader {
	/// @return the mod event bus
	public static IEventBus load(Dist dist, Class<?>... modClasses) throws ReflectiveOperationException {
		List<Method> listeners = new ArrayList<>();
		IEventBus bus = event -> {
			for (Method listener : listeners) {
				if (!listener.getParameterTypes()[0].isInstance(event)) continue;
				try {
					listener.invoke(null, event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Listener " + listener + " failed", e);
				}
			}
		};
		for (Class<?> modClass : modClasses) {
			if (!List.of(modClass.getAnnotation(Mod.class).dist()).contains(dist)) continue;
			modClass.getConstructor(IEventBus.class).newInstance(bus);
			EventBusSubscriber subscriber = modClass.getAnnotation(EventBusSubscriber.class);
			if (subscriber == null || !List.of(subscriber.value()).contains(dist)) continue;
			// Only the mod class itself is scanned here; NeoForge subscribes every class annotated
			// for the mod.
			for (Method method : modClass.getMethods()) {
				if (method.isAnnotationPresent(SubscribeEvent.class)) listeners.add(method);
			}
		}
		return bus;
	}
}
