// Stand-in for the config-screen library's entry builder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.ColorFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextDescriptionBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public ColorFieldBuilder startColorField(class_2561 fieldName, int value) { return new ColorFieldBuilder(fieldName, value); }
    public TextDescriptionBuilder startTextDescription(class_2561 text) { return new TextDescriptionBuilder(text); }
}
