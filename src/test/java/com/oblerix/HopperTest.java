package com.oblerix;

import static com.oblerix.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2614;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 12: hoppers follow the locks of the containers they push into and pull from, and their own. */
class HopperTest {
    private static final class_2338 P = new class_2338(0, 1, 0);

    @BeforeEach
    void fresh() { reset(); }

    @Test
    void pushSkipsEmptyLockedSlotsAndFillsLockedStacksFirst() {
        class_2614 hopper = place(new class_2614(P));
        class_2595 chest = place(new class_2595(P.method_10074()));
        lockInScreen(chest, 3, 0, 2, 4);
        chest.method_5447(4, stack(class_1802.DIRT, 1));
        hopper.method_5447(0, stack(class_1802.STONE, 10));

        // Neither an empty locked slot nor one holding another item takes it.
        tick(hopper);
        assertEquals("[0 air, 1 stone, 0 air, 1 dirt]", slots(chest, 0, 1, 2, 4));

        // A locked slot with room takes its item before any unlocked one; a full one diverts nothing.
        chest.method_5447(2, stack(class_1802.STONE, 60));
        tick(hopper);
        tick(hopper);
        assertEquals("[1 stone, 62 stone]", slots(chest, 1, 2));
        chest.method_5447(2, stack(class_1802.STONE, 64));
        tick(hopper);
        assertEquals("[2 stone, 64 stone]", slots(chest, 1, 2));
    }

    @Test
    void hopperKeepsTheLastItemOfItsOwnLockedSlot() {
        class_2614 upper = place(new class_2614(P.method_10084()));
        class_2614 lower = place(new class_2614(P));
        upper.method_5447(0, stack(class_1802.STONE, 2));
        lower.method_5447(0, stack(class_1802.STONE, 1));
        lockStored(upper, 0);
        lockStored(lower, 0);

        // The lower hopper pulls into its locked sample, but never the upper one's last item.
        tick(lower);
        tick(lower);
        assertEquals("[1 stone]", slots(upper, 0));
        assertEquals("[2 stone]", slots(lower, 0));

        // Nor does the upper hopper push it out, or fill the lower one's empty locked slot meanwhile.
        lower.method_5447(0, class_1799.field_8037);
        upper.method_5447(1, stack(class_1802.STONE, 5));
        tick(upper);
        assertEquals("[1 stone, 4 stone]", slots(upper, 0, 1));
        assertEquals("[0 air, 1 stone]", slots(lower, 0, 1));
    }

    @Test
    void lockedSlotIsPulledOnlyIntoAHopperHoldingALockedMatchingSample() {
        class_2614 hopper = place(new class_2614(P));
        class_2595 chest = place(new class_2595(P.method_10084()));
        lockInScreen(chest, 3, 0);
        chest.method_5447(0, stack(class_1802.STONE, 5));

        tick(hopper);
        assertEquals("[0 air]", slots(hopper, 0));
        hopper.method_5447(2, stack(class_1802.STONE, 1));
        tick(hopper);
        assertEquals("[5 stone]", slots(chest, 0));
        assertEquals("[1 stone]", slots(hopper, 2));

        // The pulled item tops up the locked sample (hidden during the tick), not an earlier empty slot.
        lockStored(hopper, 2);
        tick(hopper);
        assertEquals("[4 stone]", slots(chest, 0));
        assertEquals("[0 air, 0 air, 2 stone]", slots(hopper, 0, 1, 2));
    }

    /** One hopper tick, as the world runs it. */
    private static void tick(class_2614 hopper) {
        class_2614.method_31692(server().world, hopper.method_11016(), hopper.method_11010(), hopper);
    }

    /** A hopper's locks as the server stores them on its block entity (there is no hopper screen here). */
    private static void lockStored(class_2586 blockEntity, int... slots) {
        class_2487 locks = new class_2487();
        locks.method_10539("locked_slots", slots);
        blockEntity.setAttached(LockandOrder.BLOCK_LOCKS_KEY, locks);
    }
}
