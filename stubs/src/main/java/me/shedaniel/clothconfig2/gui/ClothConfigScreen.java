// Stand-in for the config-screen library's built screen: rows rendered one under another, buttons pressed, and a save.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final class_437 parent;
    public final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27535(null, field_22785, 10, 5, 0xFFFFFF);
        int y = 30;
        for (AbstractConfigListEntry<?> entry : categories.get(0).entries) {
            entry.render(context, 0, y, 10, 300, 20, mouseX, mouseY, false, delta);
            y += 24;
        }
    }

    /** Presses the first button among the children of the row at that index of the first category. */
    public void pressButton(int row) {
        for (class_364 child : categories.get(0).entries.get(row).method_25396()) {
            if (child instanceof class_4185 button) {
                button.method_25306();
                return;
            }
        }
        throw new IllegalArgumentException("row " + row + " has no button");
    }

    /** The save button: the saving runnable, then each entry's save. */
    public void saveAll() {
        savingRunnable.run();
        for (ConfigCategory category : categories) category.entries.forEach(AbstractConfigListEntry::save);
    }
}
