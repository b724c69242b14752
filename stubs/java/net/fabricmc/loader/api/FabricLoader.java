// Stand-in for Fabric Loader's entrypoint stage: runs the main entrypoints, then the client ones, that
// each fabric.mod.json on the class path declares. The host launcher has already read those files and
// applied their mixins.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.HostClassLoader;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	public static void runEntrypoints() throws Exception {
		for (String kind : List.of("main", "client")) {
			for (JsonObject mod : HostClassLoader.fabricMods()) {
				JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
				if (entrypoints == null || !entrypoints.has(kind)) continue;
				for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
					Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
					if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
					else ((ClientModInitializer) entrypoint).onInitializeClient();
				}
			}
		}
	}
}
