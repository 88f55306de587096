/*
 * Registers the mod's four payload types and wires server receivers that toggle one slot lock,
 * toggle many, or sort, then answers with the current lock state, which the client receiver hands
 * to InventoryHighlighter. Each server receiver moves its work onto the server thread through
 * execute and reads player.field_7512 as the handler. After a successful change, a receiver calls
 * sendInventoryState and then syncSafe. initCommon has to run before any receiver or send uses
 * these IDs, because Fabric only codes payload types registered with PayloadTypeRegistry.
 */
package com.oblerix.network;

import com.oblerix.LockandOrder;
import com.oblerix.client.InventoryHighlighter;
import com.oblerix.core.LockManager;
import com.oblerix.core.SortUtils;
import com.oblerix.core.StorageValidator;
import com.oblerix.mixin.accessors.SlotAccessor;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_3222;

/**
 * Управление сетевыми пакетами мода. 
 * Сервер — единственный источник истины (Server-side validation).
 */
public final class InventoryNetworking {
    
    /**
     * Инициализация сетевых типов.
     */
    public static void initCommon() {
        // InventoryStatePayload is the only server-to-client type here; the other three go from
        // client to server.
        PayloadTypeRegistry.playS2C().register(InventoryStatePayload.ID, InventoryStatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ToggleSlotLockPayload.ID, ToggleSlotLockPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BulkTogglePayload.ID, BulkTogglePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SortInventoryPayload.ID, SortInventoryPayload.CODEC);
    }

    /**
     * Инициализация обработчиков на сервере.
     */
    public static void initServer() {
        ServerPlayNetworking.registerGlobalReceiver(ToggleSlotLockPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            
            // Все операции с инвентарем выполняются на главном потоке сервера
            context.server().execute(() -> {
                // This is read inside execute, on the server thread. A null handler drops the
                // packet with no reply.
                class_1703 handler = player.field_7512;
                if (handler == null) return;

                // 1. Запрещенные контейнеры не допускают блокировку своих слотов
                if (!payload.isPlayerInventory() && StorageValidator.isForbiddenHandler(handler)) return;

                // 2. Восстанавливаем предмет на курсоре (только в творческом режиме)
                if (player.method_7337()) {
                    handler.method_34254(payload.cursorStack());
                }

                // 3. Поиск целевого слота
                for (class_1735 slot : handler.field_7761) {
                    boolean isPlayer = slot.field_7871 instanceof class_1661;
                    // Player-inventory slots are matched by the accessor's real index and other
                    // slots by method_34266. For example, invIndex 5 with isPlayerInventory true
                    // matches only a player slot whose real index is 5.
                    int realIdx = isPlayer ? ((SlotAccessor)slot).lockandorder$getRealIndex() : slot.method_34266();
                    
                    // Both the index and the side must agree, since a container slot and a player
                    // slot can share the same number.
                    if (realIdx == payload.invIndex() && isPlayer == payload.isPlayerInventory()) {
                        
                        // Валидация слота
                        if (StorageValidator.isForbiddenHandler(handler) && isPlayer) {
                            // In a forbidden handler, player slots may still be toggled, but only
                            // for real indexes 0 to 40. Any other index returns without toggling
                            // or replying.
                            if (realIdx < 0 || realIdx > 40) return;
                        }
                        // Container slots that fail isStorageSlot are ignored, even in handlers
                        // that are not forbidden.
                        if (!isPlayer && !StorageValidator.isStorageSlot(slot)) return;

                        LockManager.toggleLockOnServer(player, slot);
                        
                        // The reply lists every locked slot of the handler, not only the toggled
                        // one, so the client gets the full current set.
                        sendInventoryState(handler, player, handler.getClass());
                        syncSafe(player);
                        // Only the first matching slot is toggled. If no slot matches, nothing is
                        // sent.
                        break;
                    }
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(BulkTogglePayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> {
                class_1703 handler = player.field_7512;
                if (handler == null) return;
                
                // Checking each index is left to processBulkToggle. This receiver only checks for
                // a null handler, and it always replies afterwards.
                LockManager.processBulkToggle(player, payload.indexes(), payload.isPlayerInventory());
                sendInventoryState(handler, player, handler.getClass());
                syncSafe(player);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SortInventoryPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> {
                class_1703 handler = player.field_7512;
                if (handler == null) return;
                
                // Any exception from sorting is logged here instead of escaping the server task.
                // On error, no state is sent.
                try {
                    if (!payload.isPlayerInventory() && StorageValidator.isForbiddenHandler(handler)) return;
                    
                    SortUtils.sort(player, handler, payload.isPlayerInventory());
                    
                    // Восстанавливаем предмет на курсоре
                    if (player.method_7337() && !payload.cursorStack().method_7960()) {
                        handler.method_34254(payload.cursorStack());
                    }
                    
                    sendInventoryState(handler, player, handler.getClass());
                    syncSafe(player);
                } catch (Exception e) {
                    LockandOrder.LOGGER.error("Sort error in InventoryNetworking", e);
                }
            });
        });
    }

    /**
     * Scans every slot of the handler and sorts the locked ones into player real indexes and
     * container method_34266 indexes, the same numbering the toggle receiver matches on. It then
     * sends both lists tagged with screenClass's name. A null handler or player sends nothing.
     */
    public static void sendInventoryState(class_1703 handler, class_3222 player, Class<?> screenClass) {
        if (handler == null || player == null) return;

        List<Integer> pLocked = new ArrayList<>();
        List<Integer> cLocked = new ArrayList<>();
        
        for (class_1735 s : handler.field_7761) {
            if (LockManager.isSlotLocked(player, s)) {
                if (s.field_7871 instanceof class_1661) {
                    // Для инвентаря игрока используем realIndex
                    pLocked.add(((SlotAccessor)s).lockandorder$getRealIndex());
                } else {
                    // Для обычных сундуков используем их локальный индекс инвентаря
                    cLocked.add(s.method_34266());
                }
            }
        }

        // The payload is sent even when both arrays are empty, so the client also learns when
        // nothing is locked.
        ServerPlayNetworking.send(player, new InventoryStatePayload(
                screenClass.getName(),
                pLocked.stream().mapToInt(Integer::intValue).toArray(),
                cLocked.stream().mapToInt(Integer::intValue).toArray()
        ));
    }

    /**
     * Re-reads field_7512 instead of taking a handler argument, and skips the method_34252 call
     * when the player or that handler is null.
     */
    private static void syncSafe(class_3222 player) {
        if (player != null && player.field_7512 != null) {
            player.field_7512.method_34252();
        }
    }

    /**
     * Инициализация клиентских получателей пакетов.
     */
    @Environment(EnvType.CLIENT)
    public static void initClient() {
        // State is applied through execute on the client thread. The screen class name in the
        // payload is not used here.
        ClientPlayNetworking.registerGlobalReceiver(InventoryStatePayload.ID, (payload, context) -> {
            context.client().execute(() -> 
                InventoryHighlighter.setLockedStates(payload.playerLocked(), payload.containerLocked())
            );
        });
    }
}
