// Stand-in for the game's GenericContainerScreenHandler: the container's rows, then the player's main inventory and hotbar.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final int containerSlots;

    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        containerSlots = rows * 9;
        for (int i = 0; i < containerSlots; i++) method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addPlayerSlots(playerInventory, 103 + (rows - 4) * 18);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return index < containerSlots ? quickMoveInto(index, containerSlots, field_7761.size(), true) : quickMoveInto(index, 0, containerSlots, false);
    }
}
