// Stand-in for the config-screen library's colour field builder.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.ColorEntry;
import net.minecraft.class_2561;

/**
 * Keeps no save consumer or default value, unlike the library's builder.
 */
public class ColorFieldBuilder {
    private final class_2561 fieldName;
    private final int value;
    private boolean alphaMode;

    public ColorFieldBuilder(class_2561 fieldName, int value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public ColorFieldBuilder setAlphaMode(boolean alphaMode) { this.alphaMode = alphaMode; return this; }
    public ColorEntry build() { return new ColorEntry(fieldName, value, alphaMode); }
}
