/*
 * Takes over the drop and swap-hands keys at the start of the client's input handling. Each queued
 * press is drained from its key binding here, leaving none for the regular handling, and is acted
 * on only when the selected hotbar slot is unlocked, and for swaps the offhand too.
 */
package com.oblerix.mixin.core;

import com.oblerix.LockandOrder;
import com.oblerix.client.InventoryHighlighter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_310.class)
public abstract class MinecraftClientMixin {

    @Shadow
    public net.minecraft.class_746 field_1724;

    /**
     * Consumes drop and swap-hands key presses, performing them only when the
     * involved slots are not locked.
     */
    @Inject(method = "method_1508", at = @At("HEAD"))
    private void lockandorder$blockHotbarInputs(CallbackInfo ci) {
        if (this.field_1724 == null)
            return;

        try {
            int selectedSlot = this.field_1724.method_31548().field_7545;
            // Lock state is read once and applies to every press drained in this call.
            boolean isSlotLocked = InventoryHighlighter.isPlayerSlotLocked(selectedSlot);
            boolean isOffhandLocked = InventoryHighlighter.isPlayerSlotLocked(40);

            net.minecraft.class_310 client = (net.minecraft.class_310) (Object) this;

            // Toss/Drop
            while (client.field_1690.field_1869.method_1436()) {
                if (!isSlotLocked) {
                    // Whether the control key is held decides between dropping the whole stack and
                    // dropping one item.
                    this.field_1724.method_7290(net.minecraft.class_437.method_25441());
                }
            }

            // Swap Hands
            while (client.field_1690.field_1831.method_1436()) {
                if (!isSlotLocked && !isOffhandLocked) {
                    // Without a network handler, the swap press is still consumed but nothing is
                    // sent.
                    if (client.method_1562() != null) {
                        // Send the swap-with-offhand action manually
                        client.method_1562().method_52787(new net.minecraft.class_2846(
                                net.minecraft.class_2846.class_2847.field_12969,
                                net.minecraft.class_2338.field_10980,
                                net.minecraft.class_2350.field_11033));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception leaves the presses not yet drained for the regular input handling.
            LockandOrder.LOGGER.error("Error handling client input events | Ошибка при обработке событий ввода", e);
        }
    }
}
