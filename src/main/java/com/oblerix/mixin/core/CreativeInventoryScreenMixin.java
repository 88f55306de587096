/*
 * Adds lock handling to the creative inventory screen on the client. A key press that InputHandler
 * recognizes as the cleanup combo is consumed, and each player slot that InventoryHighlighter does
 * not report as locked is cleared through the interaction manager's creative stack call. Slot
 * clicks are filtered before the screen handles them, so quick move, throw, swap and pickup-all
 * are cancelled on locked player slots, as is any swap into a locked offhand.
 */
package com.oblerix.mixin.core;

import com.oblerix.LockandOrder;
import com.oblerix.client.InputHandler;
import com.oblerix.client.InventoryHighlighter;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for CreativeInventoryScreen.
 * Handles creative mode specific inputs, such as the smart cleanup hotkey
 * and slot interaction overrides.
 */
@Mixin(class_481.class)
public abstract class CreativeInventoryScreenMixin {

    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void lockandorder$handleCleanupHotkey(int keyCode, int scanCode, int modifiers,
            CallbackInfoReturnable<Boolean> cir) {
        if (InputHandler.isCleanupCombo(keyCode)) {
            lockandorder$performSmartCleanup();
            // Setting the return value ends the key handler, so the screen does not process the
            // same key as well.
            cir.setReturnValue(true);
        }
    }

    /**
     * Executes the smart cleanup logic for creative mode.
     */
    private void lockandorder$performSmartCleanup() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1761 == null)
            return;

        try {
            LockandOrder.LOGGER.info("Smart Cleanup (Creative) initiated.");
            // Clear main inventory
            for (int i = 9; i <= 35; i++) {
                if (!InventoryHighlighter.isPlayerSlotLocked(i)) {
                    // In the main rows, inventory indices 9-35 equal the screen slot ids, so index
                    // 9 clears slot 9.
                    client.field_1761.method_2909(class_1799.field_8037, i);
                }
            }

            // Clear hotbar
            for (int i = 0; i <= 8; i++) {
                if (!InventoryHighlighter.isPlayerSlotLocked(i)) {
                    // Hotbar indices 0-8 sit at screen slots 36-44, which is why 36 is added.
                    client.field_1761.method_2909(class_1799.field_8037, i + 36);
                }
            }

            // Clear armor (only non-locked)
            for (int i = 36; i <= 39; i++) {
                if (!InventoryHighlighter.isPlayerSlotLocked(i)) {
                    // Armor is ordered in reverse: 44 - i sends inventory 36 to slot 8 and 39 to
                    // slot 5.
                    client.field_1761.method_2909(class_1799.field_8037, 44 - i);
                }
            }

            // Clear offhand
            if (!InventoryHighlighter.isPlayerSlotLocked(40)) {
                // Offhand inventory index 40 is sent as screen slot 45.
                client.field_1761.method_2909(class_1799.field_8037, 45);
            }

            // Runs once after all the clears rather than once per slot.
            client.field_1724.field_7512.method_7623();
        } catch (Exception e) {
            // An exception stops the clears that remain, but the ones already sent stay.
            LockandOrder.LOGGER.error("Error during smart cleanup execution", e);
        }
    }

    @Inject(method = "method_2383", at = @At("HEAD"), cancellable = true)
    private void lockandorder$smartCreativeInteraction(class_1735 slot, int slotId, int button,
            class_1713 actionType, CallbackInfo ci) {
        try {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null)
                return;

            if (slot != null) {
                // A result of -1 skips the lock check for this slot.
                int realIdx = InventoryHighlighter.getCorrectIndex(slot, client.field_1724.field_7512);
                if (realIdx != -1 && InventoryHighlighter.isPlayerSlotLocked(realIdx)) {
                    // Block quick move, drop, hotbar swap and pickup-all on locked slots
                    if (actionType == class_1713.field_7794 || actionType == class_1713.field_7795 ||
                            actionType == class_1713.field_7791 || actionType == class_1713.field_7793) {
                        // Cancelling at the head skips the screen's whole click routine for these
                        // actions, while plain pickups still go through.
                        ci.cancel();
                        return;
                    }
                }
            }

            // Block swapping with a locked offhand
            if (actionType == class_1713.field_7791) {
                // For a swap, button 40 targets the offhand, so a swap into a locked offhand is
                // blocked even when the clicked slot is not locked.
                if (button == 40 && InventoryHighlighter.isPlayerSlotLocked(40)) {
                    ci.cancel();
                }
            }
        } catch (Exception e) {
            // The exception is logged and the click continues without being cancelled.
            LockandOrder.LOGGER.error("Error in creative slot interaction protection", e);
        }
    }
}
