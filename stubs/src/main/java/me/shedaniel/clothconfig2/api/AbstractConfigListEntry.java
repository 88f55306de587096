// Stand-in for the config-screen library's list entry: a named row with a value, children and a save.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_6379;

public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;

    public AbstractConfigListEntry(class_2561 fieldName, boolean requiresRestart) { this.fieldName = fieldName; }

    public class_2561 getFieldName() { return fieldName; }

    public void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {}

    /** Rows without widgets have no children. */
    public List<? extends class_364> method_25396() { return List.of(); }
    public List<? extends class_6379> selectableChildren() { return List.of(); }
    public List<? extends class_6379> narratables() { return List.of(); }
    public abstract T getValue();
    public abstract Optional<T> getDefaultValue();
    public abstract void save();
}
