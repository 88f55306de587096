// Stand-in for the config-screen library's text row.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class TextListEntry extends AbstractConfigListEntry<Void> {
    public TextListEntry(class_2561 text) { super(text, false); }

    @Override public Void getValue() { return null; }
    @Override public Optional<Void> getDefaultValue() { return Optional.empty(); }
    @Override public void save() {}

    @Override
    public void render(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
        // One unwrapped line here; Cloth Config wraps the text to the entry width.
        graphics.method_27535(class_310.method_1551().field_1772, getFieldName(), x, y, 0xFFFFFF);
    }
}
