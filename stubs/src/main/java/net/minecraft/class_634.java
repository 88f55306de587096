// Stand-in for the game's client connection: packets for the game reach the integrated server's player.
package net.minecraft;

public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) { this.client = client; }

    /**
     * Acts at once, and only on slot clicks and hand swaps, unlike the game, which sends every
     * packet over the connection.
     */
    public void method_52787(class_2596 packet) {
        class_3222 player = client.server.player;
        if (packet instanceof class_2813 click) {
            if (player.field_7512.field_7763 == click.syncId()) {
                player.field_7512.method_7593(click.slot(), click.button(), click.actionType(), player);
            }
        } else if (packet instanceof class_2846 action && action.action() == class_2846.class_2847.field_12969) {
            class_1661 inventory = player.method_31548();
            class_1799 offhand = inventory.method_5438(40);
            inventory.method_5447(40, inventory.method_5438(inventory.field_7545));
            inventory.method_5447(inventory.field_7545, offhand);
        }
    }
}
