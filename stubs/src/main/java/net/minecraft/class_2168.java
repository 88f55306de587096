// Stand-in for the game's ServerCommandSource: the player running a command.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final class_3222 player;
    private final int level;

    public class_2168(class_3222 player, int level) {
        this.player = player;
        this.level = level;
    }

    public boolean method_9259(int level) { return this.level >= level; }

    /**
     * Ignores broadcastToOps, which in the game also notifies operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { player.messages.add(feedback.get().getString()); }
}
