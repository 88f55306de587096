/*
 * Tests sorting by Alt+middle-click: on a player slot it sorts the main inventory, on a container
 * slot it sorts the open container's storage slots. Locked slots keep their place and are topped
 * up first. The other stacks are merged and laid out by item around them, and the other side's
 * slots stay as they are. Slots that refuse an item are left out, and what no slot can hold goes
 * to the player. A sort sent by a client in a forbidden screen is refused by the server.
 */
package com.oblerix;

import static com.oblerix.Game.*;
import static net.minecraft.class_1802.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.oblerix.network.SortInventoryPayload;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 5: Alt+middle-click sorts the main inventory or the open container's storage slots. */
class SortTest {
    @BeforeEach
    void fresh() { reset(); }

    @Test
    void altMiddleClickSortsMainInventoryAroundLockedSlots() {
        class_1661 inv = player().method_31548();
        put(inv, 0, DIAMOND, 60);
        put(inv, 1, DIRT, 5);
        put(inv, 9, DIRT, 30);
        put(inv, 12, STONE, 10);
        put(inv, 15, STONE, 40);
        put(inv, 20, DIAMOND, 10);
        put(inv, 30, STONE, 64);
        put(inv, 33, STONE, 64);
        put(inv, 35, COBBLESTONE, 3);
        openInventory();
        // Slots 12 and 0 are locked, then the middle click on 20 sorts.
        altClick(slot(true, 12), 0);
        altClick(slot(true, 0), 0);
        altClick(slot(true, 20), 2);
        // Locked 12 and hotbar 0 topped up first; the rest by id from 9 on, around 12; the unlocked hotbar stays.
        assertEquals("64 diamond,5 dirt", items(inv, 0, 2));
        // Stone totals 10 + 40 + 64 + 64 = 178: slot 12 keeps 64, leaving 114 as 64 and 50.
        // Diamond totals 70: hotbar 0 keeps 64, leaving 6. Unlocked hotbar dirt 5 stays put.
        assertEquals("64 stone,50 stone,30 dirt,64 stone,3 cobblestone,6 diamond,-", items(inv, 9, 16));
        assertEquals("-", items(inv, 16, 36).replace(",-", ""));
    }

    @Test
    void sameItemStacksGoLargerFirstThenWithComponentsFirst() {
        class_1661 inv = player().method_31548();
        put(inv, 9, COBBLESTONE, 3).method_57379(class_9334.field_49628, tagged(1));
        put(inv, 10, COBBLESTONE, 7);
        put(inv, 11, COBBLESTONE, 7).method_57379(class_9334.field_49628, tagged(2));
        openInventory();
        altClick(slot(true, 9), 2);
        // The stacks of 7 come before the 3. Between the two 7s, the one with a component comes
        // first, and stacks with different components are not merged.
        assertEquals(tagged(2), inv.method_5438(9).method_57824(class_9334.field_49628));
        assertEquals(tagged(1), inv.method_5438(11).method_57824(class_9334.field_49628));
        assertEquals("7 cobblestone,7 cobblestone,3 cobblestone", items(inv, 9, 12));
    }

    @Test
    void chestSortKeepsLockedSlotAndPlayerSlots() {
        class_2595 chest = place(new class_2595(new class_2338(0, 64, 0)));
        player().openHandledScreen(new class_1707(1, player().method_31548(), chest, 3));
        put(chest, 0, STONE, 10);
        put(chest, 3, DIRT, 20);
        put(chest, 5, STONE, 60);
        put(chest, 8, COBBLESTONE, 5);
        put(player().method_31548(), 0, STONE, 3);
        put(player().method_31548(), 9, DIRT, 7);
        // Stone totals 70: locked slot 0 is topped up to 64 and 6 go to slot 1. The player's stone
        // and dirt take no part in the container sort.
        altClick(slot(false, 0), 0);
        altClick(slot(false, 3), 2);
        assertEquals("64 stone,6 stone,20 dirt,5 cobblestone,-", items(chest, 0, 5));
        assertEquals("-", items(chest, 5, 27).replace(",-", ""));
        assertEquals("3 stone", items(player().method_31548(), 0, 1));
        assertEquals("7 dirt", items(player().method_31548(), 9, 10));
    }

    @Test
    void containerSortLeavesOutSlotsThatRefuseTheItemAndHandsBackWhatNoSlotHolds() {
        class_1277 box = new class_1277(3);
        // Like a mount's saddle and armour slots: the first takes diamonds only, the second one item at most.
        player().openHandledScreen(new class_1703(2) {
            {
                // Quick-move returns an empty stack, so only the sort can move items in this
                // handler.
                method_7621(new class_1735(box, 0, 8, 18) { @Override public boolean method_7680(class_1799 s) { return s.method_7909() == DIAMOND; } });
                method_7621(new class_1735(box, 1, 26, 18) { @Override public int method_7676(class_1799 s) { return 1; } });
                method_7621(new class_1735(box, 2, 44, 18));
            }

            @Override public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
        });
        put(box, 1, DIRT, 1);
        put(box, 2, STONE, 64);
        // Slot 0 takes no stone, slot 1 takes one stone, and slot 2 keeps 63. The dirt fits in
        // neither of those, so it is handed to player slot 0.
        altClick(slot(false, 2), 2);
        assertEquals("-,1 stone,63 stone", items(box, 0, 3));
        assertEquals("1 dirt", items(player().method_31548(), 0, 1));
    }

    @Test
    void containerSortIsRefusedInForbiddenScreen() {
        class_1714 crafting = new class_1714(2, player().method_31548());
        player().openHandledScreen(crafting);
        class_1263 grid = crafting.method_7611(1).field_7871;
        put(grid, 1, DIRT, 5);
        put(grid, 2, STONE, 5);
        // The middle click on the crafting grid is refused on the client.
        altClick(slot(false, 1), 2);
        // A client that sends the container sort anyway is refused by the server.
        ClientPlayNetworking.send(new SortInventoryPayload(false, class_1799.field_8037));
        assertEquals("-,5 dirt,5 stone", items(grid, 0, 3));
    }

    /**
     * Returns the stack read back from the slot so a caller can set a component on it.
     */
    private static class_1799 put(class_1263 inv, int index, class_1792 item, int count) {
        inv.method_5447(index, stack(item, count));
        return inv.method_5438(index);
    }

    /**
     * A custom-data component holding an int array "n", so stacks of the same item can be told
     * apart.
     */
    private static class_9279 tagged(int n) {
        class_2487 tag = new class_2487();
        tag.method_10539("n", new int[] {n});
        return class_9279.method_57456(tag);
    }

    /** Alt+left-click toggles a lock, Alt+middle-click sorts. */
    private static void altClick(class_1735 slot, int button) {
        hold(LEFT_ALT);
        click(slot, button);
        // Alt is released after each click so it does not carry into the next one.
        release();
    }

    private static String items(class_1263 inv, int from, int to) {
        // Joins slots from `from` up to, but not including, `to`, in the same count-and-path form,
        // with "-" for an empty slot.
        return IntStream.range(from, to).mapToObj(inv::method_5438)
                .map(s -> s.method_7960() ? "-" : s.method_7947() + " " + class_7923.field_41178.method_10221(s.method_7909()).method_12832())
                .collect(Collectors.joining(","));
    }
}
