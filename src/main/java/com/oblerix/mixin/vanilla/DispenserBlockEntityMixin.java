/*
 * Replaces the random slot choice of class_2601.method_11076 on the server so that non-empty slots
 * locked through LockManager are never chosen. The result is a uniformly random unlocked non-empty
 * slot, or -1 when every non-empty slot is locked. In all other cases the original method decides.
 */
package com.oblerix.mixin.vanilla;

import com.oblerix.LockandOrder;
import com.oblerix.core.LockManager;

import net.minecraft.class_2601;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2601.class)
public abstract class DispenserBlockEntityMixin {

    @Inject(method = "method_11076", at = @At(value = "HEAD"), cancellable = true)
    private void lockandorder$skipLockedSlots(CallbackInfoReturnable<Integer> cir) {
        try {
            class_2601 dispenser = (class_2601) (Object) this;

            // Instances without a world, or on a world with field_9236 set, keep the original
            // behavior.
            if (dispenser.method_10997() == null || dispenser.method_10997().field_9236)
                return;

            int selectedSlot = -1;
            int nonEmptyFound = 0;
            boolean anyLocked = false;

            for (int i = 0; i < dispenser.method_5439(); i++) {
                if (!dispenser.method_5438(i).method_7960()) {

                    if (LockManager.isContainerSlotLocked(dispenser, i)) {
                        anyLocked = true;
                        continue;
                    }

                    // nonEmptyFound counts only eligible slots, so it is the n of the draw. With
                    // three eligible slots, the first survives with 1/2 × 2/3 = 1/3.
                    nonEmptyFound++;

                    // Reservoir sampling: the n-th unlocked non-empty slot replaces the
                    // choice with probability 1/n
                    if (dispenser.method_10997().field_9229.method_43048(nonEmptyFound) == 0) {
                        selectedSlot = i;
                    }
                }
            }

            // When there are no locked slots and no eligible slots, cir is left unset and the
            // original result stands.
            if (selectedSlot != -1) {
                cir.setReturnValue(selectedSlot);
            } else if (anyLocked) {
                cir.setReturnValue(-1);
            }

        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error in Dispenser Mixin", e);
        }
    }
}
