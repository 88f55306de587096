// Stand-in for the game's PlayerActionC2SPacket.
package net.minecraft;

public record class_2846(class_2847 action, class_2338 pos, class_2350 direction) implements class_2596 {
    public enum class_2847 {
        field_12969 // SWAP_ITEM_WITH_OFFHAND
    }
}
