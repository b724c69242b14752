// The NeoForge start: loads the mod as the NeoForge host does, puts a crate in the server level and its
// twin in the client's, changes the server's components and prints both copies'.
package start;

import lgbt.greenhouse.cowponents.block_entities.api.v1.CowponentsBlockEntityHelper;
import lgbt.greenhouse.cowponents.block_entities.impl.neoforge.CowponentsBlockEntitiesNeoForge;
import lgbt.greenhouse.cowponents.block_entities.impl.neoforge.client.CowponentsBlockEntitiesClientNeoForge;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class NeoForgeStart {
	public static void main(String[] args) throws Exception {
		loadMods();
		Game game = new Game();
		BlockPos pos = new BlockPos(1, 64, 1);
		BlockEntity crate = Game.put(game.server, Game.CRATE, pos);
		BlockEntity twin = Game.put(game.client, Game.CRATE, pos);
		CowponentsBlockEntityHelper.set(crate, Game.CHARGE, 70);
		System.out.println("server crate: " + CowponentsBlockEntityHelper.immutableComponents(crate));
		System.out.println("client crate: " + CowponentsBlockEntityHelper.immutableComponents(twin));
	}

	/// Builds the mod's classes for the client, then fires the payload registration events.
	public static void loadMods() throws ReflectiveOperationException {
		IEventBus bus = ModLoader.load(Dist.CLIENT, CowponentsBlockEntitiesNeoForge.class, CowponentsBlockEntitiesClientNeoForge.class);
		bus.post(new RegisterPayloadHandlersEvent());
		bus.post(new RegisterClientPayloadHandlersEvent());
	}
}
