// Stand-in for the game's ResourceKey: an entry's id within the registry it belongs to.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
}
