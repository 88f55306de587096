package com.oblerix;

import static com.oblerix.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.oblerix.client.InventoryHighlighter;
import com.tiviacz.travelersbackpack.blockentity.BackpackBlockEntity;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;

import io.github.cottonmc.cotton.gui.SyncedGuiDescription;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;

import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2813;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.client.gui.BackpackScreen;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import net.satisfy.camping.core.world.item.BackpackBlockItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** Jobs 21-24: the screens and containers of other mods, through their stand-ins. */
class CompatTest {
    @BeforeEach
    void fresh() { reset(); }

    /** Job 21: LibGui's own shift-click walks the player slots backwards, hotbar first. */
    @Nested
    class LibGui {
        @BeforeEach
        void open() { player().openHandledScreen(new SyncedGuiDescription(1, inv(), new class_1277(9))); }

        @Test
        void shiftClickTopsUpTheLockedMainStackBeforeTheHotbarStack() {
            // Main slot 9 is locked with 20 stone, and hotbar slot 0 has 10: all 30 moved stone
            // top up slot 9 to 50, and the hotbar stack is untouched.
            altClick(slot(true, 9));
            inv().method_5447(9, stack(class_1802.STONE, 20));
            inv().method_5447(0, stack(class_1802.STONE, 10));
            assertEquals(50, moveIn(30, 9));
            assertEquals(10, count(0));
        }

        @Test
        void aFullLockedStackNoLongerHoldsBackTheHotbarStack() {
            altClick(slot(true, 9));
            inv().method_5447(9, stack(class_1802.STONE, 64));
            inv().method_5447(0, stack(class_1802.STONE, 10));
            // Locked slot 9 is full at 64, so the 10 stone land on hotbar slot 0, giving 20.
            assertEquals(20, moveIn(10, 0));
        }

        @Test
        void anEmptyLockedSlotAndTheHotbarStayEmptyWhileAnUnlockedMainSlotIsFree() {
            // With slot 35 locked and empty, the backwards walk passes it and puts the 10 stone
            // into slot 34; neither slot 35 nor hotbar slot 8 gets any.
            altClick(slot(true, 35));
            assertEquals(10, moveIn(10, 34));
            assertEquals(0, count(35));
            assertEquals(0, count(8));
        }

        @Test
        void lockedEmptyMainSlotsDoNotCountAsFreeSoTheHotbarTakesTheStack() {
            // Alt+Shift on one main slot locks every main slot, 9 to 35, which the 27 stored locks
            // confirm.
            hold(LEFT_ALT, LEFT_SHIFT);
            click(slot(true, 20), 0);
            release();
            assertEquals(27, playerLocks().length);
            // No main slot counts as free, so the stone goes to hotbar slot 8, the first hotbar
            // slot the backwards walk meets.
            assertEquals(10, moveIn(10, 8));
        }

        @Test
        void withTheBlockInventoryFullAMainStackShiftClicksOntoTheHotbarStackThoughAMainSlotIsFree() {
            // The nine block slots are filled with 64 dirt each, so a shift-click from the player
            // has no room in the container and moves within the player inventory.
            for (int i = 0; i < 9; i++) slot(false, i).method_53512(stack(class_1802.DIRT, 64));
            altClick(slot(true, 20));
            inv().method_5447(20, stack(class_1802.STONE, 30));
            inv().method_5447(9, stack(class_1802.STONE, 10));
            inv().method_5447(0, stack(class_1802.STONE, 5));
            // The 10 stone in main slot 9 join the 5 on hotbar slot 0, giving 15, even though
            // unlocked main slots are free.
            shiftClick(slot(true, 9));
            assertEquals(0, count(9));
            assertEquals(15, count(0));
        }

        /** Shift-clicks that many stone in the block inventory's first slot; the count then at the player slot. */
        private int moveIn(int stone, int index) {
            // Puts the stone through the slot itself, so the container's own storage holds it
            // before the shift-click.
            slot(false, 0).method_53512(stack(class_1802.STONE, stone));
            shiftClick(slot(false, 0));
            return count(index);
        }
    }

    /** Job 22: a sophisticated backpack, in the player's inventory, open in its own screen. */
    @Nested
    class Sophisticated {
        private class_1799 backpack;

        @BeforeEach
        void open() {
            backpack = stack(BackpackWrapper.BACKPACK, 1);
            // The backpack item sits in player slot 35, and its wrapper is what the container
            // edits, so locks are expected on this same stack object.
            inv().method_5447(35, backpack);
            BackpackContainer handler = new BackpackContainer(1, inv(), new BackpackWrapper(backpack));
            player().openHandledScreen(handler);
            // A client screen is set as well, so the rendering and key tests have a screen to act
            // on.
            client().method_1507(new BackpackScreen(handler));
        }

        @Test
        void altClickStoresTheLockOnTheBackpackItem() {
            altClick(slot(false, 3));
            // The lock is stored on the item, and the client highlighter also reports container
            // slot 3 as locked.
            assertArrayEquals(new int[] {3}, locks(backpack));
            assertTrue(InventoryHighlighter.isContainerSlotLocked(3));
        }

        @Test
        void theRenderPassFramesLockedSlotsAtTheirScreenPosition() {
            altClick(slot(false, 3));
            class_1735 locked = slot(false, 3);
            class_1735 free = slot(false, 4);
            var calls = hover(locked).calls;
            // The screen is drawn at offset (100, 50), as mouseAt assumes; a call starting at the
            // slot's corner with height 1 is the top frame strip.
            assertTrue(calls.stream().anyMatch(c -> c.x1() == 100 + locked.field_7873 && c.y1() == 50 + locked.field_7872 && c.y2() == c.y1() + 1));
            // No draw call starts at the unlocked slot's x.
            assertFalse(calls.stream().anyMatch(c -> c.x1() == 100 + free.field_7873));
        }

        @Test
        void shiftClickMovesWithTheLockRulesBothWays() {
            quickMovesWithTheLockRules();
            // After the shared scenario, storage slots 0 and 1 are empty again; slot 0 is locked
            // here.
            altClick(slot(false, 0));
            inv().method_5447(20, stack(class_1802.COBBLESTONE, 5));
            // The 5 cobblestone from main slot 20 pass locked empty slot 0 and land in slot 1.
            shiftClick(slot(true, 20));
            assertTrue(slot(false, 0).method_7677().method_7960());
            assertEquals(5, slot(false, 1).method_7677().method_7947());
        }

        @Test
        void shiftClickLeavesALockedStorageStackWhereItIs() {
            slot(false, 0).method_53512(stack(class_1802.STONE, 16));
            altClick(slot(false, 0));
            shiftClick(slot(false, 0));
            assertEquals(16, slot(false, 0).method_7677().method_7947());
        }

        /**
         * Alt+Shift toggles all nine storage slots at once, 0 to 8, all stored on the backpack;
         * the click does not move the 5 cobblestone.
         */
        @Test
        void altShiftClickTogglesEveryStorageSlotStoredOnTheBackpackAndMovesNothing() {
            slot(false, 0).method_53512(stack(class_1802.COBBLESTONE, 5));
            hold(LEFT_ALT, LEFT_SHIFT);
            click(slot(false, 0), 0);
            release();
            assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, locks(backpack));
            assertEquals(5, slot(false, 0).method_7677().method_7947());
        }

        @Test
        void qIsSwallowedOnALockedSlotAndPassesOnAnUnlockedOne() {
            slot(false, 0).method_53512(stack(class_1802.STONE, 5));
            slot(false, 1).method_53512(stack(class_1802.STONE, 5));
            altClick(slot(false, 0));
            hover(slot(false, 0));
            // The key press returns true, so it counts as handled, and the locked stack keeps all
            // 5 items.
            assertTrue(screen().method_25404(81, 0, 0));
            assertEquals(5, slot(false, 0).method_7677().method_7947());
            hover(slot(false, 1));
            screen().method_25404(81, 0, 0);
            // On the unlocked slot the same key drops one item: 4 remain and one item entity
            // appears.
            assertEquals(4, slot(false, 1).method_7677().method_7947());
            assertEquals(1, server().world.entities.size());
        }

        @Test
        void aQuickMoveClickOutsideTheSlotsIsIgnored() {
            class_1703 handler = screen().method_17577();
            // A quick-move click packet with slot index -999, outside the slots list, must be
            // handled without an exception.
            assertDoesNotThrow(() -> client().method_1562().method_52787(new class_2813(handler.field_7763, handler.method_37421(), -999, 0, class_1713.field_7794, class_1799.field_8037, new Int2ObjectArrayMap<>())));
        }

        @Test
        void theUpgradeSlotIsNotLockable() {
            // Handler slot 9 is the upgrade slot, so Alt-clicking it stores no lock, and locks()
            // returns an empty array.
            altClick(screen().method_17577().method_7611(9));
            assertArrayEquals(new int[0], locks(backpack));
        }
    }

    /** Job 23: a traveler's backpack, worn or placed. */
    @Nested
    class TravelersBackpack {
        @Test
        void quickMoveGoesThroughTheLockAwareMove() {
            // A menu over a wrapper built from null must still run the same lock-aware quick move
            // as the sophisticated backpack.
            player().openHandledScreen(new BackpackBaseMenu(1, inv(), new com.tiviacz.travelersbackpack.inventory.BackpackWrapper(null)));
            quickMovesWithTheLockRules();
        }

        @Test
        void aPlacedBackpackKeepsItsLocksOnTheBlockEntityAtItsPosAndItsToolSlotIsNotLockable() {
            // A placed backpack keeps its locks as an attachment on its block entity, not on an
            // item.
            BackpackBlockEntity placed = place(new BackpackBlockEntity(new class_2338(3, 64, 7)));
            player().openHandledScreen(new BackpackBaseMenu(1, inv(), placed.wrapper));
            // Handler slot 9 is the tool slot here: Alt-clicking it attaches nothing at all.
            altClick(screen().method_17577().method_7611(9));
            assertNull(placed.getAttached(LockandOrder.BLOCK_LOCKS_KEY));
            altClick(slot(false, 2));
            // Container slot 2 then becomes the only stored lock, and the client highlighter
            // reports the same slot.
            assertArrayEquals(new int[] {2}, placed.getAttached(LockandOrder.BLOCK_LOCKS_KEY).method_10561("locked_slots"));
            assertTrue(InventoryHighlighter.isContainerSlotLocked(2));
        }
    }

    /** Job 24: a camping backpack, worn on the chest or held, open over its inventory. */
    @Nested
    class Camping {
        @Test
        void wornOnTheChestItCarriesTheLocksOfItsContainer() {
            // The backpack at player index 38 is worn on the chest and receives the lock from the
            // open container.
            assertArrayEquals(new int[] {2}, locks(lockWithBackpackAt(38)));
        }

        @Test
        void heldWhileTheChestHoldsSomethingElseItCarriesTheLocks() {
            // With a diamond at index 38, the backpack held at index 0 takes the locks instead.
            inv().method_5447(38, stack(class_1802.DIAMOND, 1));
            assertArrayEquals(new int[] {2}, locks(lockWithBackpackAt(0)));
        }

        private class_1799 lockWithBackpackAt(int index) {
            class_1799 backpack = stack(BackpackBlockItem.BACKPACK, 1);
            inv().method_5447(index, backpack);
            // The screen opens over a plain nine-slot inventory, yet the lock lands on the
            // backpack stack returned below.
            player().openHandledScreen(new class_1707(1, inv(), new class_1277(9), 1));
            altClick(slot(false, 2));
            return backpack;
        }
    }

    /**
     * In the open backpack screen, with main slot 9 locked: 6 stone top up the hotbar stack before
     * the main one, and 10 dirt pass the locked empty slot 9 for slot 10 rather than the hotbar.
     */
    private static void quickMovesWithTheLockRules() {
        // Traced: main slot 9 is locked and empty, hotbar slot 0 and main slot 11 hold 60 stone
        // each, and storage slots 0 and 1 hold 6 stone and 10 dirt.
        altClick(slot(true, 9));
        inv().method_5447(0, stack(class_1802.STONE, 60));
        inv().method_5447(11, stack(class_1802.STONE, 60));
        slot(false, 0).method_53512(stack(class_1802.STONE, 6));
        slot(false, 1).method_53512(stack(class_1802.DIRT, 10));
        // Of the 6 stone, 4 bring hotbar slot 0 to 64 and 2 bring slot 11 to 62.
        shiftClick(slot(false, 0));
        // The dirt skips locked slot 9 and fills slot 10; hotbar slot 1 stays empty.
        shiftClick(slot(false, 1));
        assertEquals(64, count(0));
        assertEquals(62, count(11));
        assertEquals(0, count(9));
        assertEquals(10, count(10));
        assertEquals(0, count(1));
    }

    private static class_1661 inv() { return player().method_31548(); }
    /**
     * The count of the stack at a player inventory index; an empty stack gives 0.
     */
    private static int count(int index) { return inv().method_5438(index).method_7947(); }


    /** The lock indices stored on an item under its custom data "oblerix". */
    private static int[] locks(class_1799 item) {
        class_9279 data = item.method_57824(class_9334.field_49628);
        // Items without custom data count as having no locks, rather than failing the lookup.
        return data == null ? new int[0] : data.method_57461().method_10562("oblerix").method_10561("locked_slots");
    }
}
