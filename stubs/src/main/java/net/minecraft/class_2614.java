// Stand-in for the game's HopperBlockEntity: 5 slots; each tick it pushes one item down, then pulls one item from above.
package net.minecraft;

public class class_2614 extends class_2624 {
    public class_2614(class_2338 pos) { super(pos, class_2246.HOPPER.getDefaultState(), 5); }

    /**
     * No cooldown or enabled check; the game waits 8 ticks after a move, skips a disabled hopper,
     * and can push and pull in one tick.
     */
    public static void method_31692(class_1937 world, class_2338 pos, class_2680 state, class_2614 blockEntity) {
        if (!push(world, pos, blockEntity)) pull(world, pos, blockEntity);
    }

    private static boolean push(class_1937 world, class_2338 pos, class_2614 hopper) {
        // Always pushes down; the game pushes toward the hopper's facing.
        if (!(world.method_8321(pos.method_10074()) instanceof class_1263 target)) return false;
        for (int i = 0; i < hopper.method_5439(); i++) {
            class_1799 stack = hopper.method_5438(i);
            if (stack.method_7960()) continue;
            class_1799 one = stack.method_7972();
            one.method_7939(1);
            if (transfer(target, one, class_2350.field_11036)) {
                stack.method_7934(1);
                hopper.method_5431();
                return true;
            }
        }
        return false;
    }

    private static boolean pull(class_1937 world, class_2338 pos, class_2614 hopper) {
        if (!(world.method_8321(pos.method_10084()) instanceof class_1263 source)) return false;
        for (int i = 0; i < source.method_5439(); i++) {
            class_1799 stack = source.method_5438(i);
            if (stack.method_7960() || !method_11252(hopper, source, stack, i, class_2350.field_11033)) continue;
            class_1799 one = stack.method_7972();
            one.method_7939(1);
            if (transfer(hopper, one, null)) {
                stack.method_7934(1);
                source.method_5431();
                return true;
            }
        }
        return false;
    }

    /** Puts the single item into the first slot that accepts it: an empty slot, or a stack of the same item with room. */
    private static boolean transfer(class_1263 to, class_1799 one, class_2350 side) {
        for (int slot = 0; slot < to.method_5439(); slot++) {
            if (!method_11244(to, one, slot, side)) continue;
            class_1799 held = to.method_5438(slot);
            if (held.method_7960()) {
                to.method_5447(slot, one);
                return true;
            }
            if (class_1799.method_31577(held, one) && held.method_7947() < held.method_7914()) {
                held.method_7933(1);
                return true;
            }
        }
        return false;
    }

    private static boolean method_11244(class_1263 inventory, class_1799 stack, int slot, class_2350 side) { return true; }

    private static boolean method_11252(class_1263 hopper, class_1263 from, class_1799 stack, int slot, class_2350 side) { return true; }
}
