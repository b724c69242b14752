// The host's game part for both starts: two component types, a block entity type whose prototype sets
// the first, and, once the mods are loaded, a server level with the client's player tracking chunk
// (0, 0) and the client's level.
package start;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityTypeWrapper;
import lgbt.greenhouse.cowponents.impl.Cowponents;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class Game {
	public static final DataComponentType<Integer> POWER = component("power", Codec.INT);
	public static final DataComponentType<Integer> CHARGE = component("charge", Codec.intRange(0, 100));
	public static final BlockEntityType<BlockEntity> CRATE = type("crate");
	public final Level server = new Level(false);
	public final Level client = new Level(true);
	public final ServerPlayer player = new ServerPlayer(server, new ChunkPos(0, 0));

	static {
		CowponentsBlockEntityTypeWrapper.wrap(CRATE).components(POWER, 1);
	}

	/// What the game does once the mods are loaded: opens registration, builds the default components,
	/// and starts the levels.
	public Game() {
		Cowponents.getPlatformHelper().runRegisterTime();
		BuiltInRegistries.DATA_COMPONENT_INITIALIZERS.build(BuiltInRegistries.ACCESS);
		Minecraft.getInstance().level = client;
		Connection.clientPlayer = player;
	}

	public static DataComponentType<Integer> component(String name, Codec<Integer> codec) {
		return BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.fromNamespaceAndPath("start", name), new DataComponentType<>(codec, StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt)));
	}

	public static BlockEntityType<BlockEntity> type(String name) {
		return BuiltInRegistries.BLOCK_ENTITY_TYPE.register(Identifier.fromNamespaceAndPath("start", name), new BlockEntityType<>());
	}

	/// Puts a new block entity of the type in the level.
	public static BlockEntity put(Level level, BlockEntityType<?> type, BlockPos pos) {
		BlockEntity blockEntity = new BlockEntity(type, pos, new BlockState());
		level.setBlockEntity(blockEntity);
		return blockEntity;
	}
}
