/*
 * Tests that locked slots keep their items against each way items move: the drop key, number-key
 * swaps and shift-clicks in a screen, actions sent straight to the server handler, the swap-hands
 * key, shift-click routing out of a chest, smart insert into a container, item pickups, and the
 * drop and swap-hands keys outside any screen. Locks are set by Alt+left-click. The handler
 * revision shows whether a client action reached the server, and the world's entity list counts
 * dropped items.
 */
package com.oblerix;

import static com.oblerix.Game.*;
import static net.minecraft.class_1802.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oblerix.client.InventoryHighlighter;

import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 6-9: locked slots in screens, smart insert, pickups, and the drop and swap-hands keys. */
class ProtectionTest {
    @BeforeEach
    void fresh() { reset(); }

    @Test
    void lockedSlotRefusesShiftClickDropAndNumberKeyWhileUnlockedActs() {
        put(inv(), 9, STONE, 10);
        put(inv(), 10, DIRT, 10);
        openInventory();
        altClick(slot(true, 9));
        // The revision is taken after locking, so an unchanged value means none of the three
        // actions reached the server.
        int revision = revision();
        dropSwapAndShiftClick(slot(true, 9));
        assertEquals("10 stone", at(9));
        assertEquals(0, server().world.entities.size());
        assertEquals(revision, revision(), "the client cancels: nothing reaches the server");

        // On unlocked slot 10, Q drops one dirt, leaving 9 and one entity. The 2 key moves those 9
        // to hotbar slot 1, and the shift-click from slot 1 sends them back to the first empty
        // main slot, 10.
        dropSwapAndShiftClick(slot(true, 10));
        shiftClick(slot(true, 1));
        assertEquals("9 dirt", at(10));
        assertEquals("-", at(1));
        assertEquals(1, server().world.entities.size());
    }

    @Test
    void serverRefusesOnLockedSlotAndResendsState() {
        put(inv(), 9, STONE, 10);
        openInventory();
        altClick(slot(true, 9));
        // Each action type goes to the server handler directly, past the client's checks. The
        // stone stays, the cleared client view shows slot 9 locked again, and the revision grows,
        // so the server answered with fresh state.
        for (class_1713 action : new class_1713[] {class_1713.field_7794, class_1713.field_7795, class_1713.field_7791}) {
            InventoryHighlighter.setLockedStates(new int[0], new int[0]);
            int revision = revision();
            player().field_7512.method_7593(9, 1, action, player());
            assertEquals("10 stone", at(9), action.name());
            assertTrue(InventoryHighlighter.isPlayerSlotLocked(9), action.name());
            assertTrue(revision() > revision, action.name());
        }
        // Hotbar slot 1 is still empty, so no action moved the stone there.
        assertEquals("-", at(1));
    }

    @Test
    void lockedOffhandRefusesSwapAndLeftAltSuppressesClicks() {
        put(inv(), 9, STONE, 10);
        put(inv(), 40, DIRT, 1);
        openInventory();
        altClick(slot(true, 40));
        int revision = revision();
        hover(slot(true, 9));
        key(70);
        assertEquals(revision, revision(), "the client cancels");
        // Sent with button 40 straight to the server, the swap with the locked offhand is refused
        // as well.
        player().field_7512.method_7593(9, 40, class_1713.field_7791, player());
        // While Alt is held, the right click and the 2 key change nothing, and the cursor stays
        // empty.
        hold(LEFT_ALT);
        click(slot(true, 9), 1);
        key(50);
        release();
        assertEquals("10 stone", at(9));
        assertEquals("1 dirt", at(40));
        assertEquals("-", at(1));
        assertTrue(player().field_7512.method_34255().method_7960());

        // Once the offhand is unlocked, the same key swaps slot 9 and slot 40.
        altClick(slot(true, 40));
        hover(slot(true, 9));
        key(70);
        assertEquals("1 dirt", at(9));
        assertEquals("10 stone", at(40));
    }

    @Test
    void shiftClickOutOfChestTopsUpHotbarThenFillsFirstUnlockedEmptyMainSlot() {
        class_2595 chest = openChest();
        // Hotbar slot 4 is topped up first: 64 = 60 + 4. The remaining 60 pass locked empty slot 9
        // and fill slot 10, and no other hotbar slot receives any.
        put(chest, 0, STONE, 64);
        put(inv(), 4, STONE, 60);
        altClick(slot(true, 9));
        shiftClick(slot(false, 0));
        assertEquals("64 stone", at(4));
        assertEquals("-", at(9));
        assertEquals("60 stone", at(10));
        for (int i = 0; i < 9; i++) if (i != 4) assertEquals("-", at(i));
    }

    @Test
    void smartInsertTopsUpHotbarBeforeMainAndSkipsLockedEmptyContainerSlots() {
        put(inv(), 0, STONE, 60);
        put(inv(), 9, STONE, 60);
        openInventory();
        // The 5 stone put in the container slot split as 4 to top up hotbar slot 0 to 64 and 1
        // onto main slot 9, which becomes 61.
        put(player().field_7498.method_7611(1).field_7871, 1, STONE, 5);
        shiftClick(slot(false, 1));
        assertEquals("64 stone", at(0));
        assertEquals("61 stone", at(9));

        class_2595 chest = openChest();
        put(chest, 1, STONE, 10);
        // Chest slots 0 and 1 are locked. The 64 stone from hotbar slot 0 skip empty locked slot
        // 0, give 54 to top up locked slot 1 to 64, and put the last 10 in slot 2.
        altClick(slot(false, 0));
        altClick(slot(false, 1));
        shiftClick(slot(true, 0));
        assertEquals("-", at(chest, 0));
        assertEquals("64 stone", at(chest, 1));
        assertEquals("10 stone", at(chest, 2));
    }

    @Test
    void pickupSkipsLockedEmptySlotAndIsRefusedWhenOnlyLockedOnesAreEmpty() {
        openInventory();
        // Locked empty slot 0 is skipped, so all 5 stone go to slot 1 and the item entity is left
        // empty.
        altClick(slot(true, 0));
        class_1542 first = pickUp(STONE);
        assertEquals("-", at(0));
        assertEquals("5 stone", at(1));
        assertTrue(first.method_6983().method_7960());

        // Slots 2 to 35 are filled, so only locked slot 0 is empty: the pickup is refused and the
        // entity stays in the world with all 5 items.
        for (int i = 2; i < 36; i++) put(inv(), i, DIRT, 64);
        class_1542 refused = pickUp(COBBLESTONE);
        assertEquals("-", at(0));
        assertEquals(5, refused.method_6983().method_7947());
        assertTrue(server().world.entities.contains(refused));
    }

    @Test
    void dropAndSwapHandsKeysRespectLockedSelectedSlotAndOffhand() {
        put(inv(), 0, STONE, 10);
        put(inv(), 40, DIRT, 1);
        // With selected slot 0 locked, neither the drop key nor the swap-hands key moves anything.
        toggleLocks(0);
        press(true);
        press(false);
        assertEquals("10 stone", at(0));
        assertEquals(0, server().world.entities.size());

        // Toggling 0 and 40 unlocks 0 and locks 40: the swap is refused by the offhand lock, but
        // one stone can now be dropped.
        toggleLocks(0, 40);
        press(false);
        assertEquals("1 dirt", at(40));
        press(true);
        assertEquals("9 stone", at(0));
        assertEquals(1, server().world.entities.size());

        // With the offhand unlocked too, the swap-hands key exchanges the 9 stone and the 1 dirt.
        toggleLocks(40);
        press(false);
        assertEquals("1 dirt", at(0));
        assertEquals("9 stone", at(40));

        // With Control held the drop key throws the whole selected stack.
        put(inv(), 0, STONE, 10);
        hold(LEFT_CONTROL);
        press(true);
        release();
        assertEquals("-", at(0));
    }

    /**
     * The server handler's revision number, compared before and after an action.
     */
    private static int revision() { return player().field_7512.method_37421(); }

    private static void key(int code) { screen().method_25404(code, 0, 0); }


    private static class_1661 inv() { return player().method_31548(); }

    private static void put(class_1263 inv, int index, class_1792 item, int count) { inv.method_5447(index, stack(item, count)); }

    private static String at(int index) { return at(inv(), index); }

    private static String at(class_1263 inv, int index) {
        var s = inv.method_5438(index);
        // A stack is shown as its count and item path, such as "10 stone", or "-" when empty.
        return s.method_7960() ? "-" : s.method_7947() + " " + class_7923.field_41178.method_10221(s.method_7909()).method_12832();
    }


    /** With the mouse over the slot: Q, the 2 key (swap with hotbar 1), then a shift-click. */
    private static void dropSwapAndShiftClick(class_1735 slot) {
        hover(slot);
        key(81);
        key(50);
        shiftClick(slot);
    }

    private static class_2595 openChest() {
        class_2595 chest = place(new class_2595(new class_2338(0, 64, 0)));
        player().openHandledScreen(new class_1707(1, inv(), chest, 3));
        return chest;
    }

    private static class_1542 pickUp(class_1792 item) {
        // Each pickup offers a stack of 5, and the entity is returned so the test can read what it
        // still holds.
        class_1542 entity = new class_1542(server().world, 0, 0, 0, stack(item, 5));
        server().world.entities.add(entity);
        entity.method_5694(player());
        return entity;
    }

    /** Alt+clicks the player slots in the inventory screen, then closes it. */
    private static void toggleLocks(int... indices) {
        openInventory();
        // Each listed slot is flipped, so a slot that is already locked becomes unlocked.
        for (int i : indices) altClick(slot(true, i));
        player().closeHandledScreen();
    }

    /** The drop key or the swap-hands key is pressed, then the client ticks. */
    private static void press(boolean drop) {
        (drop ? client().field_1690.field_1869 : client().field_1690.field_1831).press();
        // The client tick handles the pressed key.
        client().method_1574();
    }
}
