// Stand-in for traveler's backpack screen handler: the backpack's storage slots, its tool slot, then the player's main inventory and hotbar.
package com.tiviacz.travelersbackpack.inventory.menu;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.menu.slot.BackpackSlotItemHandler;
import com.tiviacz.travelersbackpack.inventory.menu.slot.ToolSlotItemHandler;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

public class BackpackBaseMenu extends class_1703 {
    private final BackpackWrapper wrapper;

    public BackpackBaseMenu(int syncId, class_1661 playerInventory, BackpackWrapper wrapper) {
        super(syncId);
        this.wrapper = wrapper;
        for (int i = 0; i < 9; i++) method_7621(new BackpackSlotItemHandler(wrapper.storage, i, 8 + i * 18, 18));
        method_7621(new ToolSlotItemHandler(wrapper.tools, 0, -22, 18));
        addPlayerSlots(playerInventory, 68);
    }

    /** Its own quick move: to the other side's slots in order, not through the game's insert. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) { return moveToOtherSide(index); }
}
