// Stand-in for the camping mod's backpack item.
package net.satisfy.camping.core.world.item;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class BackpackBlockItem extends class_1792 {
    public static final BackpackBlockItem BACKPACK = class_7923.field_41178.register(class_2960.method_60655("camping", "backpack"), new BackpackBlockItem());

    public BackpackBlockItem() { super(1); }
}
