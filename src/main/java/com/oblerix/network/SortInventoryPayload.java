/*
 * A client-to-server request to sort either the player inventory or the open container, carrying
 * the client's cursor stack. The codec writes the boolean and then the stack, in the order the
 * constructor takes them. The oblerix:sort_inventory ID has to be registered in initCommon before
 * it is sent.
 */
package com.oblerix.network;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SortInventoryPayload(boolean isPlayerInventory, class_1799 cursorStack) implements class_8710 {
    public static final class_8710.class_9154<SortInventoryPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("oblerix", "sort_inventory"));
    public static final class_9139<class_9129, SortInventoryPayload> CODEC = class_9139.method_56435(
            class_9135.field_48547, SortInventoryPayload::isPlayerInventory,
            class_1799.field_49268, SortInventoryPayload::cursorStack,
            SortInventoryPayload::new
    );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
