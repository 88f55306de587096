// Stand-in for the config-screen library's colour entry: an ARGB value in alpha mode, RGB otherwise.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class ColorEntry extends AbstractConfigListEntry<Integer> {
    private final int original;
    private final boolean alphaMode;
    private int value;

    public ColorEntry(class_2561 fieldName, int value, boolean alphaMode) {
        super(fieldName, false);
        this.alphaMode = alphaMode;
        this.original = value;
        setValue(value);
    }

    public void setValue(int color) { value = alphaMode ? color : color & 0xFFFFFF; }

    @Override public Integer getValue() { return value; }
    /**
     * Starting value; Cloth Config's stays empty without a set default.
     */
    @Override public Optional<Integer> getDefaultValue() { return Optional.of(original); }
    /**
     * Cloth Config's save feeds a save consumer; this does nothing.
     */
    @Override public void save() {}

    @Override
    public void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
        graphics.method_27535(class_310.method_1551().field_1772, getFieldName(), x, y, 0xFFFFFF);
        graphics.method_25294(x + entryWidth - 20, y, x + entryWidth, y + 20, value);
    }
}
