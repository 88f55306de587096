/*
 * Tests, run on the one booted game, that slot locks made through a chest screen carry over into
 * blocks. They cover dispensers skipping locked slots, a broken shulker box carrying its locks on
 * its dropped item and back again, block entity data accepting lock data under three keys, and a
 * container's `stacks` list being wrapped once so that it refuses items in locked slots. Each test
 * starts from reset(). Locks are set with lockInScreen, which opens a chest screen over the
 * container, Alt-clicks the slots and closes the screen, so the block holds the locks before
 * anything else happens.
 */
package com.oblerix;

import static com.oblerix.Game.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oblerix.compat.ironchest.LockedDefaultedList;

import modded.StacksChest;

import net.minecraft.class_1542;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2601;
import net.minecraft.class_2627;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 13, 14, 15 and 17: dispensers, a broken container, block entity data and the wrapped `stacks` lists. */
class BlockTest {
    /**
     * One position serves every test; reset() clears the world's block entities, so placing at it
     * again starts clean.
     */
    private static final class_2338 POS = new class_2338(0, 1, 0);

    @BeforeEach
    void fresh() { reset(); }

    @Test
    void dispenserDispensesOnlyFromUnlockedSlotsAndNothingWhenOnlyLockedHoldItems() {
        class_2601 dispenser = place(new class_2601(POS));
        // A one-row screen locks container slots 0 and 4, the stone and dirt slots filled below.
        lockInScreen(dispenser, 1, 0, 4);
        dispenser.method_5447(0, stack(class_1802.STONE, 5));
        dispenser.method_5447(2, stack(class_1802.DIAMOND, 3));
        dispenser.method_5447(4, stack(class_1802.DIRT, 5));
        dispenser.method_5447(7, stack(class_1802.COBBLESTONE, 3));

        // Eight dispenses: only slots 2 (3 diamonds) and 7 (3 cobblestone) may give items, so 3 +
        // 3 = 6 items leave, and the remaining calls find only locked stacks and drop nothing.
        for (int i = 0; i < 8; i++) dispenser.dispense();
        assertEquals("[5 stone, 0 air, 5 dirt, 0 air]", slots(dispenser, 0, 2, 4, 7));
        // Six dispensed item entities prove that no dispense drew from a locked slot.
        assertEquals(6, server().world.entities.size());
    }

    @Test
    void breakingALockedShulkerBoxPutsItsLocksOnTheDroppedItemAgainOnceReplaced() {
        // Locks container slots 3 and 5 of the box through a three-row screen.
        lockInScreen(place(new class_2627(POS)), 3, 3, 5);
        server().world.breakBlock(POS, player());
        class_1799 box = drop(0);
        assertEquals(class_1802.SHULKER_BOX, box.method_7909());
        assertArrayEquals(new int[] {3, 5}, locksOn(box));

        // Placed again, the block entity takes the item's components (no attachment); broken, its drop carries them.
        class_2338 far = new class_2338(10, 1, 0);
        // The new box copies the dropped item's components, so its locks come only from them.
        place(new class_2627(far)).method_58684(box.method_57353());
        server().world.breakBlock(far, player());
        // The world's entities are not cleared between breaks, so the second drop is at index 1.
        assertArrayEquals(new int[] {3, 5}, locksOn(drop(1)));
    }

    @Test
    void blockEntityDataReadsLockDataFromEachKeyAndWritesItUnderPlayerLocks() {
        class_2595 chest = new class_2595(POS);
        class_2487 locks = new class_2487();
        locks.method_10539("locked_slots", new int[] {1, 4});
        class_2487 wrapped = new class_2487();
        wrapped.method_10566("oblerix", locks);

        // Data under "oblerix_player_locks" is written back unchanged.
        assertEquals(locks, reread(chest, "oblerix_player_locks", locks));
        // A bare lock compound under "oblerix" comes back wrapped in an "oblerix" compound.
        assertEquals(wrapped, reread(chest, "oblerix", locks));
        // A wrapped compound under "BlockEntityTag" is unwrapped and written back in the same
        // wrapped form.
        assertEquals(wrapped, reread(chest, "BlockEntityTag", wrapped));

        // Data without any of them leaves nothing stale to write.
        chest.read(new class_2487());
        assertFalse(chest.createNbt().method_10545("oblerix_player_locks"));
    }

    @Test
    void openingAScreenWrapsTheStacksListOnceAndRefusesItemsInLockedSlots() {
        StacksChest chest = place(new StacksChest(POS));
        chest.method_5447(0, stack(class_1802.STONE, 5));
        // Slot 0 already holds 5 stone when it and slot 1 are locked.
        lockInScreen(chest, 3, 0, 1);
        assertTrue(chest.stacks instanceof LockedDefaultedList);
        Object wrapped = chest.stacks;
        player().openHandledScreen(new class_1707(2, player().method_31548(), chest, 3));
        // A second open leaves the same list object, so the list is not wrapped around itself.
        assertSame(wrapped, chest.stacks);

        // Dirt goes only into unlocked slot 2; locked slot 0 keeps its stone and locked slot 1
        // stays empty.
        for (int slot = 0; slot < 3; slot++) chest.method_5447(slot, stack(class_1802.DIRT, 1));
        assertEquals("[5 stone, 0 air, 1 dirt]", slots(chest, 0, 1, 2));
        // Clearing a locked slot still works: only non-empty stacks are refused.
        chest.method_5447(0, class_1799.field_8037);
        assertEquals("[0 air]", slots(chest, 0));
    }

    private static int[] locksOn(class_1799 item) {
        // The result of the custom data lookup is used directly, so the item must carry custom
        // data.
        return item.method_57824(class_9334.field_49628).method_57461().method_10562("oblerix").method_10561("locked_slots");
    }

    /**
     * Entities keep spawn order, so the index picks the n-th dropped item's stack.
     */
    private static class_1799 drop(int index) { return ((class_1542) server().world.entities.get(index)).method_6983(); }

    /** The block entity reads data holding the value under the key, then writes its data; what it writes under "oblerix_player_locks". */
    private static class_2487 reread(class_2586 blockEntity, String key, class_2487 value) {
        class_2487 nbt = new class_2487();
        nbt.method_10566(key, value);
        // Reading into the same block entity each time means every read must replace the previous
        // lock data.
        blockEntity.read(nbt);
        return blockEntity.createNbt().method_10562("oblerix_player_locks");
    }
}
