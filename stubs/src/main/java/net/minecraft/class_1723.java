// Stand-in for the game's PlayerScreenHandler: crafting 0-4, armour 5-8, main 9-35, hotbar 36-44, offhand 45.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(0);
        class_1277 crafting = new class_1277(5);
        method_7621(new class_1735(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(crafting, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        addPlayerSlots(inventory, 84);
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Unlike the game, armour never goes to armour slots here.
        return index >= 9 && index < 36 ? quickMoveInto(index, 36, 45, false)
                : index >= 36 && index < 45 ? quickMoveInto(index, 9, 36, false) : quickMoveInto(index, 9, 45, false);
    }
}
