/*
 * Mixin into class_3222 that carries lock data over through method_14203 and pushes lock state to
 * the client. syncOnOpen and syncOnTick share lastSyncId, so each new field_7763 of the open
 * handler triggers one send from the tick hook, besides the sends made at opening. At the TAIL of
 * the same open method, each slot inventory's "stacks" list is swapped for a LockedDefaultedList
 * by reflection.
 */
package com.oblerix.mixin.core;

import com.oblerix.LockandOrder;
import com.oblerix.compat.ironchest.LockedDefaultedList;
import com.oblerix.network.InventoryNetworking;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {

    /**
     * Starts at -1, so the first tick with any handler whose field_7763 differs from -1 sends the
     * state.
     */
    @Unique
    private int lockandorder$lastSyncId = -1;

    @Inject(method = "method_14203", at = @At(value = "TAIL"))
    private void lockandorder$persistLocks(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        class_3222 newPlayer = (class_3222) (Object) this;

        try {
            // When the old player has no attachment, nothing is set on the new one. Failures are
            // logged and cloning carries on.
            class_2487 locks = oldPlayer.getAttached(LockandOrder.PLAYER_LOCKS_KEY);
            if (locks != null) {
                newPlayer.setAttached(LockandOrder.PLAYER_LOCKS_KEY, locks.method_10553());
                LockandOrder.LOGGER.info("Successfully migrated locks for {}", newPlayer.method_5477().getString());
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Failed to copy locked slots during player cloning", e);
        }
    }

    @Inject(method = "method_14235", at = @At("HEAD"))
    private void lockandorder$syncOnOpen(class_1703 handler, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        // Recording the id here keeps the next syncOnTick from sending again for the same handler.
        this.lockandorder$lastSyncId = handler.field_7763;

        InventoryNetworking.sendInventoryState(handler, player, handler.getClass());

        // The second send is deferred through field_13995.execute and is skipped if another
        // handler has replaced this one by then.
        player.field_13995.execute(() -> {
            if (player.field_7512 == handler) {
                InventoryNetworking.sendInventoryState(handler, player, handler.getClass());
            }
        });
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void lockandorder$syncOnTick(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        class_1703 handler = player.field_7512;

        if (handler == null)
            return;

        // A change of id between ticks produces a single send and updates the record.
        if (handler.field_7763 != this.lockandorder$lastSyncId) {
            this.lockandorder$lastSyncId = handler.field_7763;
            InventoryNetworking.sendInventoryState(handler, player, handler.getClass());
        }
    }

    @Inject(method = "method_14235", at = @At(value = "TAIL"))
    private void lockandorder$wrapContainerInventory(class_1703 handler, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;

        // Several slots can share one inventory. The first slot wraps it, and the instanceof check
        // below makes the rest skip it.
        handler.field_7761.forEach(slot -> {
            class_1263 inv = slot.field_7871;
            try {
                // Look up the "stacks" field through the class hierarchy
                Field stacksField = null;
                Class<?> current = inv.getClass();
                // The walk stops at Object; stacksField stays null when no class in the chain
                // declares "stacks".
                while (current != Object.class) {
                    try {
                        stacksField = current.getDeclaredField("stacks");
                        break;
                    } catch (NoSuchFieldException e) {
                        current = current.getSuperclass();
                    }
                }

                // Inventories without that field, or with a value that is not a List, are left as
                // they are. Any reflection failure is swallowed without logging.
                if (stacksField != null) {
                    stacksField.setAccessible(true);
                    Object original = stacksField.get(inv);

                    if (original instanceof List && !(original instanceof LockedDefaultedList)) {
                        LockedDefaultedList wrapped = new LockedDefaultedList((List) original, player, inv);
                        stacksField.set(inv, wrapped);
                    }
                }
            } catch (Exception ignored) {
            }
        });
    }

}
