// Stand-in for the game's ScreenHandler: its slots, cursor, insert and slot clicks.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private class_1799 cursor = class_1799.field_8037;
    private int revision;

    protected class_1703(int syncId) { field_7763 = syncId; }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** Main inventory rows from the given top, then the hotbar 58 pixels below it. */
    protected void addPlayerSlots(class_1661 inventory, int top) {
        for (int i = 9; i < 36; i++) method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, top + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, top + 58));
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }
    public abstract class_1799 method_7601(class_1657 player, int slot);
    public class_1799 method_34255() { return cursor; }
    public void method_34254(class_1799 stack) { cursor = stack; }
    public int method_37421() { return revision; }
    /** Sync calls: client and server share this handler here, so there is nothing to send. */
    public void method_34252() { revision++; }
    public void method_37420() { revision++; }
    public void method_7623() {}

    /** Moves the stack into slots start..end-1: first onto stacks of the same item, then into the first empty slot. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean changed = false;
        for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
            class_1735 slot = field_7761.get(i);
            class_1799 held = slot.method_7677();
            if (!held.method_7960() && class_1799.method_31577(stack, held)) {
                int room = slot.method_7676(held) - held.method_7947();
                if (room > 0) {
                    int moved = Math.min(room, stack.method_7947());
                    held.method_7933(moved);
                    stack.method_7934(moved);
                    slot.method_7668();
                    changed = true;
                }
            }
        }
        for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
            class_1735 slot = field_7761.get(i);
            if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                return true;
            }
        }
        return changed;
    }

    /** The game's quick move: the slot's stack into slots start..end-1; the stack as it was, or empty when nothing moved. */
    protected class_1799 quickMoveInto(int index, int start, int end, boolean fromLast) {
        class_1735 slot = method_7611(index);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 original = stack.method_7972();
        if (!method_7616(stack, start, end, fromLast)) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        return original;
    }

    /** A mod handler's own quick move: to the other side's slots in order, onto stacks of the item, then into empty slots. */
    protected class_1799 moveToOtherSide(int index) {
        class_1735 source = method_7611(index);
        class_1799 stack = source.method_7677();
        boolean fromPlayer = source.field_7871 instanceof class_1661;
        for (class_1735 slot : field_7761) {
            class_1799 held = slot.method_7677();
            if ((slot.field_7871 instanceof class_1661) == fromPlayer || held.method_7960() || !class_1799.method_31577(held, stack)) continue;
            int moved = Math.min(stack.method_7947(), slot.method_7676(held) - held.method_7947());
            held.method_7933(moved);
            stack.method_7934(moved);
        }
        for (class_1735 slot : field_7761) {
            if ((slot.field_7871 instanceof class_1661) != fromPlayer && !slot.method_7681() && !stack.method_7960()) slot.method_53512(stack.method_7971(stack.method_7947()));
        }
        source.method_7668();
        return class_1799.field_8037;
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        method_30010(slotIndex, button, actionType, player);
    }

    private void method_30010(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        class_1735 slot = slotIndex >= 0 && slotIndex < field_7761.size() ? field_7761.get(slotIndex) : null;
        switch (actionType) {
            case field_7790 -> {
                if (slot == null) {
                    // Outside the window the game drops the whole cursor on button 0 and one item
                    // otherwise; this stub always drops and clears all of it.
                    if (slotIndex == -999 && !cursor.method_7960()) player.method_7328(cursor, true);
                    if (slotIndex == -999) cursor = class_1799.field_8037;
                    return;
                }
                class_1799 held = slot.method_7677();
                // Unlike the game, neither canTakeItems nor canInsert is checked here, and a slot
                // holding a different item always swaps with the cursor.
                if (cursor.method_7960()) {
                    cursor = held.method_7960() ? class_1799.field_8037 : held.method_7971(button == 0 ? held.method_7947() : (held.method_7947() + 1) / 2);
                    slot.method_7668();
                } else if (held.method_7960() || class_1799.method_31577(held, cursor)) {
                    int room = slot.method_7676(cursor) - held.method_7947();
                    int moved = Math.min(room, button == 0 ? cursor.method_7947() : 1);
                    if (moved <= 0) return;
                    if (held.method_7960()) slot.method_53512(cursor.method_7971(moved));
                    else { held.method_7933(moved); cursor.method_7934(moved); slot.method_7668(); }
                } else {
                    slot.method_53512(cursor);
                    cursor = held;
                }
            }
            case field_7794 -> {
                if (slot == null || !slot.method_7674(player)) return;
                class_1799 moved = method_7601(player, slotIndex);
                while (!moved.method_7960() && moved.method_7909() == slot.method_7677().method_7909()) moved = method_7601(player, slotIndex);
            }
            case field_7791 -> {
                // The game allows only buttons 0-8 and 40 and checks the slot's canInsert and
                // canTakeItems; this stub swaps with any button and checks neither.
                if (slot == null) return;
                class_1661 inventory = player.method_31548();
                class_1799 other = inventory.method_5438(button);
                inventory.method_5447(button, slot.method_7677());
                slot.method_53512(other);
            }
            case field_7795 -> {
                if (slot == null || !cursor.method_7960() || !slot.method_7681()) return;
                class_1799 thrown = slot.method_7677().method_7971(button == 0 ? 1 : slot.method_7677().method_7947());
                slot.method_7668();
                player.method_7328(thrown, true);
            }
            case field_7793 -> {
                if (slot == null || cursor.method_7960() || slot.method_7681()) return;
                // The game also checks canTakeItems and takes partial stacks before full ones;
                // this loop takes from every matching slot in order.
                for (class_1735 other : field_7761) {
                    class_1799 held = other.method_7677();
                    if (held.method_7960() || !class_1799.method_31577(held, cursor)) continue;
                    int moved = Math.min(held.method_7947(), cursor.method_7914() - cursor.method_7947());
                    cursor.method_7933(moved);
                    held.method_7934(moved);
                    other.method_7668();
                }
            }
            case field_7796 -> {
                if (player.method_7337() && slot != null && slot.method_7681() && cursor.method_7960()) {
                    cursor = slot.method_7677().method_7972();
                    cursor.method_7939(cursor.method_7914());
                }
            }
            // QUICK_CRAFT, the game's drag across slots, does nothing in this stub.
            default -> {}
        }
    }
}
