/*
 * Wraps a list of item stacks so that a non-empty stack written into a slot LockManager reports
 * locked for this player and inventory is ignored; empty stacks are always written.
 */
package com.oblerix.compat.ironchest;

import com.oblerix.core.LockManager;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_3222;

public class LockedDefaultedList extends class_2371<class_1799> {
    private final class_3222 player;
    private final class_1263 inv;

    public LockedDefaultedList(List<class_1799> delegate, class_3222 player, class_1263 inv) {
        super(delegate, class_1799.field_8037);
        this.player = player;
        this.inv = inv;
    }

    @Override
    public class_1799 set(int index, class_1799 element) {
        if (!element.method_7960() && LockManager.isContainerSlotLocked(player, inv, index)) {
            // Returns the rejected stack, not the slot's old content, and leaves the list
            // untouched.
            return element;
        }
        return super.set(index, element);
    }
}
