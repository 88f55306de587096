// Stand-in for one of the game's station screen handlers (anvil, furnace, loom, ...) whose container slots are never lockable.
package net.minecraft;

public abstract class class_3706 extends class_1703 {
    protected class_3706(int syncId) { super(syncId); }
}
