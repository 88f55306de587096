// Stand-in for the game's DoubleInventory: two halves shown as one.
package net.minecraft;

public class class_1258 implements class_1263 {
    private final class_1263 field_5769;
    private final class_1263 field_5771;

    public class_1258(class_1263 first, class_1263 second) {
        field_5769 = first;
        field_5771 = second;
    }

    @Override public int method_5439() { return field_5769.method_5439() + field_5771.method_5439(); }

    @Override public class_1799 method_5438(int slot) {
        return slot >= field_5769.method_5439() ? field_5771.method_5438(slot - field_5769.method_5439()) : field_5769.method_5438(slot);
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        if (slot >= field_5769.method_5439()) field_5771.method_5447(slot - field_5769.method_5439(), stack);
        else field_5769.method_5447(slot, stack);
    }

    @Override public void method_5431() {
        field_5769.method_5431();
        field_5771.method_5431();
    }
}
