// Stand-in for the game's DataComponentType: a component type with its save codec (none for a
// transient one) and its network codec (none for one that is not synced).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public final class DataComponentType<T> {
	private final @Nullable Codec<T> codec;
	private final @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

	public DataComponentType(@Nullable Codec<T> codec, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
		this.codec = codec;
		this.streamCodec = streamCodec;
	}

	public @Nullable Codec<T> codec() {
		return codec;
	}

	public @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() {
		return streamCodec;
	}

	@Override
	public String toString() {
		// An unregistered type throws here, unlike the game, which prints it as unregistered.
		return BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this).toString();
	}
}
