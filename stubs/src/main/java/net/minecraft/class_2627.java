// Stand-in for the game's ShulkerBoxBlockEntity: 27 slots, in a block that drops itself as a portable container.
package net.minecraft;

public class class_2627 extends class_2624 {
    public class_2627(class_2338 pos) { super(pos, class_2246.SHULKER_BOX.getDefaultState(), 27); }
}
