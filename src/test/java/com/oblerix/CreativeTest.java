/*
 * Tests locks in the creative inventory tab, whose slots carry screen ids rather than inventory
 * indices. Each test resets the game, turns creative mode on, selects the inventory tab and opens
 * the creative screen. lock() Alt-clicks the player slot found by screen id, so each test checks
 * that the lock is stored under the real inventory index.
 */
package com.oblerix;

import static com.oblerix.Game.*;
import static net.minecraft.class_1802.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import net.minecraft.class_1661;
import net.minecraft.class_1761;
import net.minecraft.class_481;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 11: the creative inventory screen, whose slots carry screen ids. */
class CreativeTest {
    @BeforeEach
    void openCreativeInventory() {
        reset();
        player().creative = true;
        class_481.selectTab(class_1761.INVENTORY);
        client().method_1507(new class_481(client().field_1724));
    }

    @Test
    void altDeleteClearsEveryUnlockedPlayerSlotAndKeepsLockedOnes() {
        class_1661 inv = player().method_31548();
        int[] filled = {0, 8, 9, 35, 36, 39, 40};
        // Each filled index i holds 1 + i stone, so a kept slot can be told from a cleared one by
        // its count.
        for (int i : filled) inv.method_5447(i, stack(STONE, 1 + i));
        // Screen ids 36, 9, 5 and 45 are inventory indices 0, 9, 39 and 40.
        for (int screenId : new int[] {36, 9, 5, 45}) lock(screenId);
        int[] locked = playerLocks();
        // Sorted so that binarySearch below can test membership.
        Arrays.sort(locked);
        assertArrayEquals(new int[] {0, 9, 39, 40}, locked);

        screen().method_25404(261, 0, 0);
        // A Delete press without Alt must leave every filled slot untouched.
        for (int i : filled) assertFalse(inv.method_5438(i).method_7960(), "Delete alone clears nothing");
        hold(LEFT_ALT);
        screen().method_25404(261, 0, 0);
        release();
        for (int i : filled) {
            boolean kept = Arrays.binarySearch(locked, i) >= 0;
            // For example, index 8 drops from 9 to 0, while locked index 39 keeps 40.
            assertEquals(kept ? 1 + i : 0, inv.method_5438(i).method_7947(), "inventory index " + i);
        }
    }

    @Test
    void lockedSlotRefusesThrowAndSwapWhileUnlockedThrows() {
        class_1661 inv = player().method_31548();
        inv.method_5447(0, stack(STONE, 10));
        inv.method_5447(1, stack(DIRT, 10));
        lock(36);
        // The handler revision is recorded so the test can show that no click was sent.
        int revision = player().field_7498.method_37421();
        hover(slot(true, 36));
        // Q and then the swap key, both pressed on locked screen id 36 (inventory index 0), change
        // neither slot 0 nor slot 1.
        screen().method_25404(81, 0, 0);
        screen().method_25404(50, 0, 0);
        assertEquals(10, inv.method_5438(0).method_7947());
        assertEquals(10, inv.method_5438(1).method_7947());
        assertEquals(0, server().world.entities.size());
        assertEquals(revision, player().field_7498.method_37421(), "the client cancels: nothing reaches the server");

        hover(slot(true, 37));
        // Unlocked screen id 37 (inventory index 1) throws one dirt: 9 remain and one item entity
        // appears.
        screen().method_25404(81, 0, 0);
        assertEquals(9, inv.method_5438(1).method_7947());
        assertEquals(1, server().world.entities.size());
    }

    @Test
    void altClickOnNonPlayerSlotLocksNothingAndStaysAnOrdinaryClick() {
        // Handler slot 1 is not a player inventory slot; it is given 3 dirt.
        player().field_7498.method_7611(1).method_53512(stack(DIRT, 3));
        hold(LEFT_ALT);
        click(slot(false, 1), 0);
        release();
        assertEquals(0, playerLocks().length);
        // The Alt-click acts as an ordinary pick-up, so the cursor carries all 3 dirt and no lock
        // is stored.
        assertEquals(3, player().field_7498.method_34255().method_7947());
    }

    private static void lock(int screenId) {
        hold(LEFT_ALT);
        click(slot(true, screenId), 0);
        release();
    }
}
