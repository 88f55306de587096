package com.oblerix.mixin.compat.sophisticated;

import com.oblerix.core.LockManager;
import com.oblerix.core.StorageValidator;
import com.oblerix.mixin.accessors.SlotAccessor;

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

/**
 * Глобальный миксин слотового обработчика.
 * Перехватывает QuickMove (SlotActionType.QUICK_MOVE) только для инвентарей Sophisticated Backpacks/Storage
 * и выполняет перемещение сам, учитывая заблокированные слоты.
 */
@Mixin(class_1703.class)
public abstract class SophisticatedQuickMoveViaSlotClick {

    @Unique
    private boolean isSophisticatedHandler(class_1703 handler) {
        if (handler == null) return false;
        String name = handler.getClass().getName();
        // Matched by package prefix, so any handler class from these mods gets the custom
        // quick-move.
        return name.startsWith("net.p3pp3rf1y.sophisticatedbackpacks.") ||
               name.startsWith("net.p3pp3rf1y.sophisticatedstorage.") ||
               name.startsWith("net.p3pp3rf1y.sophisticatedcore.");
    }

    @Inject(
        method = "method_7593",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onSlotClick(int slotIndex, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
        // Нас интересует ТОЛЬКО QUICK_MOVE
        if (actionType != class_1713.field_7794) return;

        class_1703 handler = (class_1703) (Object) this;
        if (!isSophisticatedHandler(handler)) return;

        // Только серверная сторона
        if (!(player instanceof class_3222 serverPlayer)) return;

        // Исходный слот
        class_1735 sourceSlot = slotIndex >= 0 ? handler.method_7611(slotIndex) : null;
        // Cancelling even for an empty, missing or untakeable slot keeps the vanilla quick-move
        // from running on these handlers.
        if (sourceSlot == null || !sourceSlot.method_7681() || !sourceSlot.method_7674(player)) {
            // Если слота нет, он пуст или из него нельзя брать — просто отменяем стандартную обработку
            ci.cancel();
            return;
        }

        class_1799 sourceStack = sourceSlot.method_7677();
        // This copy exists only to compare counts afterwards and detect whether anything moved.
        class_1799 original = sourceStack.method_7972();
        boolean fromPlayer = sourceSlot.field_7871 instanceof class_1661;

        // Существующие стаки заполняем сначала в Хотбаре (0-8), затем в Основном (9-35),
        // а пустые слоты — сначала в Основном, и только потом в Хотбаре.
        
        // Распределяем целевые слоты по группам
        java.util.List<class_1735> mainInv = new java.util.ArrayList<>();
        java.util.List<class_1735> hotbar = new java.util.ArrayList<>();
        java.util.List<class_1735> container = new java.util.ArrayList<>();

        // Targets are slots on the opposite side of the source. Container slots must also pass the
        // storage check.
        for (class_1735 slot : handler.field_7761) {
            if (slot == sourceSlot) continue;

            boolean isTargetPlayer = slot.field_7871 instanceof class_1661;
            
            // ПРЕДЕЛ: Если Игрок -> Контейнер, берем только слоты контейнера.
            // Если Контейнер -> Игрок, берем только слоты игрока.
            if (fromPlayer == isTargetPlayer) continue;
            if (!isTargetPlayer && !StorageValidator.isStorageSlot(slot)) continue;

            if (isTargetPlayer) {
                // Player slots outside 0-35, such as armour and offhand, land in neither list and
                // never receive items.
                int idx = ((SlotAccessor) slot).lockandorder$getRealIndex();
                if (idx >= 0 && idx <= 8) hotbar.add(slot);
                else if (idx >= 9 && idx <= 35) mainInv.add(slot);
            } else {
                container.add(slot);
            }
        }

        // Order matters. Partial stacks are topped up before any empty slot is used. When moving
        // to the player, existing stacks fill hotbar first, then main; empty slots fill main
        // first, then hotbar.
        if (fromPlayer) {
            // Игрок -> Контейнер (Сначала существующие, потом пустые)
            fillExisting(sourceStack, container);
            if (!sourceStack.method_7960()) fillEmpty(sourceStack, container, serverPlayer);
        } else {
            // Контейнер -> Игрок
            fillExisting(sourceStack, hotbar);
            if (!sourceStack.method_7960()) {
                fillExisting(sourceStack, mainInv);
                if (!sourceStack.method_7960()) {
                    fillEmpty(sourceStack, mainInv, serverPlayer);
                    if (!sourceStack.method_7960()) {
                        fillEmpty(sourceStack, hotbar, serverPlayer);
                    }
                }
            }
        }

        // Если хоть что-то переместилось
        if (sourceStack.method_7947() != original.method_7947()) {
            // An emptied source is replaced with the empty stack instead of being left as a
            // zero-count stack.
            if (sourceStack.method_7960()) {
                sourceSlot.method_53512(class_1799.field_8037);
            } else {
                sourceSlot.method_7668();
            }
            sourceSlot.method_7667(player, sourceStack);
        }
        // Runs even when nothing moved, so the client is resynced after the cancelled vanilla
        // path.
        handler.method_7623();

        // Always cancelled, so the vanilla quick-move never also runs for these handlers.
        ci.cancel();
    }

    @Unique
    private void fillExisting(class_1799 source, java.util.List<class_1735> targets) {
        for (class_1735 slot : targets) {
            if (source.method_7960()) break;
            class_1799 target = slot.method_7677();
            // Merging into existing stacks ignores locks, so locked slots still collect more of
            // the item they already hold.
            if (target.method_7960()) continue;
            if (class_1799.method_31577(source, target)) {
                // The slot's own limit for this stack bounds the merge. Example: target 60 of max
                // 64 and source 10 adds 4, leaving 6 in the source.
                int slotMaxCount = slot.method_7676(source);
                int currentCount = target.method_7947();
                int canAdd = slotMaxCount - currentCount;
                if (canAdd > 0) {
                    int toAdd = Math.min(source.method_7947(), canAdd);
                    target.method_7933(toAdd);
                    source.method_7934(toAdd);
                    slot.method_7668();
                }
            }
        }
    }

    @Unique
    private void fillEmpty(class_1799 source, java.util.List<class_1735> targets, class_3222 player) {
        for (class_1735 slot : targets) {
            if (source.method_7960()) break;
            
            // Проверяем, не заблокирован ли конкретно этот слот назначения
            if (LockManager.isSlotLocked(player, slot)) continue;

            // Only empty slots that accept the item are used. Locked slots were already skipped.
            if (slot.method_7677().method_7960() && slot.method_7680(source)) {
                int slotMaxCount = slot.method_7676(source);
                int toMove = Math.min(source.method_7947(), slotMaxCount);
                // Moves toMove items out of the source into the slot. Example: source 40 with slot
                // max 64 moves all 40 and empties the source.
                slot.method_53512(source.method_7971(toMove));
                slot.method_7668();
            }
        }
    }
}
