// Stand-in for the game's ServerPlayerEntity: tick, screen open and the copy made on respawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    /** Chat messages the player was sent. */
    public final List<String> messages = new ArrayList<>();

    public class_3222(MinecraftServer server, class_1937 world) {
        super(world, null);
        field_13995 = server;
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470("Player"); }

    public void method_5773() {}

    /** The new player after a respawn takes over the old one's inventory. */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        for (int i = 0; i < inventory.method_5439(); i++) inventory.method_5447(i, oldPlayer.inventory.method_5438(i));
        inventory.field_7545 = oldPlayer.inventory.field_7545;
    }

    /** A screen handler was opened for this player. */
    public void method_14235(class_1703 handler) { handler.method_34252(); }

    /** Opens a screen handler: the server's open handler, then the client's screen over it. */
    public void openHandledScreen(class_1703 handler) {
        field_7512 = handler;
        method_14235(handler);
        class_310.method_1551().method_1507(new class_465<>(handler));
    }

    /** Closes the open screen: both sides go back to the player's own handler. */
    public void closeHandledScreen() {
        field_7512 = field_7498;
        class_310.method_1551().method_1507(null);
    }
}
