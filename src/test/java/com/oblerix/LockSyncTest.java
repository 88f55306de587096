/*
 * Tests that slot locks show as frames on the HUD, outlive a respawn of the player, and reach the
 * client's InventoryHighlighter when a screen opens or when a server tick finds a screen not yet
 * sent. Locks are set through the static Game helpers with Alt held.
 * InventoryHighlighter.setLockedStates with two empty arrays clears the client's view, so a later
 * assertion shows whether the server sent the state again.
 */
package com.oblerix;

import static com.oblerix.Game.*;
import static com.oblerix.client.InventoryHighlighter.isContainerSlotLocked;
import static com.oblerix.client.InventoryHighlighter.isPlayerSlotLocked;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.oblerix.client.InventoryHighlighter;

import net.minecraft.class_1707;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_332;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 10 and 16: the lock frames on the HUD, locks kept on respawn, the lock state sent on open and on tick. */
class LockSyncTest {
    @BeforeEach
    void fresh() { reset(); }

    @Test
    void hudFramesLockedHotbarSlotAndOffhand() {
        openInventory();
        hold(LEFT_ALT);
        click(slot(true, 2), 0);
        click(slot(true, 40), 0);
        player().closeHandledScreen();
        player().method_31548().method_5447(40, stack(class_1802.STONE, 1));

        class_332 context = new class_332(320, 240);
        client().field_1705.method_1753(context, null);
        // Fills are compared in order: first the frame of hotbar slot 2 at 69 + 40 + 3 = 112 and
        // 221, then the offhand frame at 43 and 221.
        List<class_332.Call> expected = new ArrayList<>(frame(69 + 2 * 20 + 3, 221));
        expected.addAll(frame(40 + 3, 217 + 4));
        assertEquals(expected, fills(context));
        // Only sprite calls are picked out here, so the two sprites are checked apart from the
        // fills above.
        assertEquals(List.of("minecraft:hud/hotbar", "minecraft:hud/hotbar_offhand_left"),
                context.calls.stream().filter(call -> call.kind().equals("sprite")).map(class_332.Call::text).toList());
    }

    @Test
    void respawnKeepsLocksAndOpeningChestSendsState() {
        class_2595 chest = place(new class_2595(new class_2338(0, 64, 0)));
        player().openHandledScreen(new class_1707(1, player().method_31548(), chest, 3));
        hold(LEFT_ALT);
        click(slot(false, 5), 0);
        click(slot(true, 4), 0);
        player().closeHandledScreen();

        // A respawn puts a new player object in place of the old one, so the lock on player slot 4
        // must be carried across; the chest lock on slot 5 is not among playerLocks.
        class_3222 old = player();
        server().respawn();
        assertNotSame(old, player());
        assertArrayEquals(new int[] {4}, playerLocks());

        // With the client's view cleared first, the two assertions below pass only if opening
        // handler 2 sends the lock state again.
        InventoryHighlighter.setLockedStates(new int[0], new int[0]);
        player().openHandledScreen(new class_1707(2, player().method_31548(), chest, 3));
        assertTrue(isContainerSlotLocked(5));
        assertTrue(isPlayerSlotLocked(4));
    }

    @Test
    void tickSendsStateOnlyForAScreenNotYetSent() {
        class_2595 chest = place(new class_2595(new class_2338(0, 64, 0)));
        player().openHandledScreen(new class_1707(1, player().method_31548(), chest, 3));
        hold(LEFT_ALT);
        click(slot(false, 5), 0);

        // The state was already sent when handler 1 opened, so this tick must not send it again.
        InventoryHighlighter.setLockedStates(new int[0], new int[0]);
        server().tick();
        assertFalse(isContainerSlotLocked(5), "sent on open already");

        // A handler opened without method_14235, as some mods do: only the tick sees it.
        player().field_7512 = new class_1707(2, player().method_31548(), chest, 3);
        // This first tick sees an unsent handler and sends its locks; after clearing again, the
        // next tick finds it already sent and stays quiet.
        server().tick();
        assertTrue(isContainerSlotLocked(5));
        InventoryHighlighter.setLockedStates(new int[0], new int[0]);
        server().tick();
        assertFalse(isContainerSlotLocked(5));
    }
}
