// Stand-in for Fabric Loader's entrypoint stage: runs the main entrypoints, then the client ones, that
// each fabric.mod.json on the class path declares. The host launcher has already applied their mixins.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	public static void runEntrypoints() throws Exception {
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream())) {
				mods.add(JsonParser.parseReader(reader).getAsJsonObject());
			}
		}
		for (String kind : List.of("main", "client")) {
			for (JsonObject mod : mods) {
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
