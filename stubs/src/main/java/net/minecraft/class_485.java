// Stand-in for the game's AbstractInventoryScreen.
package net.minecraft;

public class class_485<T extends class_1703> extends class_465<T> {
    public class_485(T handler, class_2561 title) { super(handler, title); }
}
