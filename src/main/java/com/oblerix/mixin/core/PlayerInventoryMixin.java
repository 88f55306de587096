/*
 * Filters the player inventory's empty-slot search so that pickups avoid locked slots. After the
 * original search returns, a locked result is replaced by the first empty, unlocked index among
 * the 36 main slots, or by -1 when there is none. Lock state comes from InventoryHighlighter on
 * the client and from LockManager on the server.
 */
package com.oblerix.mixin.core;

import com.oblerix.LockandOrder;
import com.oblerix.core.LockManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_1661.class)
public abstract class PlayerInventoryMixin {
        @Shadow
        @Final
        public net.minecraft.class_1657 field_7546;

        @Inject(method = "method_7376", at = @At("RETURN"), cancellable = true)
        private void lockandorder$findTrulyEmptySlot(CallbackInfoReturnable<Integer> cir) {
                try {
                        // A negative or unlocked result is returned unchanged.
                        int foundSlot = cir.getReturnValue();
                        // If found slot is locked, we replace it with another one.

                        if (foundSlot >= 0 && lockandorder$isLocked(foundSlot)) {
                                net.minecraft.class_1661 inv = (net.minecraft.class_1661) (Object) this;
                                // Indices are scanned in order, so the hotbar is tried first; with
                                // slot 0 locked and slots 0 and 1 empty, the result is 1.
                                for (int i = 0; i < 36; i++) {
                                        if (inv.field_7547.get(i).method_7960() && !lockandorder$isLocked(i)) {
                                                cir.setReturnValue(i);
                                                return;
                                        }
                                }
                                // If we couldn't find an unlocked empty slot, the inventory is effectively
                                // full.
                                cir.setReturnValue(-1);
                        }
                } catch (Exception e) {
                        // After an exception, whatever return value was already set stands.
                        LockandOrder.LOGGER.error("Error in PlayerInventory pickup filter", e);
                }
        }

        @Unique
        private boolean lockandorder$isLocked(int idx) {
                // Indices outside 0-39 count as unlocked, so the offhand at 40 is never locked
                // here.
                if (idx < 0 || idx >= 40)
                        return false;
                if (field_7546.method_37908().field_9236) {
                        return com.oblerix.client.InventoryHighlighter.isPlayerSlotLocked(idx);
                }
                // On the server, a player that is not a server player entity counts as unlocked.
                if (!(field_7546 instanceof net.minecraft.class_3222 spe))
                        return false;
                return LockManager.isLockedQuick(spe, idx);
        }
}
