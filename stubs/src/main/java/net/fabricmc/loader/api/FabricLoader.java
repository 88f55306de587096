// Stand-in for the loader's FabricLoader: the config folder and the mods found.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.ModMetadata;

public interface FabricLoader {
    FabricLoader INSTANCE = new FabricLoader() {};

    static FabricLoader getInstance() { return INSTANCE; }

    default Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config").toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    default boolean isModLoaded(String id) {
        return ModMetadata.all().stream().anyMatch(mod -> id.equals(mod.id));
    }
}
