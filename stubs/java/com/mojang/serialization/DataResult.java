// Stand-in for DataFixerUpper's DataResult: a result, or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> {
	static <R> DataResult<R> success(R result) {
		return new Success<>(result);
	}

	static <R> DataResult<R> error(Supplier<String> message) {
		return new Error<>(message);
	}

	Optional<R> result();

	Optional<Error<R>> error();

	<T> DataResult<T> map(Function<? super R, ? extends T> function);

	default boolean isError() {
		return error().isPresent();
	}

	record Success<R>(R value) implements DataResult<R> {
		@Override
		public Optional<R> result() {
			return Optional.of(value);
		}

		@Override
		public Optional<Error<R>> error() {
			return Optional.empty();
		}

		@Override
		public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
			return success(function.apply(value));
		}
	}

	/**
	 * Unlike DataFixerUpper's Error, this one carries no partial result or lifecycle, so map only
	 * passes the message on.
	 */
	record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
		public String message() {
			return messageSupplier.get();
		}

		@Override
		public Optional<R> result() {
			return Optional.empty();
		}

		@Override
		public Optional<Error<R>> error() {
			return Optional.of(this);
		}

		@Override
		public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
			return new Error<>(messageSupplier);
		}
	}
}
