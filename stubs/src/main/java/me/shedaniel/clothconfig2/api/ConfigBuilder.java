// Stand-in for the config-screen library's builder.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private class_437 parent;
    private class_2561 title = class_2561.method_43470("");
    private Runnable savingRunnable = () -> {};
    private final List<ConfigCategory> categories = new ArrayList<>();

    public static ConfigBuilder create() { return new ConfigBuilder(); }

    public ConfigBuilder setParentScreen(class_437 parent) { this.parent = parent; return this; }
    public ConfigBuilder setTitle(class_2561 title) { this.title = title; return this; }
    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) { this.savingRunnable = savingRunnable; return this; }
    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        for (ConfigCategory category : categories) if (category.name.getString().equals(name.getString())) return category;
        ConfigCategory category = new ConfigCategory(name);
        categories.add(category);
        return category;
    }

    /**
     * With no category this builds anyway; Cloth Config's build throws instead.
     */
    public class_437 build() { return new ClothConfigScreen(parent, title, categories, savingRunnable); }
}
