// Stand-in for the game's ChestBlockEntity: 27 slots.
package net.minecraft;

public class class_2595 extends class_2624 {
    public class_2595(class_2338 pos) { super(pos, class_2246.CHEST.getDefaultState(), 27); }
}
