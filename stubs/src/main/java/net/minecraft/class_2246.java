// Stand-in for the game's Blocks: the container blocks the stand-ins use.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 CHEST = new class_2248(class_1802.CHEST);
    public static final class_2248 SHULKER_BOX = new class_2248(class_1802.SHULKER_BOX);
    public static final class_2248 HOPPER = new class_2248(class_1802.AIR);
    public static final class_2248 DISPENSER = new class_2248(class_1802.AIR);
}
