// Stand-in for the Yumi event library's Event: listeners by phase, the default phase first and the
// others in the order they were first used, and the invoker made over them all.
package dev.yumi.commons.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class Event<I, T> {
	private final Class<? super T> type;
	private final I defaultPhase;
	private final Function<T[], T> invokerFactory;
	private final Map<I, List<T>> phases = new LinkedHashMap<>();
	private T invoker;

	Event(Class<? super T> type, I defaultPhase, Function<T[], T> invokerFactory) {
		this.type = type;
		this.defaultPhase = defaultPhase;
		this.invokerFactory = invokerFactory;
		phases.put(defaultPhase, new ArrayList<>());
		update();
	}

	public void register(T listener) {
		register(defaultPhase, listener);
	}

	public void register(I phase, T listener) {
		phases.computeIfAbsent(phase, _ -> new ArrayList<>()).add(listener);
		update();
	}

	public T invoker() {
		return invoker;
	}

	@SuppressWarnings("unchecked")
	private void update() {
		invoker = invokerFactory.apply(phases.values().stream().flatMap(List::stream).toArray(size -> (T[]) Array.newInstance(type, size)));
	}
}
