// Stand-in for the mod menu: creates a mod's modmenu entrypoint and asks it for the config screen.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.loader.impl.ModMetadata;
import net.minecraft.class_437;

public final class ModMenu {
    /** The player presses the config button of the mod with that id. */
    public static class_437 openConfigScreen(String modId, class_437 parent) {
        for (ModMetadata mod : ModMetadata.all()) {
            if (!modId.equals(mod.id)) continue;
            for (String className : mod.entrypoints.getOrDefault("modmenu", java.util.List.of())) {
                try {
                    ModMenuApi api = (ModMenuApi) Class.forName(className).getDeclaredConstructor().newInstance();
                    return api.getModConfigScreenFactory().create(parent);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create modmenu entrypoint " + className, e);
                }
            }
        }
        return null;
    }
}
