// Stand-in for the game's Items: the few items the stand-ins and tests use, in raw-id order.
package net.minecraft;

/**
 * Raw ids run 0 to 7 here, while in the game many items lie between these.
 */
public final class class_1802 {
    public static final class_1792 AIR = register("air", 64);
    public static final class_1792 STONE = register("stone", 64);
    public static final class_1792 DIRT = register("dirt", 64);
    public static final class_1792 COBBLESTONE = register("cobblestone", 64);
    public static final class_1792 DIAMOND = register("diamond", 64);
    public static final class_1792 ENDER_PEARL = register("ender_pearl", 16);
    public static final class_1792 CHEST = register("chest", 64);
    public static final class_1792 SHULKER_BOX = register("shulker_box", 1);

    private static class_1792 register(String path, int maxCount) {
        return class_7923.field_41178.register(class_2960.method_60656(path), new class_1792(maxCount));
    }
}
