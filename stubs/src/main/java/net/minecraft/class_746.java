// Stand-in for the game's ClientPlayerEntity.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, class_1657 sharedWith) { super(world, sharedWith); }

    /** The drop goes to the server, which drops from the shared inventory. */
    @Override
    public boolean method_7290(boolean entireStack) { return class_310.method_1551().server.player.method_7290(entireStack); }
}
