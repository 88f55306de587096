package com.oblerix.network;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Пакет для массового изменения состояния блокировок слотов.
 * Передает список индексов слотов, тип инвентаря и текущий предмет на курсоре клиента.
 */
public record BulkTogglePayload(
    List<Integer> indexes, 
    boolean isPlayerInventory, 
    class_1799 cursorStack
) implements class_8710 {
    
    // ID пакета в формате "oblerix:bulk_toggle"
    public static final class_8710.class_9154<BulkTogglePayload> ID = 
        new class_8710.class_9154<>(class_2960.method_60655("oblerix", "bulk_toggle"));

    // Кодек для сериализации пакета в байтовый поток
    public static final class_9139<class_9129, BulkTogglePayload> CODEC = class_9139.method_56436(
        class_9135.field_48550.method_56433(class_9135.method_56363()), 
        BulkTogglePayload::indexes,
        class_9135.field_48547, 
        BulkTogglePayload::isPlayerInventory,
        class_1799.field_49268, 
        BulkTogglePayload::cursorStack,
        BulkTogglePayload::new
    );

    /**
     * Wire order is indexes, flag, cursor stack, matching the constructor, and both sides must use
     * it. The ID returned here must also be registered in InventoryNetworking.initCommon before
     * this payload is sent.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
