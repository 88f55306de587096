/*
 * Replaces the quick-move call inside the screen handler's slot-click routine with its own
 * transfer whenever StorageValidator reports a backpack handler. The redirect sorts the handler's
 * storage slots by side, so a stack from the player inventory goes to container slots and a stack
 * from the container goes to the player's hotbar and main inventory. Both helpers shrink the same
 * live source stack in place: fillExisting first tops up matching stacks, then fillEmpty places
 * what remains into empty, unlocked slots. The source slot is only updated when the count changed.
 */
package com.oblerix.mixin.compat.travellersbackpack;

import com.oblerix.core.LockManager;
import com.oblerix.core.StorageValidator;
import com.oblerix.mixin.accessors.SlotAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin for ScreenHandler to override quick move for backpack handlers.
 * Items are moved between the player inventory and storage slots, skipping locked slots.
 */
@Mixin(class_1703.class)
public abstract class BackpackQuickMoveMixin {

    @Redirect(method = "method_30010", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1703;method_7601(Lnet/minecraft/class_1657;I)Lnet/minecraft/class_1799;"))
    private class_1799 lockandorder$backpackSmartMove(class_1703 instance, class_1657 player, int slotIndex) {
        // Only run our logic if it's a backpack handler
        if (!StorageValidator.isBackpackHandler(instance)) {
            // Any other handler keeps the normal quick-move result.
            return instance.method_7601(player, slotIndex);
        }

        class_1735 sourceSlot = instance.method_7611(slotIndex);
        // An invalid index or an empty slot moves nothing and reports the empty stack.
        if (sourceSlot == null || !sourceSlot.method_7681())
            return class_1799.field_8037;

        class_1799 stackInSource = sourceSlot.method_7677();
        // stackInSource is the slot's own stack, which the helpers shrink in place, so this copy
        // keeps the starting count for the comparison at the end.
        class_1799 originalStack = stackInSource.method_7972();

        // The move direction depends only on whether the source slot belongs to a player
        // inventory.
        boolean isFromPlayer = sourceSlot.field_7871 instanceof class_1661;

        // Categorize potential destinations
        List<class_1735> mainInv = new ArrayList<>();
        List<class_1735> hotbar = new ArrayList<>();
        List<class_1735> other = new ArrayList<>();

        // Only slots on the other side from the source that StorageValidator accepts become
        // destinations, and each list keeps the handler's slot order.
        for (class_1735 slot : instance.field_7761) {
            boolean isTargetPlayer = slot.field_7871 instanceof class_1661;
            if (isFromPlayer == isTargetPlayer)
                continue;
            if (!StorageValidator.isStorageSlot(slot))
                continue;

            if (isTargetPlayer) {
                // The real index is the position in the player inventory, not in this handler, so
                // index 3 goes to hotbar and index 12 goes to mainInv.
                int rIdx = ((SlotAccessor) slot).lockandorder$getRealIndex();
                // rIdx 0-8 is hotbar, everything else goes to main
                if (rIdx >= 0 && rIdx <= 8) {
                    hotbar.add(slot);
                } else {
                    mainInv.add(slot);
                }
            } else {
                other.add(slot);
            }
        }

        // 1. Try to stack with existing items first (in priority order)
        if (isFromPlayer) {
            // From player to "other" container
            lockandorder$fillExisting(stackInSource, other);
        } else {
            // From "other" container to player: priority Hotbar -> Main Inv
            lockandorder$fillExisting(stackInSource, hotbar);
            if (!stackInSource.method_7960())
                lockandorder$fillExisting(stackInSource, mainInv);
        }

        // 2. Try to put in empty slots (in priority order)
        if (!stackInSource.method_7960()) {
            if (isFromPlayer) {
                lockandorder$fillEmpty(stackInSource, other, player);
            } else {
                // Empty slots are filled main inventory first and hotbar second, which is the
                // reverse of the stacking order above.
                lockandorder$fillEmpty(stackInSource, mainInv, player);
                if (!stackInSource.method_7960())
                    lockandorder$fillEmpty(stackInSource, hotbar, player);
            }
        }

        // Example: 64 items with room for 40 leaves 24, the counts differ, and the full 64-item
        // copy is returned; if nothing fit, the counts match and the empty stack is returned.
        if (stackInSource.method_7947() != originalStack.method_7947()) {
            if (stackInSource.method_7960()) {
                // A fully moved stack is replaced with the empty stack instead of being left in
                // the slot with a count of zero.
                sourceSlot.method_53512(class_1799.field_8037);
            } else {
                sourceSlot.method_7668();
            }
            // The take callback gets whatever remains in the source slot.
            sourceSlot.method_7667(player, stackInSource);
            return originalStack;
        }

        return class_1799.field_8037;
    }

    @Unique
    private void lockandorder$fillExisting(class_1799 source, List<class_1735> targets) {
        for (class_1735 slot : targets) {
            if (source.method_7960())
                break;
            class_1799 target = slot.method_7677();
            if (!target.method_7960() && class_1799.method_31577(source, target)) {
                // The cap is the smaller of the item's own stack limit and the slot's limit for
                // that item; a 64-limit item in a 16-limit slot holding 10 gives canAdd 6.
                int max = Math.min(source.method_7914(), slot.method_7676(source));
                int canAdd = max - target.method_7947();
                if (canAdd > 0) {
                    // Moves no more than the source holds, so the source count never goes below
                    // zero.
                    int toAdd = Math.min(source.method_7947(), canAdd);
                    target.method_7933(toAdd);
                    source.method_7934(toAdd);
                    // Only the target slot is marked dirty here, because the caller updates the
                    // source slot.
                    slot.method_7668();
                }
            }
        }
    }

    @Unique
    private void lockandorder$fillEmpty(class_1799 source, List<class_1735> targets, class_1657 player) {
        for (class_1735 slot : targets) {
            if (source.method_7960())
                break;
            // A locked empty slot is passed over, and the remainder goes to the next slot in list
            // order.
            if (LockManager.isSlotLocked(player, slot))
                continue;
            if (slot.method_7677().method_7960() && slot.method_7680(source)) {
                // split takes at most the slot's limit out of the source in place; 64 items going
                // into a 64-limit slot empty the source and end the loop.
                int max = Math.min(source.method_7947(), slot.method_7676(source));
                slot.method_53512(source.method_7971(max));
                slot.method_7668();
            }
        }
    }
}
