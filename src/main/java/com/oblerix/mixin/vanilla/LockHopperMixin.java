/*
 * Keeps locked hopper and container slots reserved for the item they hold. Before method_31692
 * runs for a hopper, each of its locked slots holding at most one item is saved in tempStorage and
 * replaced by a count-0 copy. After it returns, the saved stacks are put back and merged with
 * anything that arrived. In between, the method_11244 and method_11252 checks read tempStorage and
 * tickingHopper to see what the hidden slots really hold. The static fields are shared by all
 * hoppers and describe only the hopper whose tick is in progress.
 */
package com.oblerix.mixin.vanilla;

import com.oblerix.LockandOrder;
import com.oblerix.core.LockManager;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2614;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2614.class)
public class LockHopperMixin {

    /**
     * One entry per hopper slot, indexed by slot number; null means the slot was not hidden in the
     * current tick.
     */
    @Unique
    private static final class_1799[] lockandorder$tempStorage = new class_1799[5];

    /** The hopper whose method_31692 call is running: tempStorage holds its slots, no other's. */
    @Unique
    private static class_2614 lockandorder$tickingHopper;

    @Inject(method = "method_11244", at = @At(value = "HEAD"), cancellable = true)
    private static void lockandorder$stopHopperPush(class_1263 inv, class_1799 stack, int slot, class_2350 side,
            CallbackInfoReturnable<Boolean> cir) {
        try {
            // Locked slots accept only matching items, while unlocked slots yield to a locked slot
            // of the same item that still has room.
            boolean isLocked = LockManager.isContainerSlotLocked(inv, slot);
            class_1799 currentInSlot = inv.method_5438(slot);

            // 1. Matching items go to a locked slot first while it still has room.
            if (!isLocked) {
                // For example, inserting into an unlocked slot while a locked slot holds 10 of the
                // same item with a limit of 64 returns false, so the item goes to the locked slot
                // instead.
                for (int i = 0; i < inv.method_5439(); i++) {
                    if (i == slot)
                        continue;
                    if (LockManager.isContainerSlotLocked(inv, i)) {
                        // The ticking hopper's own locked slots may be hidden at count 0; their
                        // saved stack is what they hold.
                        class_1799 locked = inv == lockandorder$tickingHopper && lockandorder$tempStorage[i] != null
                                ? lockandorder$tempStorage[i] : inv.method_5438(i);
                        if (!locked.method_7960() && class_1799.method_31577(stack, locked)) {
                            if (locked.method_7947() < locked.method_7914()) {
                                cir.setReturnValue(false);
                                return;
                            }
                        }
                    }
                }
            }

            // 2. If the target isn't locked, we are done checking.
            if (!isLocked)
                return;

            // 3. Allow refilling a locked hopper slot hidden during the tick.
            if (inv == lockandorder$tickingHopper) {
                // A hidden slot reads count 0, but its saved stack still says which item it
                // reserves.
                if (currentInSlot.method_7947() == 0 && lockandorder$tempStorage[slot] != null
                        && class_1799.method_31577(lockandorder$tempStorage[slot], stack)) {
                    cir.setReturnValue(true);
                    return;
                }
            }

            // 4. Standard check for locked slots.
            if (currentInSlot.method_7960() || !class_1799.method_31577(currentInSlot, stack)) {
                cir.setReturnValue(false);
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error in Hopper canInsert check", e);
        }
    }

    @Inject(method = "method_11252", at = @At(value = "HEAD"), cancellable = true)
    private static void lockandorder$stopHopperPull(class_1263 hopper, class_1263 inv, class_1799 stack, int slot,
            class_2350 side, CallbackInfoReturnable<Boolean> cir) {
        try {
            // A locked slot in a source hopper keeps its last item: a count of 5 can be drawn
            // from, a count of 1 cannot.
            if (inv instanceof class_2614) {
                if (LockManager.isContainerSlotLocked(inv, slot)) {
                    if (inv.method_5438(slot).method_7947() <= 1) {
                        cir.setReturnValue(false);
                        return;
                    }
                }
            }

            if (LockManager.isContainerSlotLocked(inv, slot)) {
                // Only a class_2614 with a locked slot reserving the same item may pull from a
                // locked source slot. Any other extractor is refused.
                if (hopper instanceof class_2614 hopperEntity) {
                    boolean hasValidSlot = false;
                    for (int i = 0; i < hopperEntity.method_5439(); i++) {
                        class_1799 hopperStack = hopperEntity.method_5438(i);
                        if (LockManager.isContainerSlotLocked(hopperEntity, i)) {
                            // A saved stack in tempStorage takes precedence over the visible
                            // stack, since a hidden slot reads as count 0.
                            class_1799 sample = lockandorder$tempStorage[i] != null ? lockandorder$tempStorage[i]
                                    : hopperStack;
                            if (!sample.method_7960() && class_1799.method_31577(sample, stack)) {
                                hasValidSlot = true;
                                break;
                            }
                        }
                    }
                    if (!hasValidSlot) {
                        cir.setReturnValue(false);
                    }
                } else {
                    cir.setReturnValue(false);
                }
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error in Hopper canExtract check", e);
        }
    }

    @Inject(method = "method_31692", at = @At("HEAD"))
    private static void lockandorder$hideLockedBeforeTick(class_1937 world, class_2338 pos, class_2680 state,
            class_2614 blockEntity, CallbackInfo ci) {
        // Set before hiding, so pushes made during this tick can find this hopper's saved slots.
        lockandorder$tickingHopper = blockEntity;
        try {
            for (int i = 0; i < blockEntity.method_5439(); i++) {
                class_1799 stack = blockEntity.method_5438(i);
                // Slots with more than one item stay visible, and their entries are nulled so no
                // stale value from an earlier hopper is left.
                if (LockManager.isContainerSlotLocked(blockEntity, i) && stack.method_7947() <= 1) {
                    lockandorder$tempStorage[i] = stack.method_7972();

                    class_1799 phantom = stack.method_7972();
                    phantom.method_7939(0);

                    // The count-0 copy stands in for the slot for the duration of the tick.
                    blockEntity.method_5447(i, phantom);
                } else {
                    lockandorder$tempStorage[i] = null;
                }
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error in Hopper pre-tick hide", e);
        }
    }

    @Inject(method = "method_31692", at = @At("RETURN"))
    private static void lockandorder$restoreLockedAfterTick(class_1937 world, class_2338 pos, class_2680 state,
            class_2614 blockEntity, CallbackInfo ci) {
        try {
            for (int i = 0; i < blockEntity.method_5439(); i++) {
                if (lockandorder$tempStorage[i] != null) {
                    class_1799 current = blockEntity.method_5438(i);
                    class_1799 original = lockandorder$tempStorage[i];

                    // If the slot gained matching items during the tick, they are added onto the
                    // saved stack: a saved 1 plus an arrived 1 gives 2. In every other case the
                    // saved stack is put back as is.
                    if (current.method_7947() > 0) {
                        if (class_1799.method_31577(original, current)) {
                            original.method_7939(original.method_7947() + current.method_7947());
                            blockEntity.method_5447(i, original);
                        } else {
                            blockEntity.method_5447(i, original);
                        }
                    } else {
                        blockEntity.method_5447(i, original);
                    }

                    // Clearing the entry keeps the next hopper's tick from seeing this one's saved
                    // stack.
                    lockandorder$tempStorage[i] = null;
                }
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error in Hopper post-tick restore", e);
        }
    }
}
