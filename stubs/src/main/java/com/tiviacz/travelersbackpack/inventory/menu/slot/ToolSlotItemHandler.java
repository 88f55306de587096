// Stand-in for traveler's backpack tool slot.
package com.tiviacz.travelersbackpack.inventory.menu.slot;

import net.minecraft.class_1263;
import net.minecraft.class_1735;

public class ToolSlotItemHandler extends class_1735 {
    public ToolSlotItemHandler(class_1263 inventory, int index, int x, int y) { super(inventory, index, x, y); }
}
