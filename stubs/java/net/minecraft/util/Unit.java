// Stand-in for the game's Unit: the one value of a result that carries none.
package net.minecraft.util;

public enum Unit {
	INSTANCE
}
