/*
 * Sorts either the player's main inventory or the open container's storage slots on the server,
 * leaving locked slots in place. Locked non-empty stacks are first topped up from unlocked slots.
 * Then every unlocked stack is lifted out, ordered, and placed back, merging into matching stacks
 * before filling empty slots. Leftovers are handed to the player inventory, and the handler is
 * told to update.
 */
package com.oblerix.core;

import com.oblerix.LockandOrder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class SortUtils {
    /**
     * isPlayerInv selects player slots 9 to 35 as targets; otherwise the targets are the open
     * handler's container slots that pass the storage filter.
     */
    public static void sort(class_3222 player, class_1703 handler, boolean isPlayerInv) {
        try {
            List<class_1735> targetSlots = new ArrayList<>();
            if (isPlayerInv) {
                // Only the main inventory is sorted; the hotbar only feeds locked stacks
                List<class_1735> hotbarSlots = new ArrayList<>();
                List<class_1735> mainInvSlots = new ArrayList<>();
                for (class_1735 slot : handler.field_7761) {
                    if (slot.field_7871 instanceof class_1661) {
                        int idx = slot.method_34266();
                        // Player slots are split by inventory index: 0 to 8 go to the hotbar list,
                        // 9 to 35 to the main list, and any other index is skipped.
                        if (idx >= 0 && idx <= 8) hotbarSlots.add(slot);
                        else if (idx >= 9 && idx <= 35) mainInvSlots.add(slot);
                    }
                }
                if (mainInvSlots.isEmpty()) return;
                targetSlots.addAll(mainInvSlots);
                // Locked hotbar stacks pull from main slots first, then locked main stacks pull
                // from other main slots. Both steps finish before unlocked stacks are lifted out.
                fillLockedStacksFromSource(player, hotbarSlots, mainInvSlots, true);
                fillLockedStacksFromSource(player, mainInvSlots, mainInvSlots, true);
            } else {
                for (class_1735 slot : handler.field_7761) {
                    if (!(slot.field_7871 instanceof class_1661)) {
                        if (StorageValidator.isStorageSlot(slot)) targetSlots.add(slot);
                    }
                }
                if (targetSlots.isEmpty()) return;
                fillLockedStacksFromSource(player, targetSlots, targetSlots, false);
            }
            List<class_1799> itemsToSort = new ArrayList<>();
            // Each unlocked non-empty target is emptied and a copy of its stack collected, so
            // placement later starts from empty unlocked slots.
            for (class_1735 slot : targetSlots) {
                if (!isSlotLockedForSort(player, slot.field_7871, slot.method_34266(), isPlayerInv)) {
                    class_1799 stack = slot.method_7677();
                    if (!stack.method_7960()) {
                        itemsToSort.add(stack.method_7972());
                        slot.method_53512(class_1799.field_8037);
                    }
                }
            }
            // Even with nothing to move, the update still runs so the top-ups reach the client.
            if (itemsToSort.isEmpty()) {
                handler.method_34252();
                return;
            }
            // Order by item id, then larger stacks first, then stacks with components first
            itemsToSort.sort((s1, s2) -> {
                // Example: two stacks of one item with counts 16 and 64 order as 64 then 16. With
                // equal counts, the stack with non-empty components comes first.
                int id1 = class_7923.field_41178.method_10206(s1.method_7909());
                int id2 = class_7923.field_41178.method_10206(s2.method_7909());
                if (id1 != id2) return Integer.compare(id1, id2);
                if (s1.method_7947() != s2.method_7947()) return Integer.compare(s2.method_7947(), s1.method_7947());
                return Boolean.compare(!s2.method_57353().method_57837(), !s1.method_57353().method_57837());
            });
            // The distribute step replaces fully placed entries with the empty stack, so only
            // unplaced remainders stay non-empty.
            distributeItemsWithSlotLimits(itemsToSort, targetSlots, player, isPlayerInv);
            // What fits nowhere goes back to the player.
            for (class_1799 left : itemsToSort) if (!left.method_7960()) player.method_31548().method_7398(left);
            handler.method_34252();
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Critical error during inventory sorting", e);
        }
    }

    /**
     * Places stacks in list order, skipping locked slots. Each stack first tops up matching
     * non-empty slots up to the slot's limit for that stack. Any remainder then goes into empty
     * slots that accept it. Example: 100 items with a limit of 64 and no match fill one empty slot
     * with 64 and the next with 36.
     */
    private static void distributeItemsWithSlotLimits(List<class_1799> items, List<class_1735> targetSlots, class_3222 player, boolean isPlayerInv) {
        for (int i = 0; i < items.size(); i++) {
            class_1799 currentStack = items.get(i);
            if (currentStack.method_7960()) continue;
            // First merge into matching stacks, then fill empty slots
            for (class_1735 slot : targetSlots) {
                if (isSlotLockedForSort(player, slot.field_7871, slot.method_34266(), isPlayerInv)) continue;
                class_1799 slotStack = slot.method_7677();
                if (!slotStack.method_7960() && class_1799.method_31577(currentStack, slotStack)) {
                    int slotMaxCount = slot.method_7676(slotStack);
                    int canAdd = slotMaxCount - slotStack.method_7947();
                    if (canAdd > 0) {
                        int toAdd = Math.min(currentStack.method_7947(), canAdd);
                        slotStack.method_7933(toAdd);
                        currentStack.method_7934(toAdd);
                        slot.method_7668();
                    }
                }
                if (currentStack.method_7960()) break;
            }
            if (!currentStack.method_7960()) {
                for (class_1735 slot : targetSlots) {
                    if (isSlotLockedForSort(player, slot.field_7871, slot.method_34266(), isPlayerInv)) continue;
                    // An empty slot is used only if it accepts the item.
                    if (slot.method_7677().method_7960() && slot.method_7680(currentStack)) {
                        int slotMaxCount = slot.method_7676(currentStack);
                        int toPlace = Math.min(currentStack.method_7947(), slotMaxCount);
                        class_1799 placedStack = currentStack.method_7972();
                        placedStack.method_7939(toPlace);
                        slot.method_53512(placedStack);
                        currentStack.method_7934(toPlace);
                        if (currentStack.method_7960()) break;
                    }
                }
            }
            // The list keeps what remains so sort can return it to the player.
            if (currentStack.method_7960()) items.set(i, class_1799.field_8037);
            else items.set(i, currentStack);
        }
    }

    // Tops up non-empty locked slots with matching items from unlocked source slots
    private static void fillLockedStacksFromSource(class_3222 player, List<class_1735> targets, List<class_1735> sources, boolean isPlayerInv) {
        // A target must be non-empty, locked and below its limit. Sources are scanned in order and
        // must be unlocked. A drained source is set to empty. Example: a locked 40 with a limit of
        // 64 takes 24 from a 30 source, leaving 6.
        for (class_1735 targetSlot : targets) {
            class_1799 targetStack = targetSlot.method_7677();
            if (targetStack.method_7960() || !isSlotLockedForSort(player, targetSlot.field_7871, targetSlot.method_34266(), isPlayerInv)) continue;
            int slotMaxCount = targetSlot.method_7676(targetStack);
            int currentCount = targetStack.method_7947();
            if (currentCount >= slotMaxCount) continue;
            for (class_1735 sourceSlot : sources) {
                if (targetSlot == sourceSlot) continue;
                if (isSlotLockedForSort(player, sourceSlot.field_7871, sourceSlot.method_34266(), isPlayerInv)) continue;
                class_1799 sourceStack = sourceSlot.method_7677();
                if (class_1799.method_31577(targetStack, sourceStack)) {
                    int canAdd = slotMaxCount - currentCount;
                    int move = Math.min(sourceStack.method_7947(), canAdd);
                    if (move > 0) {
                        targetStack.method_7933(move);
                        sourceStack.method_7934(move);
                        currentCount += move;
                        if (sourceStack.method_7960()) sourceSlot.method_53512(class_1799.field_8037);
                    }
                }
                if (currentCount >= slotMaxCount) break;
            }
        }
    }

    /**
     * Ignores the inventory argument and sorts the player's open handler; does nothing if there is
     * none.
     */
    public static void sort(class_3222 player, class_1263 inv, boolean isPlayerInv) {
        if (player.field_7512 != null) sort(player, player.field_7512, isPlayerInv);
    }

    /**
     * Player locks are read by the slot's inventory index from the attachment alone. Container
     * locks use the full server check, including the double-chest split.
     */
    private static boolean isSlotLockedForSort(class_3222 player, class_1263 inv, int slotIdx, boolean isPlayerInv) {
        if (isPlayerInv) return LockManager.isLockedQuick(player, slotIdx);
        return LockManager.isContainerSlotLocked(player, inv, slotIdx);
    }
}
