// Stand-in for DataFixerUpper's Codec: encodes a value to plain Java data (maps, strings, numbers)
// and parses it back, either of which may fail.
package com.mojang.serialization;

import java.util.function.Function;

public record Codec<A>(Function<A, DataResult<Object>> encoder, Function<Object, DataResult<A>> decoder) {
	public static final Codec<Integer> INT = intRange(Integer.MIN_VALUE, Integer.MAX_VALUE);

	public static Codec<Integer> intRange(int min, int max) {
		Function<Object, DataResult<Integer>> check = value -> value instanceof Integer number && number >= min && number <= max
				? DataResult.success(number)
				: DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
		return new Codec<>(value -> check.apply(value).map(number -> number), check);
	}

	/**
	 * Takes no DynamicOps, unlike DataFixerUpper's encodeStart and parse, which need one.
	 */
	public DataResult<Object> encodeStart(A input) {
		return encoder.apply(input);
	}

	public DataResult<A> parse(Object input) {
		return decoder.apply(input);
	}
}
