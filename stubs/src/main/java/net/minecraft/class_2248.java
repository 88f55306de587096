// Stand-in for the game's Block: what it drops when broken.
package net.minecraft;

public class class_2248 {
    public final class_1792 item;

    public class_2248(class_1792 item) { this.item = item; }

    public class_2680 getDefaultState() { return new class_2680(this); }

    public class_1792 method_8389() { return item; }

    /** After the player broke it: the block's item is dropped near the block. */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        world.entities.add(new class_1542(world, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, new class_1799(item)));
    }
}
