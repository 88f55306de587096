/*
 * A client-to-server request to flip the lock on one slot. invIndex is the player's real slot
 * index or the container-local index, depending on isPlayerInventory, matching how the server
 * receiver and sendInventoryState number slots. The codec encodes the three fields in declaration
 * order and rebuilds the record through its constructor.
 */
package com.oblerix.network;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ToggleSlotLockPayload(int invIndex, boolean isPlayerInventory, class_1799 cursorStack) implements class_8710 {
    public static final class_8710.class_9154<ToggleSlotLockPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("oblerix", "toggle_lock"));
    public static final class_9139<class_9129, ToggleSlotLockPayload> CODEC = class_9139.method_56436(
            class_9135.field_48550, ToggleSlotLockPayload::invIndex,
            class_9135.field_48547, ToggleSlotLockPayload::isPlayerInventory,
            class_1799.field_49268, ToggleSlotLockPayload::cursorStack,
            ToggleSlotLockPayload::new
    );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
