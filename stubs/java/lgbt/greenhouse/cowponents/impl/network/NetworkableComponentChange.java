// Replacement for the core library's NetworkableComponentChange: one component's change in a patch
// (added, removed, or back to its prototype value), its network codec, and the changes of a patch
// against the hashes of the last one sent.
package lgbt.greenhouse.cowponents.impl.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lgbt.greenhouse.cowponents.impl.util.ComponentCastUtils;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.HashedPatchMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

/**
 * Turns a patch into per-type changes against the hashes last sent: a removal already sent, or an
 * addition whose hash matches, is skipped, and a type in the old map but absent from the new patch
 * becomes Unpatched. Each change is written as the kind's ordinal byte and the type's registry int
 * id, followed by the value only for Added.
 */
public sealed interface NetworkableComponentChange<T> {
	StreamCodec<RegistryFriendlyByteBuf, NetworkableComponentChange<?>> STREAM_CODEC = StreamCodec.of(NetworkableComponentChange::write, NetworkableComponentChange::read);

	Kind kind();

	DataComponentType<T> type();

	default @Nullable T value() {
		return null;
	}

	static List<NetworkableComponentChange<?>> createChangeList(DataComponentPatch patch, HashedPatchMap oldPatchMap, HashedPatchMap.HashGenerator hashGenerator) {
		List<NetworkableComponentChange<?>> changes = new ArrayList<>();
		for (var entry : patch.entrySet()) {
			DataComponentType<Object> type = ComponentCastUtils.castComponentType(entry.getKey());
			if (entry.getValue().isEmpty()) {
				if (!oldPatchMap.removedComponents().contains(type)) changes.add(new Removed<>(type));
			} else if (!hashGenerator.apply(new TypedDataComponent<>(type, entry.getValue().get())).equals(oldPatchMap.addedComponents().get(type))) {
				changes.add(new Added<>(type, entry.getValue().get()));
			}
		}
		Set<DataComponentType<?>> oldTypes = new HashSet<>(oldPatchMap.addedComponents().keySet());
		oldTypes.addAll(oldPatchMap.removedComponents());
		oldTypes.removeAll(patch.map().keySet());
		oldTypes.forEach(type -> changes.add(new Unpatched<>(type)));
		return changes;
	}

	private static void write(RegistryFriendlyByteBuf buffer, NetworkableComponentChange<?> change) {
		buffer.writeByte(change.kind().ordinal());
		buffer.writeInt(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(change.type()));
		if (change instanceof Added<?> added) writeValue(buffer, added);
	}

	private static <T> void writeValue(RegistryFriendlyByteBuf buffer, Added<T> added) {
		added.type().streamCodec().encode(buffer, added.value());
	}

	private static NetworkableComponentChange<?> read(RegistryFriendlyByteBuf buffer) {
		Kind kind = Kind.values()[buffer.readByte()];
		DataComponentType<Object> type = ComponentCastUtils.castComponentType(BuiltInRegistries.DATA_COMPONENT_TYPE.byId(buffer.readInt()));
		return switch (kind) {
			case ADDED -> new Added<>(type, type.streamCodec().decode(buffer));
			case REMOVED -> new Removed<>(type);
			case UNPATCHED -> new Unpatched<>(type);
		};
	}

	enum Kind {
		ADDED,
		REMOVED,
		UNPATCHED
	}

	record Added<T>(DataComponentType<T> type, T value) implements NetworkableComponentChange<T> {
		@Override
		public Kind kind() {
			return Kind.ADDED;
		}
	}

	record Removed<T>(DataComponentType<T> type) implements NetworkableComponentChange<T> {
		@Override
		public Kind kind() {
			return Kind.REMOVED;
		}
	}

	/// The component is no longer patched: the receiver goes back to the prototype's value.
	record Unpatched<T>(DataComponentType<T> type) implements NetworkableComponentChange<T> {
		@Override
		public Kind kind() {
			return Kind.UNPATCHED;
		}
	}
}
