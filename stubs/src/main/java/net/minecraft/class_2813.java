// Stand-in for the game's ClickSlotC2SPacket.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

public record class_2813(int syncId, int revision, int slot, int button, class_1713 actionType, class_1799 stack,
        Int2ObjectMap<class_1799> modifiedStacks) implements class_2596 {}
