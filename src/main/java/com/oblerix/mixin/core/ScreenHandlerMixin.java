/*
 * Mixin into class_1703 that takes over its method_7616 insertion routine and guards method_7593
 * clicks so that locked slots keep their contents. smartInsert picks the target slots, then fills
 * them through fillExisting and fillEmpty. Only fillEmpty asks checkIsLocked. checkIsLocked
 * answers from InventoryHighlighter state when the player's world has field_9236 set, and from
 * LockManager for class_3222 players otherwise. Whenever a slot changes or a click is blocked, the
 * handler is resynced with method_37420 when method_7337 is true, and with method_34252 otherwise.
 */
package com.oblerix.mixin.core;

import com.oblerix.LockandOrder;
import com.oblerix.client.InventoryHighlighter;
import com.oblerix.core.LockManager;
import com.oblerix.core.StorageValidator;
import com.oblerix.mixin.accessors.SlotAccessor;
import com.oblerix.network.InventoryNetworking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1703.class)
public abstract class ScreenHandlerMixin {

    /**
     * Re-entry guard, set on entry to smartInsert and cleared in its finally block, so a nested
     * method_7616 call on the same handler runs the original code instead of this one.
     */
    @Unique
    private boolean lockandorder$isInserting = false;

    @Inject(method = "method_7616", at = @At(value = "HEAD"), cancellable = true)
    private void lockandorder$smartInsert(class_1799 stack, int startIndex, int endIndex, boolean fromLast,
            CallbackInfoReturnable<Boolean> cir) {

        // Returning without setting cir leaves the original method to run for the nested call.
        if (this.lockandorder$isInserting) {
            return;
        }

        this.lockandorder$isInserting = true;

        try {
            class_1703 handler = (class_1703) (Object) this;
            boolean changed = false;

            class_1657 player = null;

            // The player is taken from the first slot whose inventory is a class_1661; when no
            // such slot exists, the early return below leaves cir unset and the original insertion
            // runs.
            for (class_1735 slot : handler.field_7761) {
                if (slot.field_7871 instanceof class_1661 pInv) {
                    player = pInv.field_7546;
                    break;
                }
            }
            if (player == null)
                return;

            boolean targetIsPlayer = false;
            // A single class_1661 slot anywhere in the range is enough for the whole range to
            // count as the player's side.
            for (int k = startIndex; k < endIndex; k++) {
                if (handler.method_7611(k).field_7871 instanceof class_1661) {
                    targetIsPlayer = true;
                    break;
                }
            }

            if (targetIsPlayer) {
                List<class_1735> mainInv = new ArrayList<>();
                List<class_1735> hotbar = new ArrayList<>();

                // Player slots with real index 0 to 8 go to hotbar; other player slots and any
                // non-class_1661 slot in the range go to mainInv.
                for (int k = startIndex; k < endIndex; k++) {
                    class_1735 slot = handler.method_7611(k);
                    if (slot.field_7871 instanceof class_1661) {
                        int rIdx = ((SlotAccessor) slot).lockandorder$getRealIndex();
                        if (rIdx >= 0 && rIdx <= 8)
                            hotbar.add(slot);
                        else
                            mainInv.add(slot);
                    } else {
                        mainInv.add(slot);
                    }
                }

                // The order is: merge into hotbar stacks, merge into main stacks, then empty main
                // slots, then empty hotbar slots. For example, 20 items with a hotbar slot already
                // holding 50 of a 64 limit put 14 there, and the remaining 6 move on to mainInv.
                changed |= lockandorder$fillExisting(stack, hotbar);
                if (!stack.method_7960())
                    changed |= lockandorder$fillExisting(stack, mainInv);
                if (!stack.method_7960())
                    changed |= lockandorder$fillEmpty(stack, mainInv, player);
                if (!stack.method_7960())
                    changed |= lockandorder$fillEmpty(stack, hotbar, player);

            } else {
                List<class_1735> allSlots = new ArrayList<>();
                // With fromLast the list is built backwards, so slot endIndex-1 is tried first.
                if (fromLast) {
                    for (int k = endIndex - 1; k >= startIndex; k--)
                        allSlots.add(handler.method_7611(k));
                } else {
                    for (int k = startIndex; k < endIndex; k++)
                        allSlots.add(handler.method_7611(k));
                }

                // Both helpers return false at once on an empty stack, so no emptiness check is
                // needed between them.
                changed |= lockandorder$fillExisting(stack, allSlots);
                changed |= lockandorder$fillEmpty(stack, allSlots, player);
            }

            // The resync only runs for class_3222 players, and only when at least one slot
            // changed.
            if (changed && player instanceof class_3222 sp) {

                if (sp.method_7337()) {
                    handler.method_37420();
                } else {
                    handler.method_34252();
                }
            }

            // Setting the return value cancels the original method. After an exception cir stays
            // unset, so the original runs once the finally block has cleared the guard.
            cir.setReturnValue(changed);
            return;

        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error in smartInsert", e);
        } finally {
            this.lockandorder$isInserting = false;
        }
    }

    /**
     * Tops up non-empty slots whose stack matches by class_1799.method_31577, capped by the
     * smaller of the stack's method_7914 and the slot's method_7676. For example, a cap of 64, a
     * target of 60 and 10 incoming give canAdd 4, leaving the target at 64 and the stack at 6.
     * Locks are not consulted here.
     */
    @Unique
    private boolean lockandorder$fillExisting(class_1799 stack, List<class_1735> slots) {
        if (stack.method_7960())
            return false;
        boolean changed = false;

        for (class_1735 slot : slots) {
            class_1799 target = slot.method_7677();
            if (!target.method_7960() && class_1799.method_31577(stack, target)) {
                int max = Math.min(stack.method_7914(), slot.method_7676(stack));
                int canAdd = max - target.method_7947();
                // canAdd is zero or negative when the target is already at or above the cap, so
                // that slot is skipped.
                if (canAdd > 0) {
                    int toAdd = Math.min(stack.method_7947(), canAdd);
                    target.method_7933(toAdd);
                    stack.method_7934(toAdd);
                    slot.method_7668();
                    changed = true;
                }
            }
            if (stack.method_7960())
                break;
        }
        return changed;
    }

    /**
     * Fills only empty slots that checkIsLocked clears and method_7680 accepts, moving at most the
     * slot's method_7676 per slot. With 40 items and a limit of 16, 16 move and 24 go on to the
     * next slot.
     */
    @Unique
    private boolean lockandorder$fillEmpty(class_1799 stack, List<class_1735> slots, class_1657 player) {
        if (stack.method_7960())
            return false;
        boolean changed = false;

        for (class_1735 slot : slots) {
            if (slot.method_7677().method_7960()) {
                if (!lockandorder$checkIsLocked(player, slot) && slot.method_7680(stack)) {
                    int toMove = Math.min(stack.method_7947(), slot.method_7676(stack));
                    // method_7971 takes toMove off the incoming stack, and that split-off part is
                    // placed in the slot.
                    slot.method_53512(stack.method_7971(toMove));
                    slot.method_7668();
                    changed = true;
                }
            }
            if (stack.method_7960())
                break;
        }
        return changed;
    }

    /**
     * Runs only for server players, and cancels certain clicks on locked slots before the original
     * click handling.
     */
    @Inject(method = "method_7593", at = @At("HEAD"), cancellable = true)
    private void lockandorder$onSlotClick(int slotIndex, int button, class_1713 actionType, class_1657 player,
            CallbackInfo ci) {
        if (!(player instanceof class_3222 sPlayer))
            return;

        try {
            class_1703 handler = (class_1703) (Object) this;

            // Button 40 swaps with the offhand slot
            if (actionType == class_1713.field_7791 && button == 40) {
                // Index 40 is checked with LockManager.isLockedQuick before any slot lookup,
                // because this swap names the offhand through the button rather than through
                // slotIndex.
                if (LockManager.isLockedQuick(sPlayer, 40)) {
                    ci.cancel();
                    handler.method_34252();
                    return;
                }
            }

            // Indices outside the slot list pass to the original method untouched, which also
            // keeps method_7611 from being called out of range.
            if (slotIndex < 0 || slotIndex >= handler.field_7761.size())
                return;
            class_1735 slot = handler.method_7611(slotIndex);

            if (lockandorder$checkIsLocked(player, slot)) {
                // Only these three action types are blocked on a locked slot; other click types
                // proceed.
                if (actionType == class_1713.field_7794 ||
                        actionType == class_1713.field_7791 ||
                        actionType == class_1713.field_7795) {

                    ci.cancel();

                    // The lock state is sent before the resync, so the client can redraw locks
                    // together with the reverted contents.
                    InventoryNetworking.sendInventoryState(handler, sPlayer, handler.getClass());

                    if (sPlayer.method_7337()) {
                        handler.method_37420();
                    } else {
                        handler.method_34252();
                    }
                }
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error in onSlotClick", e);
        }
    }

    /**
     * Every field_7794 click by a server player gets a full resync afterwards, whether or not a
     * lock was involved.
     */
    @Inject(method = "method_7593", at = @At("RETURN"))
    private void lockandorder$afterSlotClick(int slotIndex, int button, class_1713 actionType,
            class_1657 player, CallbackInfo ci) {
        if (!(player instanceof class_3222 sPlayer))
            return;

        if (actionType == class_1713.field_7794) {
            class_1703 handler = (class_1703) (Object) this;
            if (sPlayer.method_7337()) {
                handler.method_37420();
            } else {
                handler.method_34252();
            }
        }
    }

    @Unique
    private boolean lockandorder$checkIsLocked(class_1657 player, class_1735 slot) {
        if (player == null || slot == null)
            return false;

        if (player.method_37908().field_9236) {
            // While the player's open field_7512 handler is forbidden by StorageValidator, only
            // class_1661 slots with real index 0 to 35 can be locked, and every other slot reports
            // unlocked.
            if (StorageValidator.isForbiddenHandler(player.field_7512)) {
                if (!(slot.field_7871 instanceof class_1661))
                    return false;
                int rIdx = ((SlotAccessor) slot).lockandorder$getRealIndex();
                if (rIdx < 0 || rIdx > 35)
                    return false;
            }
            if (slot.field_7871 instanceof class_1661) {
                return InventoryHighlighter.isPlayerSlotLocked(
                        ((SlotAccessor) slot).lockandorder$getRealIndex());
            } else if (StorageValidator.isStorageSlot(slot)) {
                return InventoryHighlighter.isContainerSlotLocked(slot.method_34266());
            }
            return false;
        } else if (player instanceof class_3222 sPlayer) {
            return LockManager.isSlotLocked(sPlayer, slot);
        }

        return false;
    }

}
