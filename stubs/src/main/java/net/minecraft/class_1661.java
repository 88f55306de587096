// Stand-in for the game's PlayerInventory: main 0-35 (hotbar 0-8), armour 36-39, offhand 40.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;

    public class_1661(class_1657 player) { field_7546 = player; }

    @Override public int method_5439() { return 41; }

    @Override public class_1799 method_5438(int slot) {
        return slot < 36 ? field_7547.get(slot) : slot < 40 ? field_7548.get(slot - 36) : field_7544.get(0);
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack); else if (slot < 40) field_7548.set(slot - 36, stack); else field_7544.set(0, stack);
    }

    /** The first empty main slot, for pickups; -1 when there is none. */
    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }

    /** Inserts the stack, or throws what doesn't fit. */
    public void method_7398(class_1799 stack) { if (!method_7394(stack)) field_7546.method_7328(stack, false); }

    /** Inserts a picked-up stack: first into stacks of the same item with room, then into the empty slot method_7376 gives. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 held = field_7547.get(i);
            if (!held.method_7960() && class_1799.method_31577(held, stack)) {
                int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                held.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        while (!stack.method_7960()) {
            int empty = method_7376();
            if (empty < 0) return false;
            field_7547.set(empty, stack.method_7971(stack.method_7914()));
        }
        return true;
    }
}
