/*
 * Tracks which inventory slots a player has locked. Each record is an int array of slot indexes
 * under a "locked_slots" key. Player-inventory locks live in a player attachment. Container locks
 * live either in the container stack's "oblerix" custom-data sub-tag or in a block-entity
 * attachment that is mirrored into the block's custom data. Queries map a slot to its storage and
 * local index, splitting double chests into halves, and then scan the array. Edits read a tag with
 * getDirectTag, rewrite the array and pass it to saveDirectTag, which also pushes an update
 * through the open handler.
 */
package com.oblerix.core;

import com.oblerix.LockandOrder;
import com.oblerix.client.InventoryHighlighter;
import com.oblerix.mixin.accessors.DoubleInventoryAccessor;
import com.oblerix.mixin.accessors.SlotAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9323;
import net.minecraft.class_9334;

public final class LockManager {
    /**
     * Int-array key used inside every lock tag. Player entries hold real inventory indexes;
     * container entries hold container-local indexes, which are half-local for double chests.
     */
    private static final String NBT_KEY = "locked_slots";

    /**
     * Entry point for either side. A server player goes to the authoritative overload. Any other
     * player reads the client copy, which keeps separate tables for player slots and container
     * slots, keyed by the index the highlighter derives from the slot and the open handler.
     */
    public static boolean isSlotLocked(class_1657 player, class_1735 slot) {
        if (player instanceof class_3222 serverPlayer) return isSlotLocked(serverPlayer, slot);

        if (slot == null) return false;

        // Client side: lock state comes from the highlighter's synced copy
        boolean isPlayerInv = slot.field_7871 instanceof class_1661;
        int idx = InventoryHighlighter.getCorrectIndex(slot, player.field_7512);

        return isPlayerInv ? InventoryHighlighter.isPlayerSlotLocked(idx) : InventoryHighlighter.isContainerSlotLocked(idx);
    }

    /**
     * Returns true only if the slot's mapped index appears in the locked array of the tag that
     * getDirectTag picks for the slot's inventory.
     */
    public static boolean isSlotLocked(class_3222 player, class_1735 slot) {
        if (player == null || slot == null) return false;

        boolean isPlayerInv = slot.field_7871 instanceof class_1661;

        // Under a forbidden screen, container slots never count as locked, and player slots count
        // only when their real index is between 0 and 40.
        if (StorageValidator.isForbiddenHandler(player.field_7512)) {
            if (!isPlayerInv) return false;
            int realIdx = ((SlotAccessor) slot).lockandorder$getRealIndex();
            if (realIdx < 0 || realIdx > 40) return false;
        }

        // A container slot that fails the storage filter, such as an output or upgrade slot, never
        // reports locked.
        if (!isPlayerInv && !StorageValidator.isStorageSlot(slot)) {
            return false;
        }

        // Uses the same index choice as toggleLockOnServer, so reads match what was written.
        int idx = isPlayerInv ? ((SlotAccessor) slot).lockandorder$getRealIndex() : slot.method_34266();
        class_1263 targetInv = slot.field_7871;

        // Double chests store locks on each half with a half-local index
        if (targetInv instanceof class_1258) {
            class_1263 first = ((DoubleInventoryAccessor) targetInv).lockandorder$getFirst();
            // Example: if the first half has 27 slots, index 30 becomes index 3 of the second
            // half, while index 10 stays index 10 of the first half.
            if (idx >= first.method_5439()) {
                idx -= first.method_5439();
                targetInv = ((DoubleInventoryAccessor) targetInv).lockandorder$getSecond();
            } else {
                targetInv = first;
            }
        }

        // When no storage matches, getDirectTag falls back to a fresh empty tag, so the key check
        // simply fails.
        class_2487 nbt = getDirectTag(player, targetInv, slot);
        if (nbt.method_10545(NBT_KEY)) {
            for (int i : nbt.method_10561(NBT_KEY)) if (i == idx) return true;
        }
        return false;
    }

    /**
     * Check without a player, used by the insertion hooks. Through checkNbtNoPlayer, only
     * inventories that are block entities can report locked here.
     */
    public static boolean isContainerSlotLocked(class_1263 inv, int idx) {
        if (inv == null) return false;
        if (inv instanceof class_1258) {
            class_1263 first = ((DoubleInventoryAccessor) inv).lockandorder$getFirst();
            // Indexes at or past the first half's size belong to the second half and are shifted
            // down by that size.
            boolean inSecond = idx >= first.method_5439();
            return checkNbtNoPlayer(inSecond ? ((DoubleInventoryAccessor) inv).lockandorder$getSecond() : first, inSecond ? idx - first.method_5439() : idx);
        }
        return checkNbtNoPlayer(inv, idx);
    }

    /**
     * Server check by raw container index, used while sorting. Double chests are split into halves
     * the same way before the lookup.
     */
    public static boolean isContainerSlotLocked(class_3222 player, class_1263 inv, int idx) {
        if (inv == null || player == null) return false;

        if (inv instanceof class_1258) {
            class_1263 first = ((DoubleInventoryAccessor) inv).lockandorder$getFirst();
            boolean inSecond = idx >= first.method_5439();
            class_1263 targetSubInv = inSecond ? ((DoubleInventoryAccessor) inv).lockandorder$getSecond() : first;
            int targetIdx = inSecond ? idx - first.method_5439() : idx;
            return checkNbtWithContext(player, targetSubInv, targetIdx);
        }

        return checkNbtWithContext(player, inv, idx);
    }

    /**
     * Returns the lock state of the target slot; the stack argument is not consulted.
     */
    public static boolean insertIntoEmpty(class_1263 inv, int slot, class_1799 stack) {
        return isContainerSlotLocked(inv, slot);
    }

    /**
     * Same result as insertIntoEmpty: the slot's lock state, with the stack unused.
     */
    public static boolean insertIntoExisting(class_1263 inv, int slot, class_1799 stack) {
        return isContainerSlotLocked(inv, slot);
    }

    /**
     * Reads the block entity's attachment first, then the "oblerix" sub-tag of its custom data, so
     * a match in either copy counts as locked.
     */
    private static boolean checkNbtNoPlayer(class_1263 inv, int idx) {
        if (inv instanceof class_2586 blockEntity) {
            class_2487 attached = blockEntity.getAttached(LockandOrder.BLOCK_LOCKS_KEY);
            if (attached != null) {
                for (int i : attached.method_10561(NBT_KEY)) if (i == idx) return true;
            }

            class_9279 component = blockEntity.method_58693().method_57829(class_9334.field_49628);
            if (component != null) {
                class_2487 tag = component.method_57461();
                if (tag.method_10545("oblerix")) {
                    class_2487 subTag = tag.method_10562("oblerix");
                    for (int i : subTag.method_10561(NBT_KEY)) if (i == idx) return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the open-handler slot that shows this inventory index so the storage filter can apply.
     * If no slot shows it, the tag is still looked up with a null slot.
     */
    private static boolean checkNbtWithContext(class_3222 player, class_1263 inv, int idx) {
        class_1735 targetSlot = null;
        if (player.field_7512 != null) {
            for (class_1735 s : player.field_7512.field_7761) if (s.field_7871 == inv && s.method_34266() == idx) { targetSlot = s; break; }
        }
        // Player-inventory slots skip the filter. A container slot that fails it reports unlocked.
        if (targetSlot != null && !(inv instanceof class_1661)) {
            if (!StorageValidator.isStorageSlot(targetSlot)) return false;
        }
        class_2487 nbt = getDirectTag(player, inv, targetSlot);
        if (nbt != null && nbt.method_10545(NBT_KEY)) {
            for (int i : nbt.method_10561(NBT_KEY)) if (i == idx) return true;
        }
        return false;
    }

    /**
     * Looks up the lock tag in priority order. First the player attachment, created if absent.
     * Then the container stack's "oblerix" sub-tag. Then the block entity's attachment, then its
     * custom-data sub-tag. A fresh empty tag comes back when nothing matches, so edits only
     * persist through saveDirectTag. The slot argument is not read.
     */
    public static class_2487 getDirectTag(class_3222 player, class_1263 inv, class_1735 slot) {
        if (inv instanceof class_1661) return player.getAttachedOrCreate(LockandOrder.PLAYER_LOCKS_KEY, class_2487::new);

        // Item-based containers keep locks in the stack's custom data
        class_1799 backpack = ContainerResolver.findContainerStack(player, player.field_7512, inv);
        // A stack without an "oblerix" sub-tag falls through to the block-entity lookup rather
        // than returning an empty tag.
        if (!backpack.method_7960()) {
            class_9279 component = backpack.method_57824(class_9334.field_49628);
            if (component != null) {
                class_2487 tag = component.method_57461();
                if (tag.method_10545("oblerix")) return tag.method_10562("oblerix");
            }
        }

        class_2586 blockEntity = ContainerResolver.findBlockEntity(player.field_7512, inv, player);
        if (blockEntity != null) {
            class_2487 attached = blockEntity.getAttached(LockandOrder.BLOCK_LOCKS_KEY);
            if (attached != null) return attached;

            class_9279 blockComponent = blockEntity.method_58693().method_57829(class_9334.field_49628);
            if (blockComponent != null) {
                class_2487 tag = blockComponent.method_57461();
                if (tag.method_10545("oblerix")) return tag.method_10562("oblerix");
            }
        }
        return new class_2487();
    }

    /**
     * Writes the tag to every place getDirectTag could read it from. A player inventory gets the
     * attachment and returns early. Otherwise the container stack and any resolved block entity
     * are updated independently, so one call can write both. Errors are logged, and the closing
     * handler update still runs.
     */
    public static void saveDirectTag(class_3222 player, class_1263 inv, class_2487 nbt, class_1735 slot) {
        try {
            if (inv instanceof class_1661) {
                player.setAttached(LockandOrder.PLAYER_LOCKS_KEY, nbt);
                return;
            }

            class_1799 backpack = ContainerResolver.findContainerStack(player, player.field_7512, inv);
            if (!backpack.method_7960()) {
                // Existing custom data is reused, so only its "oblerix" entry is replaced and
                // other keys under it stay.
                class_2487 rootTag = new class_2487();
                class_9279 currentComp = backpack.method_57824(class_9334.field_49628);
                if (currentComp != null) rootTag = currentComp.method_57461();
                rootTag.method_10566("oblerix", nbt);
                backpack.method_57379(class_9334.field_49628, class_9279.method_57456(rootTag));
                // Marks the player inventory dirty, since the edited stack lives there.
                player.method_31548().method_5431();
            }

            class_2586 blockEntity = ContainerResolver.findBlockEntity(player.field_7512, inv, player);
            if (blockEntity != null) {
                blockEntity.setAttached(LockandOrder.BLOCK_LOCKS_KEY, nbt.method_10553());
                // Mirror the locks into the block's components so they survive being broken and placed
                class_2487 blockRoot = new class_2487();
                class_9279 currentBlockComp = blockEntity.method_58693().method_57829(class_9334.field_49628);
                if (currentBlockComp != null) blockRoot = currentBlockComp.method_57461();
                blockRoot.method_10566("oblerix", nbt.method_10553());
                // Builds a new component map holding the updated custom data plus four other
                // component types. Each of those four is copied only if the block entity currently
                // has it.
                class_9323.class_9324 builder = class_9323.method_57827();
                builder.method_57840(class_9334.field_49628, class_9279.method_57456(blockRoot));
                if (blockEntity.method_58693().method_57832(class_9334.field_50239)) builder.method_57840(class_9334.field_50239, blockEntity.method_58693().method_57829(class_9334.field_50239));
                if (blockEntity.method_58693().method_57832(class_9334.field_49632)) builder.method_57840(class_9334.field_49632, blockEntity.method_58693().method_57829(class_9334.field_49632));
                if (blockEntity.method_58693().method_57832(class_9334.field_49637)) builder.method_57840(class_9334.field_49637, blockEntity.method_58693().method_57829(class_9334.field_49637));
                if (blockEntity.method_58693().method_57832(class_9334.field_49629)) builder.method_57840(class_9334.field_49629, blockEntity.method_58693().method_57829(class_9334.field_49629));
                blockEntity.method_58684(builder.method_57838());
                blockEntity.method_5431();
                // The block update is sent only outside a client-side world, passing the unchanged
                // state as both old and new.
                if (blockEntity.method_10997() != null && !blockEntity.method_10997().field_9236) blockEntity.method_10997().method_8413(blockEntity.method_11016(), blockEntity.method_11010(), blockEntity.method_11010(), 3);
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error saving lock data to container", e);
        }
        // Pushes the changed state to the client after every save, including after a logged
        // exception.
        if (player.field_7512 != null) player.field_7512.method_34252();
    }

    /**
     * Flips one slot. Its index is removed if present, otherwise appended, using the same index
     * and double-chest mapping as isSlotLocked. Example: with [2,5], index 5 gives [2] and index 7
     * gives [2,5,7].
     */
    public static void toggleLockOnServer(class_3222 player, class_1735 slot) {
        class_1263 targetInv = slot.field_7871;
        int targetIdx = slot.field_7871 instanceof class_1661 ? ((SlotAccessor) slot).lockandorder$getRealIndex() : slot.method_34266();

        if (targetInv instanceof class_1258) {
            class_1263 first = ((DoubleInventoryAccessor) targetInv).lockandorder$getFirst();
            if (targetIdx >= first.method_5439()) {
                targetIdx -= first.method_5439();
                targetInv = ((DoubleInventoryAccessor) targetInv).lockandorder$getSecond();
            } else {
                targetInv = first;
            }
        }

        class_2487 nbt = getDirectTag(player, targetInv, slot);
        int[] currentLocked = nbt.method_10561(NBT_KEY);
        List<Integer> list = new ArrayList<>();
        boolean found = false;
        // Every copy of the index is dropped, so duplicates cannot survive an unlock.
        for (int i : currentLocked) {
            if (i == targetIdx) found = true;
            else list.add(i);
        }
        if (!found) list.add(targetIdx);
        nbt.method_10539(NBT_KEY, list.stream().mapToInt(Integer::intValue).toArray());
        saveDirectTag(player, targetInv, nbt, slot);
    }

    /**
     * Example: with indexes 3 and 4 where only 4 is locked, any becomes true and both end
     * unlocked. With neither locked, both become locked.
     */
    public static void processBulkToggle(class_3222 player, List<Integer> indexes, boolean isPlayer) {
        // If any of the slots is locked, unlock all of them; otherwise lock all
        boolean any = false;
        for (int idx : indexes) {
            // A container index checks every non-player slot in the open handler with that index,
            // using the full server check.
            if (!isPlayer) {
                for (class_1735 s : player.field_7512.field_7761) {
                    if (!(s.field_7871 instanceof class_1661) && s.method_34266() == idx) {
                        if (isSlotLocked(player, s)) { any = true; break; }
                    }
                }
            } else if (isLockedQuick(player, idx)) { any = true; break; }
        }
        for (int idx : indexes) setLockState(player, idx, isPlayer, !any);
    }

    /**
     * Sets one slot to a fixed state. The slot is found in the open handler by matching side and
     * index (the real index for player slots). Nothing happens for an index no slot shows, or for
     * a container slot failing the storage filter. The index is removed, then appended once when
     * state is true, so repeated calls never duplicate it.
     */
    private static void setLockState(class_3222 player, int idx, boolean isPlayer, boolean state) {
        class_1263 inv = null;
        class_1735 targetSlot = null;
        for (class_1735 s : player.field_7512.field_7761) {
            boolean isPlayerSlot = s.field_7871 instanceof class_1661;
            int sIdx = isPlayerSlot ? ((SlotAccessor) s).lockandorder$getRealIndex() : s.method_34266();
            if (isPlayerSlot == isPlayer && sIdx == idx) { inv = s.field_7871; targetSlot = s; break; }
        }
        if (inv == null) return;
        if (!isPlayer && !StorageValidator.isStorageSlot(targetSlot)) return;
        class_1263 targetInv = inv;
        int targetIdx = idx;
        if (targetInv instanceof class_1258) {
            class_1263 first = ((DoubleInventoryAccessor) targetInv).lockandorder$getFirst();
            if (targetIdx >= first.method_5439()) {
                targetIdx -= first.method_5439();
                targetInv = ((DoubleInventoryAccessor) targetInv).lockandorder$getSecond();
            } else {
                targetInv = first;
            }
        }
        class_2487 nbt = getDirectTag(player, targetInv, targetSlot);
        List<Integer> list = new ArrayList<>();
        for (int i : nbt.method_10561(NBT_KEY)) if (i != targetIdx) list.add(i);
        if (state) list.add(targetIdx);
        nbt.method_10539(NBT_KEY, list.stream().mapToInt(Integer::intValue).toArray());
        saveDirectTag(player, targetInv, nbt, targetSlot);
    }

    /**
     * Reads the player attachment without creating it; a missing attachment means nothing is
     * locked. Expects the same index that is stored for player slots.
     */
    public static boolean isLockedQuick(class_3222 player, int slotIdx) {
        class_2487 nbt = player.getAttached(LockandOrder.PLAYER_LOCKS_KEY);
        if (nbt == null) return false;
        for (int i : nbt.method_10561(NBT_KEY)) if (i == slotIdx) return true;
        return false;
    }
}
