// Stand-in for the Yumi event library's EventManager: creates events, by default with an invoker that
// calls each listener in turn.
package dev.yumi.commons.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.function.Function;

public final class EventManager<I> {
	private final I defaultPhase;

	public EventManager(I defaultPhase) {
		this.defaultPhase = defaultPhase;
	}

	@SuppressWarnings("unchecked")
	public <T> Event<I, T> create(Class<? super T> type) {
		return create(type, listeners -> (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (_, method, arguments) -> {
			for (T listener : listeners) {
				try {
					method.invoke(listener, arguments);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
			return null;
		}));
	}

	public <T> Event<I, T> create(Class<? super T> type, Function<T[], T> invokerFactory) {
		return new Event<>(type, defaultPhase, invokerFactory);
	}
}
