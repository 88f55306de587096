// Stand-in for the game's CraftingScreenHandler: result 0, grid 1-9, then the player's main inventory and hotbar.
package net.minecraft;

public class class_1714 extends class_1703 {
    public class_1714(int syncId, class_1661 playerInventory) {
        super(syncId);
        class_1277 crafting = new class_1277(10);
        method_7621(new class_1735(crafting, 0, 124, 35));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(crafting, i + 1, 30 + i % 3 * 18, 17 + i / 3 * 18));
        addPlayerSlots(playerInventory, 84);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }
}
