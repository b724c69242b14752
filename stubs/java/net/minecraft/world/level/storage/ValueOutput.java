// Stand-in for the game's ValueOutput: what a block entity saves, encoded to plain data under keys.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

public class ValueOutput {
	public final Map<String, Object> data = new HashMap<>();

	public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
		if (value != null) codec.encodeStart(value).result().ifPresent(encoded -> data.put(key, encoded));
	}
}
