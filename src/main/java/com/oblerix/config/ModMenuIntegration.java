/*
 * Builds the mod menu settings screen: one category holding a button per saved preset, a button
 * that rolls random colors, and two alpha-enabled color fields bound to the shared config. The
 * preset and roll buttons only change the color fields; the config is updated and written to disk
 * only when the screen's saving runnable runs. SimpleButtonEntry is a value-less list entry that
 * hosts one of these buttons.
 */
package com.oblerix.config;

import com.oblerix.LockandOrder;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.ColorEntry;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_5250;
import net.minecraft.class_6379;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // A new screen and new field entries are built each time the factory runs, so the fields
        // always start from the config values at that moment.
        return parent -> {
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43470("Lock & Order Settings"));

            ConfigEntryBuilder eb = builder.entryBuilder();
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("Visuals"));

            // Alpha mode lets the top byte be edited too, matching the ARGB values kept by the
            // config.
            ColorEntry frameField = eb.startColorField(class_2561.method_43470("Frame Color"), LockandOrder.CONFIG.frameColor)
                    .setAlphaMode(true).build();
            ColorEntry fillField = eb.startColorField(class_2561.method_43470("Fill Color"), LockandOrder.CONFIG.fillColor)
                    .setAlphaMode(true).build();

            general.addEntry(eb.startTextDescription(class_2561.method_43470("§6§lQuick Presets")).build());
            for (Object[] preset : LockandOrder.CONFIG.presets) {
                addPreset(general, (String)preset[0], (Integer)preset[1], (Integer)preset[2], frameField, fillField);
            }

            class_5250 rainbowTitle = class_2561.method_43470("");
            String surprise = "Surprise me!";
            String[] colors = {"§c", "§6", "§e", "§a", "§b", "§9", "§d"};
            // Each character gets the next color code in turn; with seven codes, character 7, the
            // "e", wraps back to §c.
            for (int i = 0; i < surprise.length(); i++) {
                rainbowTitle.method_10852(class_2561.method_43470(colors[i % colors.length] + surprise.charAt(i)));
            }
            Random random = new Random();
            general.addEntry(new SimpleButtonEntry(rainbowTitle, class_2561.method_43470("Roll"), btn -> {
                // nextInt covers all 32 bits, so the alpha byte is random as well and a rolled
                // color may be nearly transparent.
                frameField.setValue(random.nextInt());
                fillField.setValue(random.nextInt());
            }));

            // Added after the buttons although built first, because the button handlers need the
            // field references; this places the color fields at the bottom of the list.
            general.addEntry(frameField);
            general.addEntry(fillField);

            builder.setSavingRunnable(() -> {
                // Copies the field values into the shared config and writes the whole file,
                // presets included.
                LockandOrder.CONFIG.frameColor = frameField.getValue();
                LockandOrder.CONFIG.fillColor = fillField.getValue();
                LockandOrder.CONFIG.save();
            });

            return builder.build();
        };
    }

    /**
     * Each button captures its own preset's colors, so pressing it overwrites both fields without
     * saving anything.
     */
    private void addPreset(ConfigCategory category, String name, int frameCol, int fillCol, ColorEntry frameField, ColorEntry fillField) {
        category.addEntry(new SimpleButtonEntry(class_2561.method_43470(name), class_2561.method_43470("Apply"), btn -> {
            frameField.setValue(frameCol);
            fillField.setValue(fillCol);
        }));
    }

    /**
     * Carries no value: getValue returns null, getDefaultValue is empty and save does nothing, so
     * it never affects what the screen saves.
     */
    public static class SimpleButtonEntry extends AbstractConfigListEntry<Void> {
        private final class_4185 buttonWidget;
        private final List<class_4185> children;
        private final class_2561 label;

        public SimpleButtonEntry(class_2561 fieldName, class_2561 buttonText, Consumer<class_4185> onPress) {
            super(fieldName, false);
            this.label = fieldName;
            this.buttonWidget = class_4185.method_46430(buttonText, onPress::accept)
                    .method_46432(60)
                    .method_46431();
            // Returned by the three child-list overrides below, so buttonWidget is the entry's
            // only child.
            this.children = Collections.singletonList(this.buttonWidget);
        }

        @Override
        public void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
            super.render(graphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, delta);
            graphics.method_27535(class_310.method_1551().field_1772, label, x, y + entryHeight / 2 - 4, 0xFFFFFF);
            // buttonWidget is 60 wide and placed 65 from the entry's right edge, leaving a gap of
            // 5; its position is recomputed on each render from the x and y passed in.
            buttonWidget.method_46421(x + entryWidth - 65);
            buttonWidget.method_46419(y);
            buttonWidget.method_25394(graphics, mouseX, mouseY, delta);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return children;
        }

        @Override
        public List<? extends class_6379> selectableChildren() {
            return children;
        }

        @Override
        public List<? extends class_6379> narratables() {
            return children;
        }

        @Override
        public Void getValue() {
            return null;
        }

        @Override
        public Optional<Void> getDefaultValue() {
            return Optional.empty();
        }

        @Override
        public void save() {}
    }
}
