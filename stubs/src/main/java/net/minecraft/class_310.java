// Stand-in for the game's MinecraftClient: the player, the open screen, the options and the connection to the integrated server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329(this);
    private final class_1041 window = new class_1041();
    private class_634 networkHandler;
    /** The integrated server this client plays on. */
    public MinecraftServer server;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }
    public class_1041 method_22683() { return window; }
    public class_634 method_1562() { return networkHandler; }
    public void execute(Runnable task) { task.run(); }

    /** Joins the integrated server with a client player that shares the server player's inventory and handler. */
    public void joinWorld(MinecraftServer server) {
        this.server = server;
        field_1724 = new class_746(new class_1937(true), server.player);
        field_1761 = new class_636(this);
        networkHandler = new class_634(this);
    }

    /** Opens a screen; a handled screen's handler becomes the client player's open handler. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (field_1724 != null) field_1724.field_7512 = screen instanceof class_465<?> handled ? handled.method_17577() : field_1724.field_7498;
    }

    /** One client tick. */
    public void method_1574() { method_1508(); }

    private void method_1508() {
        while (field_1690.field_1869.method_1436()) field_1724.method_7290(class_437.method_25441());
        while (field_1690.field_1831.method_1436()) {
            method_1562().method_52787(new class_2846(class_2846.class_2847.field_12969, class_2338.field_10980, class_2350.field_11033));
        }
    }
}
