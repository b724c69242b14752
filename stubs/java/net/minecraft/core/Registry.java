// Stand-in for the game's Registry: entries in order of registration, each with its holder, found by
// key, id or numeric id.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

public final class Registry<T> implements Iterable<T> {
	private final Identifier key;
	private final Function<T, Holder.Reference<T>> holders;
	private final List<Holder.Reference<T>> entries = new ArrayList<>();

	/// @param holders gives the holder an entry is registered with
	public Registry(Identifier key, Function<T, Holder.Reference<T>> holders) {
		this.key = key;
		this.holders = holders;
	}

	public Identifier key() {
		return key;
	}

	public <V extends T> V register(Identifier id, V value) {
		Holder.Reference<T> holder = holders.apply(value);
		holder.bindKey(new ResourceKey<>(key, id));
		entries.add(holder);
		return value;
	}

	public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
		return entries.stream().filter(holder -> holder.key().equals(key)).findFirst()
				.orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
	}

	public int getId(T value) {
		for (int id = 0; id < entries.size(); id++) {
			if (entries.get(id).value() == value) return id;
		}
		return -1;
	}

	public T byId(int id) {
		// An id out of range throws IndexOutOfBoundsException here, where the game's byId returns
		// null.
		return entries.get(id).value();
	}

	public Identifier getKey(T value) {
		// An unregistered value throws IndexOutOfBoundsException here, where the game's getKey
		// returns null.
		return entries.get(getId(value)).key().identifier();
	}

	public @Nullable T getValue(Identifier id) {
		return entries.stream().filter(holder -> holder.key().identifier().equals(id)).map(Holder::value).findFirst().orElse(null);
	}

	@Override
	public Iterator<T> iterator() {
		return entries.stream().map(Holder::value).iterator();
	}
}
