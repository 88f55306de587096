// Stand-in for the game's DataComponentTypes: custom data and the container-related types the code copies.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<Object> field_49622 = new class_9331<>("container");
    public static final class_9331<Object> field_50239 = new class_9331<>("container_loot");
    public static final class_9331<Object> field_49632 = new class_9331<>("custom_name");
    public static final class_9331<Object> field_49637 = new class_9331<>("lock");
    public static final class_9331<Object> field_49629 = new class_9331<>("bees");
}
