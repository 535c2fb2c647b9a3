// Stand-in for Fabric Loader (not served here): reads each fabric.mod.json on the classpath, hands its
// mixin configs to the real Mixin library, defines the game's and the mods' classes through the Mixin
// transformer, runs the "client" entrypoints and starts the game stand-in.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Knot extends ClassLoader {
    /** Classes of these packages are defined here, through the transformer; all others come from the parent. */
    private static final String[] TRANSFORMED = {"net.minecraft.", "com.mojang.", "com.terraformersmc.", "ixnodor."};
    private static final ClassLoader PARENT = Knot.class.getClassLoader();
    private static final Map<String, List<Object>> ENTRYPOINTS = new HashMap<>();
    private static Knot loader;

    private final IMixinTransformer transformer;

    private Knot(IMixinTransformer transformer) {
        super(PARENT);
        this.transformer = transformer;
    }

    public static void main(String[] args) throws Throwable {
        Thread.currentThread().setContextClassLoader(boot());
        for (Object entrypoint : getEntrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        // Loads every mixin target now, so that a mixin that does not apply stops the start.
        MixinEnvironment.getCurrentEnvironment().audit();
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Sets Mixin up and loads the mods; later calls answer the same loader. */
    public static synchronized ClassLoader boot() throws ReflectiveOperationException, IOException {
        if (loader != null) return loader;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
                mods.add(mod);
            }
        }
        loader = new Knot(((KnotMixinService) MixinService.getService()).startTransformer());
        for (JsonObject mod : mods) {
            for (Map.Entry<String, JsonElement> kind : mod.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement name : kind.getValue().getAsJsonArray()) {
                    Object entrypoint = loader.loadClass(name.getAsString()).getDeclaredConstructor().newInstance();
                    ENTRYPOINTS.computeIfAbsent(kind.getKey(), key -> new ArrayList<>()).add(entrypoint);
                }
            }
        }
        return loader;
    }

    /** The entrypoints that the mods list under this key ("client", "modmenu"), created once. */
    public static List<Object> getEntrypoints(String key) {
        return ENTRYPOINTS.getOrDefault(key, List.of());
    }

    static ClassLoader classLoader() {
        return loader != null ? loader : PARENT;
    }

    /** The class file as it is on the classpath, before any mixin. */
    static byte[] rawBytes(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean transformed = false;
        for (String prefix : TRANSFORMED) transformed |= name.startsWith(prefix);
        if (!transformed) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, rawBytes(name));
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(type);
            return type;
        }
    }
}
