// Stand-in for traveler's backpack wrapper: the backpack's storage and tool inventories, and where it is placed (null while worn).
package com.tiviacz.travelersbackpack.inventory;

import net.minecraft.class_1277;
import net.minecraft.class_2338;

public class BackpackWrapper {
    public final class_1277 storage = new class_1277(9);
    public final class_1277 tools = new class_1277(1);
    private final class_2338 pos;

    public BackpackWrapper(class_2338 pos) { this.pos = pos; }

    public class_2338 getBackpackPos() { return pos; }
}
