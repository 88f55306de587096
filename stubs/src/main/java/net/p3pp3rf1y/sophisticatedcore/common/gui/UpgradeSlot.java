// Stand-in for sophisticated core's upgrade slot.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.class_1263;
import net.minecraft.class_1735;

public class UpgradeSlot extends class_1735 {
    public UpgradeSlot(class_1263 inventory, int index, int x, int y) { super(inventory, index, x, y); }
}
