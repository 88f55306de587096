// Stand-in for the game's DispenserBlockEntity: 9 slots; a dispense drops one item of the slot it chooses.
package net.minecraft;

public class class_2601 extends class_2624 {
    public class_2601(class_2338 pos) { super(pos, class_2246.DISPENSER.getDefaultState(), 9); }

    /** A random non-empty slot, or -1 when all are empty. */
    public int method_11076(class_5819 random) {
        int chosen = -1;
        int seen = 1;
        for (int i = 0; i < method_5439(); i++) {
            if (!method_5438(i).method_7960() && random.method_43048(seen++) == 0) chosen = i;
        }
        return chosen;
    }

    /** The dispenser block is powered: one item of the chosen slot is thrown out in front of it. */
    public class_1542 dispense() {
        int slot = method_11076(method_10997().field_9229);
        if (slot < 0) return null;
        class_2338 pos = method_11016();
        class_1542 entity = new class_1542(method_10997(), pos.x() + 0.5, pos.y() - 0.5, pos.z() + 0.5, method_5438(slot).method_7971(1));
        method_10997().entities.add(entity);
        return entity;
    }
}
