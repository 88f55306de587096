package com.oblerix.mixin.compat.ironchest;

import com.oblerix.client.InventoryHighlighter;
import com.oblerix.core.LockManager;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Миксин для поддержки инвентарей, построенных на LibGui ({@code SyncedGuiDescription}).
 * Этот миксин обеспечивает умную логику вставки предметов (Smart Insert), проверяя блокировки
 * перед тем, как LibGui попытается переместить стек.
 */
@Pseudo // Используем псевдо, чтобы избежать краха, если LibGui отсутствует
@Mixin(targets = "io/github/cottonmc/cotton/gui/SyncedGuiDescription", remap = false)
public abstract class CottonLibGuiMixin {

    /**
     * Shadows a LibGui field by its own name, which is why the mixin is declared with remap =
     * false.
     */
    @Shadow
    protected class_1661 playerInventory;

    /**
     * Вставка в существующие стеки (Merge).
     */
    @Inject(method = "insertIntoExisting", at = @At("HEAD"), cancellable = true)
    private void lockandorder$smartExistingInsert(class_1799 toInsert, class_1735 slot, class_1657 player, CallbackInfoReturnable<Boolean> cir) {
        // A null player or an empty stack leaves LibGui's own behaviour untouched.
        if (player == null || toInsert.method_7960()) return;

        boolean isLocked = lockandorder$isSlotLockedClientSafe(player, slot);
        class_1799 stackInSlot = slot.method_7677();

        if (isLocked) {
            // ВАЖНО: Если в эту локнутую ячейку можно безопасно дособрать стак — позволяем исходному методу это сделать
            if (!stackInSlot.method_7960() && class_1799.method_31577(stackInSlot, toInsert)) {
                // A locked slot still accepts more of the item it already holds. Returning without
                // a value lets LibGui merge into it.
                return; // Позволяем исходному методу отработать
            }
            // Returning false tells LibGui nothing went into this slot, so it moves on to the next
            // candidate.
            cir.setReturnValue(false);
            return;
        }

        // ЖЕСТКАЯ ЗАПРЕТНАЯ ЗОНА для слотов 0-8: 
        // Если это слот игрока и он в хотбаре, запрещаем Merge, ТОЛЬКО если в закрепленных слотах 9-35 есть target-предмет для этого стака.
        // Если targetItem нет — разрешаем Merge.
        if (slot.field_7871 instanceof class_1661) {
            // Merging into the hotbar is refused only while a locked main-inventory stack of the
            // same item still has room. That keeps the item flowing to its reserved place first.
            // A stack moved out of the player's own inventory is not held back.
            int realIdx = InventoryHighlighter.getCorrectIndex(slot, (class_1703)(Object)this);
            if (realIdx >= 0 && realIdx <= 8) {
                if (lockandorder$hasLockedTargetInMain(toInsert, player) && !player.method_31548().field_7547.contains(toInsert)) {
                    cir.setReturnValue(false);
                }
            }
        }
    }

    /**
     * Вставка в пустые слоты.
     * Запрещает вставку в заблокированные слоты и в хотбар, пока в основной части есть свободные незаблокированные слоты.
     */
    @Inject(method = "insertIntoEmpty", at = @At("HEAD"), cancellable = true)
    private void lockandorder$smartEmptyInsert(class_1799 toInsert, class_1735 slot, CallbackInfoReturnable<Boolean> cir) {
        // The player comes from the shadowed inventory, so a null inventory skips all checks.
        if (this.playerInventory == null || toInsert.method_7960()) return;
        
        class_1657 player = this.playerInventory.field_7546;

        // 1. Если целевой слот (slot) ЗАБЛОКИРОВАН — это безусловный стоп для любой вставки в него.
        if (lockandorder$isSlotLockedClientSafe(player, slot)) {
            // An empty locked slot never receives a new stack, whatever the item.
            cir.setReturnValue(false);
            return;
        }

        // 2. Если мы целимся в Хотбар (0-8).
        if (slot.field_7871 instanceof class_1661) {
            int realIdx = InventoryHighlighter.getCorrectIndex(slot, (class_1703)(Object)this);
            if (realIdx >= 0 && realIdx <= 8) {
                // ЕСЛИ в основной части (основной 9-35) есть ПУСТЫЕ места, мы запрещаем вкладывать шмот именно в Хотбар.
                if (lockandorder$hasEmptyMainSlots(player) && !this.playerInventory.field_7547.contains(toInsert)) {
                    // New stacks go to the hotbar only after every unlocked main slot (9-35) is
                    // filled, unless they come out of the player's own inventory.
                    cir.setReturnValue(false);
                    return;
                }
            }
        }
    }

    @Unique
    private boolean lockandorder$isSlotLockedClientSafe(class_1657 player, class_1735 slot) {
        // An index of -1 means the slot could not be mapped, and such a slot counts as unlocked.
        int realIdx = InventoryHighlighter.getCorrectIndex(slot, (class_1703)(Object)this);
        if (realIdx == -1) return false;

        // The client reads the highlighter's lock state, while the server reads LockManager. The
        // same method runs on both sides.
        if (player.method_37908().field_9236) {
            return (slot.field_7871 instanceof class_1661) 
                ? InventoryHighlighter.isPlayerSlotLocked(realIdx) 
                : InventoryHighlighter.isContainerSlotLocked(realIdx);
        } else {
            if (player instanceof class_3222 serverPlayer) {
                return LockManager.isSlotLocked(serverPlayer, slot);
            }
            // A non-server player on the logical server is treated as having no locks.
            return false;
        }
    }

    @Unique
    private boolean lockandorder$hasEmptyMainSlots(class_1657 player) {
        // Main inventory is 9-35. Empty slots that are locked do not count as free space.
        for (int i = 9; i <= 35; i++) {
            if (player.method_31548().method_5438(i).method_7960()) {
                if (player.method_37908().field_9236) {
                    if (!InventoryHighlighter.isPlayerSlotLocked(i)) return true;
                } else {
                    if (player instanceof class_3222 serverPlayer) {
                        if (!LockManager.isLockedQuick(serverPlayer, i)) return true;
                    }
                }
            }
        }
        return false;
    }

    @Unique
    private boolean lockandorder$hasLockedTargetInMain(class_1799 toInsert, class_1657 player) {
        for (int i = 9; i <= 35; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && class_1799.method_31577(stack, toInsert)) {
                // A full locked stack cannot take more, so it does not block a merge into the
                // hotbar.
                if (stack.method_7947() < stack.method_7914()) {
                    if (player.method_37908().field_9236) {
                        if (InventoryHighlighter.isPlayerSlotLocked(i)) return true;
                    } else {
                        if (player instanceof class_3222 serverPlayer) {
                            if (LockManager.isLockedQuick(serverPlayer, i)) return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
