// Stand-in for sophisticated backpacks' screen handler: the backpack's storage slots, its upgrade slot, then the player's main inventory and hotbar.
package net.p3pp3rf1y.sophisticatedbackpacks.common.gui;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageInventorySlot;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlot;

public class BackpackContainer extends class_1703 {
    private final BackpackWrapper wrapper;

    public BackpackContainer(int syncId, class_1661 playerInventory, BackpackWrapper wrapper) {
        super(syncId);
        this.wrapper = wrapper;
        for (int i = 0; i < 9; i++) method_7621(new StorageInventorySlot(wrapper.storage, i, 8 + i * 18, 18));
        method_7621(new UpgradeSlot(wrapper.upgrades, 0, -22, 18));
        addPlayerSlots(playerInventory, 68);
    }

    public BackpackWrapper getWrapper() { return wrapper; }

    /** Its own quick move: to the other side's slots in order, not through the game's insert. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) { return moveToOtherSide(index); }
}
