// Stand-in for the game's PlayerEntity: its inventory, its own screen handler and the open one.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    protected final class_1661 inventory;
    public final class_1723 field_7498;
    public class_1703 field_7512;
    public boolean creative;

    /** With another player given, this one shares its inventory and screen handler, as client and server do here. */
    protected class_1657(class_1937 world, class_1657 sharedWith) {
        super(world);
        inventory = sharedWith != null ? sharedWith.inventory : new class_1661(this);
        field_7498 = sharedWith != null ? sharedWith.field_7498 : new class_1723(inventory);
        field_7512 = field_7498;
    }

    public class_1661 method_31548() { return inventory; }
    public boolean method_7337() { return creative; }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot.inventoryIndex < 0 ? inventory.field_7545 : slot.inventoryIndex);
    }

    /** Drops one item of the selected stack, or all of it. */
    public boolean method_7290(boolean entireStack) {
        class_1799 selected = inventory.method_5438(inventory.field_7545);
        if (selected.method_7960()) return false;
        method_7328(selected.method_7971(entireStack ? selected.method_7947() : 1), true);
        return true;
    }

    /** Throws a stack into the world as an item entity. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 entity = new class_1542(world, x, y + 1.5, z, stack);
        world.entities.add(entity);
        return entity;
    }
}
