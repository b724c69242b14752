// The Fabric start: loads the mod as the Fabric host does, puts a crate in the server level and its twin
// in the client's, changes the server's components and prints both copies'.
package start;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientBlockEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.loader.api.FabricLoader;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class FabricStart {
	public static void main(String[] args) throws Exception {
		FabricLoader.runEntrypoints();
		Game game = new Game();
		BlockPos pos = new BlockPos(1, 64, 1);
		BlockEntity crate = load(Game.put(game.server, Game.CRATE, pos));
		BlockEntity twin = load(Game.put(game.client, Game.CRATE, pos));
		CowponentsBlockEntityHelper.set(crate, Game.CHARGE, 40);
		CowponentsBlockEntityHelper.remove(crate, Game.POWER);
		System.out.println("server crate: " + CowponentsBlockEntityHelper.immutableComponents(crate));
		System.out.println("client crate: " + CowponentsBlockEntityHelper.immutableComponents(twin));
	}

	/// Fires Fabric API's load event of the block entity's side, as Fabric does when a block entity loads.
	public static BlockEntity load(BlockEntity blockEntity) {
		Level level = blockEntity.getLevel();
		if (level.isClientSide()) ClientBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(blockEntity, level);
		else ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(blockEntity, level);
		return blockEntity;
	}
}
