// Stand-in for the game's ValueInput: saved data that a block entity loads, parsed from plain data by key.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;

public record ValueInput(Map<String, Object> data) {
	public <T> Optional<T> read(String key, Codec<T> codec) {
		return Optional.ofNullable(data.get(key)).flatMap(value -> codec.parse(value).result());
	}
}
