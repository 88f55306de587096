// Stand-in for the loader's mod metadata: every fabric.mod.json on the class path.
package net.fabricmc.loader.impl;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public final class ModMetadata {
    public String id;
    public String name;
    public Map<String, List<String>> entrypoints = Map.of();
    public List<String> mixins = List.of();

    private static List<ModMetadata> all;

    public static synchronized List<ModMetadata> all() {
        if (all == null) {
            List<ModMetadata> found = new ArrayList<>();
            try {
                for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                    try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        found.add(new Gson().fromJson(in, ModMetadata.class));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read fabric.mod.json", e);
            }
            all = found;
        }
        return all;
    }

    /** Creates the objects named under one entrypoint key, in the order of the mods found. */
    public static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> created = new ArrayList<>();
        for (ModMetadata mod : all()) {
            for (String className : mod.entrypoints.getOrDefault(key, List.of())) {
                try {
                    // Fabric Loader also accepts entries such as Class::member and other language
                    // adapters, and fabric.mod.json may give an entrypoint as an object; this stub
                    // reads only plain class names and builds each one by its no-argument
                    // constructor.
                    created.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create entrypoint " + className, e);
                }
            }
        }
        return created;
    }
}
