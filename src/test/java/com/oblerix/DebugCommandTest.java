/*
 * Checks that the debug command toggles a slot overlay: the first run prints ON and makes a render
 * of the player inventory colour each slot by category and label each player slot with its index,
 * and the second run, typed without a slash, prints OFF and leaves the render empty.
 */
package com.oblerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** Job 18: /lockandorderdebug turns the debug overlay on and off. */
class DebugCommandTest {
    @Test
    void theCommandTogglesTheOverlayOfSlotCategoriesAndIndexLabels() {
        Game.reset();
        Game.server().runCommand("/lockandorderdebug");
        assertEquals(List.of("Lock & Order DEBUG: §aON"), Game.player().messages);

        Game.openInventory();
        class_1735 hotbar = Game.slot(true, 3);
        class_332 drawn = Game.hover(hotbar);
        // A hotbar slot gets a full-size tinted fill and a text label of its inventory index,
        // drawn 2 pixels in.
        assertTrue(drawn.calls.contains(new class_332.Call("fill", hotbar.field_7873, hotbar.field_7872, hotbar.field_7873 + 16, hotbar.field_7872 + 16, 0x55FF5555, null)));
        assertTrue(drawn.calls.contains(new class_332.Call("text", hotbar.field_7873 + 2, hotbar.field_7872 + 2, hotbar.field_7873 + 2, hotbar.field_7872 + 2, 0xFFFFFFFF, "3")));
        class_1735 offhand = Game.slot(true, 40);
        // The offhand slot gets a fill in another colour.
        assertTrue(drawn.calls.contains(new class_332.Call("fill", offhand.field_7873, offhand.field_7872, offhand.field_7873 + 16, offhand.field_7872 + 16, 0x5500E5FF, null)));
        // The player screen's crafting slots are station slots: coloured, but not labelled.
        class_1735 crafting = Game.screen().method_17577().method_7611(1);
        assertTrue(drawn.calls.contains(new class_332.Call("fill", crafting.field_7873, crafting.field_7872, crafting.field_7873 + 16, crafting.field_7872 + 16, 0x55FF8800, null)));
        // One label for each player inventory slot, indices 0 to 40, and none for the crafting
        // slots.
        assertEquals(36 + 4 + 1, drawn.calls.stream().filter(c -> c.kind().equals("text")).count());

        Game.server().runCommand("lockandorderdebug");
        assertEquals(List.of("Lock & Order DEBUG: §aON", "Lock & Order DEBUG: §cOFF"), Game.player().messages);
        // With the overlay off and the slot unlocked, hovering draws nothing.
        assertTrue(Game.hover(hotbar).calls.isEmpty());
    }
}
