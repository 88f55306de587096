package com.oblerix.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Server-to-client lock state of the open screen: player slots by real index, container slots by
 * their local index, as sendInventoryState collects them.
 */
public record InventoryStatePayload(String screenClassName, int[] playerLocked, int[] containerLocked) implements class_8710 {
    public static final class_8710.class_9154<InventoryStatePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("oblerix", "inventory_state"));
    public static final class_9139<class_9129, InventoryStatePayload> CODEC = class_9139.method_56437(
            InventoryStatePayload::write,
            buf -> new InventoryStatePayload(buf.method_19772(), buf.method_10787(), buf.method_10787())
    );

    private static void write(class_9129 buf, InventoryStatePayload payload) {
        buf.method_10814(payload.screenClassName());
        buf.method_10806(payload.playerLocked());
        buf.method_10806(payload.containerLocked());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
