/*
 * Tests the three lock gestures in handled screens: Alt+left-click on one slot, Alt+left-drag over
 * several slots, and Alt+Shift+left-click over a whole band. Player locks are read with
 * playerLocks(). Chest locks are read from the block entity's attachment under BLOCK_LOCKS_KEY and
 * from the "oblerix" compound in its custom-data component, and chestLocks asserts that both hold
 * the same tag. The client's view is checked through InventoryHighlighter, and the drawn frame
 * through the fills of a hovered screen.
 */
package com.oblerix;

import static com.oblerix.Game.*;
import static com.oblerix.client.InventoryHighlighter.isContainerSlotLocked;
import static com.oblerix.client.InventoryHighlighter.isPlayerSlotLocked;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;

import com.oblerix.client.InventoryHighlighter;

import net.minecraft.class_1258;
import net.minecraft.class_1714;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_332;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 2, 3 and 4: Alt+left-click, Alt+left-drag and Alt+Shift+left-click toggle locks. */
class LockToggleTest {
    @BeforeEach
    void fresh() { reset(); }

    @Test
    void altClickTogglesPlayerSlotAndScreenDrawsFrameAndFill() {
        openInventory();
        class_1735 slot = slot(true, 3);
        altClick(slot);
        assertArrayEquals(new int[] {3}, playerLocks());
        assertTrue(isPlayerSlotLocked(3));
        // Alt is released before hovering, and the frame is expected at the slot's own two
        // position fields.
        release();
        assertEquals(frame(slot.field_7873, slot.field_7872), fills(hover(slot)));

        altClick(slot);
        assertArrayEquals(new int[0], playerLocks());
        assertFalse(isPlayerSlotLocked(3));
        assertEquals(List.of(), fills(hover(slot)));
    }

    @Test
    void chestSlotIsStoredOnTheChestAndDoubleChestSlotOnItsHalf() {
        class_2595 chest = chest(0);
        player().openHandledScreen(new class_1707(1, player().method_31548(), chest, 3));
        altClick(slot(false, 5));
        // The lock is kept twice on the chest, in its attachment and in its custom data, and no
        // player slot is locked by it.
        assertArrayEquals(new int[] {5}, chest.getAttached(LockandOrder.BLOCK_LOCKS_KEY).method_10561("locked_slots"));
        assertArrayEquals(new int[] {5}, customData(chest).method_10561("locked_slots"));
        assertTrue(isContainerSlotLocked(5));
        assertArrayEquals(new int[0], playerLocks());

        class_2595 first = chest(1), second = chest(2);
        player().openHandledScreen(new class_1707(2, player().method_31548(), new class_1258(first, second), 6));
        // The double chest numbers its screen slots across both halves, so screen slot 30 is
        // stored as 30 - 27 = 3 on the second half. The first half gets no attachment at all, not
        // an empty one, and the client keeps the screen index 30.
        altClick(slot(false, 30));
        assertNull(first.getAttached(LockandOrder.BLOCK_LOCKS_KEY));
        assertArrayEquals(new int[] {3}, chestLocks(second));
        assertTrue(isContainerSlotLocked(30));
        assertFalse(isContainerSlotLocked(3));
    }

    @Test
    void craftingTableRefusesItsContainerSlotsButNotPlayerSlots() {
        player().openHandledScreen(new class_1714(1, player().method_31548()));
        // Container slot 99 is marked locked on the client in advance, so it stays locked only if
        // the refused click makes the server send nothing back.
        InventoryHighlighter.setLockedStates(new int[0], new int[] {99});
        altClick(slot(false, 1));
        assertTrue(isContainerSlotLocked(99), "nothing sent");
        assertArrayEquals(new int[0], playerLocks());

        altClick(slot(true, 0));
        assertArrayEquals(new int[] {0}, playerLocks());
        assertTrue(isPlayerSlotLocked(0));
    }

    @Test
    void altDragTogglesEachSlotEnteredOnce() {
        openInventory();
        hold(LEFT_ALT);
        // The click locks 9, and dragging over 9 again does not unlock it; 10 is entered twice but
        // toggled once, giving {9, 10, 11}.
        click(slot(true, 9), 0);
        drag(slot(true, 9), 0);
        drag(slot(true, 10), 0);
        drag(slot(true, 10), 0);
        drag(slot(true, 11), 0);
        assertArrayEquals(new int[] {9, 10, 11}, playerLocks());

        // A drag with button 1 ends the Alt drag. Without Alt, dragging onto 12 changes nothing.
        // With Alt held again, 11 counts as newly entered and is unlocked.
        drag(slot(true, 11), 1);
        release();
        drag(slot(true, 12), 0);
        assertArrayEquals(new int[] {9, 10, 11}, playerLocks(), "no Alt, no toggle");
        hold(LEFT_ALT);
        drag(slot(true, 11), 0);
        assertArrayEquals(new int[] {9, 10}, playerLocks(), "another button ends the drag");
    }

    @Test
    void altShiftClickTogglesPlayerBand() {
        openInventory();
        altClick(slot(true, 3));
        hold(LEFT_SHIFT);
        altClick(slot(true, 12));
        // The band is main slots 9 to 35: all were unlocked, so Alt+Shift on 12 locks every one of
        // them, while hotbar slot 3 keeps its own lock.
        assertArrayEquals(IntStream.rangeClosed(3, 35).filter(i -> i == 3 || i >= 9).toArray(), playerLocks());
        assertTrue(isPlayerSlotLocked(35));

        release();
        // Unlocking 9 leaves the band mixed; Alt+Shift then unlocks the whole band, so only hotbar
        // slot 3 remains.
        altClick(slot(true, 9));
        hold(LEFT_SHIFT);
        altClick(slot(true, 30));
        assertArrayEquals(new int[] {3}, playerLocks());
        assertFalse(isPlayerSlotLocked(20));
    }

    @Test
    void altShiftClickTogglesEveryStorageSlotOfDoubleChest() {
        class_2595 first = chest(1), second = chest(2);
        player().openHandledScreen(new class_1707(1, player().method_31548(), new class_1258(first, second), 6));
        // With slot 53 of the 54 locked, Alt+Shift on slot 0 clears every lock on both halves;
        // with none locked, the next Alt+Shift locks all 27 slots of each half.
        altClick(slot(false, 53));
        hold(LEFT_SHIFT);
        altClick(slot(false, 0));
        assertArrayEquals(new int[0], chestLocks(first));
        assertArrayEquals(new int[0], chestLocks(second));

        altClick(slot(false, 40));
        int[] all = IntStream.range(0, 27).toArray();
        assertArrayEquals(all, chestLocks(first));
        assertArrayEquals(all, chestLocks(second));
        assertTrue(isContainerSlotLocked(53));
        assertArrayEquals(new int[0], playerLocks());
    }

    /**
     * Alt stays held after the click, so a later hold(LEFT_SHIFT) in the same test adds Shift to
     * Alt.
     */
    private static void altClick(class_1735 slot) {
        hold(LEFT_ALT);
        click(slot, 0);
    }

    private static void drag(class_1735 slot, int button) {
        hover(slot);
        // The drag point is the screen offset 100, 50 plus the slot position plus 8 each way; a
        // slot at 8, 18 is dragged at 116, 76.
        screen().method_25403(100 + slot.field_7873 + 8, 50 + slot.field_7872 + 8, button, 1, 0);
    }

    private static class_2595 chest(int x) {
        return place(new class_2595(new class_2338(x, 64, 0)));
    }

    private static int[] chestLocks(class_2595 chest) {
        // The attachment and the custom data must hold equal tags before the slots are read.
        class_2487 tag = chest.getAttached(LockandOrder.BLOCK_LOCKS_KEY);
        assertEquals(tag, customData(chest));
        return tag.method_10561("locked_slots");
    }

    private static class_2487 customData(class_2595 chest) {
        return chest.method_58693().method_57829(class_9334.field_49628).method_57461().method_10562("oblerix");
    }
}
