// Stand-in for the game's LootableContainerBlockEntity: a block entity holding a fixed number of stacks.
package net.minecraft;

public abstract class class_2624 extends class_2586 implements class_1263 {
    protected final class_2371<class_1799> inventory;

    protected class_2624(class_2338 pos, class_2680 state, int size) {
        super(pos, state);
        inventory = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override public int method_5439() { return inventory.size(); }
    @Override public class_1799 method_5438(int slot) { return inventory.get(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { inventory.set(slot, stack); }
}
