// Host launcher, in the place of the loaders' launchers: the system class loader of the stand-in host
// (-Djava.system.class.loader=host.HostClassLoader). Before its first class it reads the mod metadata on
// the class path (fabric.mod.json, META-INF/neoforge.mods.toml), adds each mixin config they declare and
// starts Mixin. It then loads every class of a class path folder (the game stand-in, the mods, the
// replacements, the starts and the tests) itself, passed through the Mixin transformer, and defines the
// classes Mixin generates; this package, the JDK and the libraries' jars come from its parent.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class HostClassLoader extends ClassLoader {
	private static final Pattern TOML_ENTRY = Pattern.compile("(modId|config)\\s*=\\s*\"([^\"]+)\"");
	private static final Set<String> MODS = new HashSet<>();
	private static final List<JsonObject> FABRIC_MODS = new ArrayList<>();
	private static IMixinTransformer transformer;

	static {
		registerAsParallelCapable();
	}

	public HostClassLoader(ClassLoader parent) {
		super(parent);
	}

	public static boolean isModLoaded(String modId) {
		return MODS.contains(modId);
	}

	/// @return each fabric.mod.json on the class path, as read before the first class
	public static List<JsonObject> fabricMods() {
		return FABRIC_MODS;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (name.startsWith("host.")) return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			URL url = getParent().getResource(name.replace('.', '/') + ".class");
			try {
				byte[] bytes = null;
				if (url != null && url.getProtocol().equals("file")) {
					try (InputStream in = url.openStream()) {
						bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
					}
				} else if (url == null) {
					bytes = generate(name);
				}
				return bytes == null ? super.loadClass(name, resolve) : defineClass(name, bytes, 0, bytes.length);
			} catch (IOException | ReflectiveOperationException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	private static byte[] generate(String name) throws IOException, ReflectiveOperationException {
		ClassNode node = new ClassNode();
		if (!transformer().generateClass(MixinEnvironment.getCurrentEnvironment(), name, node)) return null;
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		node.accept(writer);
		return writer.toByteArray();
	}

	private static synchronized IMixinTransformer transformer() throws IOException, ReflectiveOperationException {
		if (transformer != null) return transformer;
		MixinBootstrap.init();
		ClassLoader loader = HostClassLoader.class.getClassLoader();
		Set<String> configs = new LinkedHashSet<>();
		for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
			try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
				JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
				FABRIC_MODS.add(mod);
				MODS.add(mod.get("id").getAsString());
				if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
			}
		}
		for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
			try (InputStream in = url.openStream()) {
				Matcher entry = TOML_ENTRY.matcher(new String(in.readAllBytes()));
				while (entry.find()) {
					if (entry.group(1).equals("modId")) MODS.add(entry.group(2));
					else configs.add(entry.group(2));
				}
			}
		}
		configs.forEach(Mixins::addConfiguration);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		transformer = HostMixinService.transformerFactory.createTransformer();
		MixinExtrasBootstrap.init();
		return transformer;
	}
}
