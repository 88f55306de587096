// Stand-in for the game's Item.
package net.minecraft;

public class class_1792 {
    public final int maxCount;

    public class_1792(int maxCount) { this.maxCount = maxCount; }
}
