// Stand-in for the game's ItemEntity: a stack lying in the world that a player can pick up.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        this.x = x;
        this.y = y;
        this.z = z;
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6979(class_1799 stack) { this.stack = stack; }

    /** The player touches it: what fits goes into the inventory, and an emptied entity is removed. */
    public void method_5694(class_1657 player) {
        if (world.field_9236) return;
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) world.entities.remove(this);
    }
}
