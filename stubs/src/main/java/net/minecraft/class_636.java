// Stand-in for the game's ClientPlayerInteractionManager.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) { this.client = client; }

    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        client.method_1562().method_52787(new class_2813(syncId, 0, slotId, button, actionType, class_1799.field_8037, new Int2ObjectArrayMap<>()));
    }

    /** Creative mode: sets a stack in a slot of the server player's own screen handler. */
    public void method_2909(class_1799 stack, int slotId) {
        client.server.player.field_7498.method_7611(slotId).method_53512(stack);
    }
}
