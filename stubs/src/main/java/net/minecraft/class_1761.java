// Stand-in for the game's ItemGroup: a creative tab and its type.
package net.minecraft;

public class class_1761 {
    public static final class_1761 INVENTORY = new class_1761(class_7916.field_41053);
    public static final class_1761 BUILDING_BLOCKS = new class_1761(class_7916.field_41052);
    private final class_7916 type;

    public class_1761(class_7916 type) { this.type = type; }

    public class_7916 method_47312() { return type; }

    public enum class_7916 {
        field_41052, // CATEGORY
        field_41053  // INVENTORY
    }
}
