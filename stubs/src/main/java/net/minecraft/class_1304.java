// Stand-in for the game's EquipmentSlot, with the player inventory index each one shows.
package net.minecraft;

public enum class_1304 {
    field_6173(-1), // MAINHAND: the selected hotbar slot
    field_6171(40), // OFFHAND
    field_6166(36), // FEET
    field_6172(37), // LEGS
    field_6174(38), // CHEST
    field_6169(39); // HEAD

    public final int inventoryIndex;

    class_1304(int inventoryIndex) { this.inventoryIndex = inventoryIndex; }
}
