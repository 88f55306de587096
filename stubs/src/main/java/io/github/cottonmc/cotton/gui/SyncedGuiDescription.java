// Stand-in for LibGui's synced screen handler: its own shift-click tries the other side's slots one by one.
package io.github.cottonmc.cotton.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class SyncedGuiDescription extends class_1703 {
    protected class_1661 playerInventory;
    protected final class_1263 blockInventory;

    /** The block inventory's slots, then the player's main inventory and hotbar. */
    public SyncedGuiDescription(int syncId, class_1661 playerInventory, class_1263 blockInventory) {
        super(syncId);
        this.playerInventory = playerInventory;
        this.blockInventory = blockInventory;
        for (int i = 0; i < blockInventory.method_5439(); i++) method_7621(new class_1735(blockInventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addPlayerSlots(playerInventory, 84);
    }

    /**
     * A block-inventory stack goes to the player, walking its slots backwards (hotbar first). A player stack goes to the block
     * inventory, and what it can't take goes between the main inventory and the hotbar. Each walk: onto existing stacks, then
     * into empty slots.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 source = method_7611(index);
        class_1799 stack = source.method_7677();
        if (stack.method_7960()) return class_1799.field_8037;
        if (!(source.field_7871 instanceof class_1661)) insertItem(stack, slot -> slot.field_7871 instanceof class_1661, true, player);
        else if (!insertItem(stack, slot -> slot.field_7871 == blockInventory, false, player)) {
            boolean fromHotbar = source.method_34266() < 9;
            insertItem(stack, slot -> slot.field_7871 instanceof class_1661 && slot.method_34266() < 9 != fromHotbar, false, player);
        }
        source.method_7668();
        return class_1799.field_8037;
    }

    /** True when the whole stack went in. */
    private boolean insertItem(class_1799 stack, Predicate<class_1735> into, boolean walkBackwards, class_1657 player) {
        List<class_1735> slots = new ArrayList<>(field_7761);
        if (walkBackwards) Collections.reverse(slots);
        for (class_1735 slot : slots) if (into.test(slot) && !stack.method_7960()) insertIntoExisting(stack, slot, player);
        for (class_1735 slot : slots) if (into.test(slot) && !stack.method_7960()) insertIntoEmpty(stack, slot);
        return stack.method_7960();
    }

    private boolean insertIntoExisting(class_1799 toInsert, class_1735 slot, class_1657 player) {
        class_1799 held = slot.method_7677();
        if (held.method_7960() || !class_1799.method_31577(held, toInsert)) return false;
        int moved = Math.min(toInsert.method_7947(), slot.method_7676(held) - held.method_7947());
        if (moved <= 0) return false;
        held.method_7933(moved);
        toInsert.method_7934(moved);
        slot.method_7668();
        return true;
    }

    private boolean insertIntoEmpty(class_1799 toInsert, class_1735 slot) {
        if (slot.method_7681() || !slot.method_7680(toInsert)) return false;
        slot.method_53512(toInsert.method_7971(Math.min(toInsert.method_7947(), slot.method_7676(toInsert))));
        return true;
    }
}
