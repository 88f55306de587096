// Stand-in for sophisticated core's storage slot.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.class_1263;
import net.minecraft.class_1735;

public class StorageInventorySlot extends class_1735 {
    public StorageInventorySlot(class_1263 inventory, int index, int x, int y) { super(inventory, index, x, y); }
}
