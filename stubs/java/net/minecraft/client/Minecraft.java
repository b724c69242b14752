// Stand-in for the game's client: its level, and its main thread, which runs a task at once.
package net.minecraft.client;

import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public @Nullable Level level;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/**
	 * The game queues calls from other threads; this runs them at once.
	 */
	public void execute(Runnable task) {
		task.run();
	}
}
