// Stand-in for the game's CreativeInventoryScreen on its inventory tab: creative slots wrap the player's own handler slots, by screen id.
package net.minecraft;

public class class_481 extends class_485<class_481.class_483> {
    private static class_1761 field_2896 = class_1761.INVENTORY;

    public class_481(class_1657 player) { super(new class_483(player), class_2561.method_43470("")); }

    public static void selectTab(class_1761 tab) { field_2896 = tab; }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return super.method_25404(keyCode, scanCode, modifiers); }

    /** On the inventory tab a click acts on the server player's own handler, whose slot ids the creative slots keep. */
    @Override
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        class_310 client = class_310.method_1551();
        client.field_1761.method_2906(0, slot != null ? slot.field_7874 : slotId, button, actionType, client.field_1724);
    }

    public static class class_483 extends class_1703 {
        public class_483(class_1657 player) {
            super(0);
            for (class_1735 slot : player.field_7498.field_7761) method_7621(new class_484(slot, slot.field_7874, slot.field_7873, slot.field_7872));
        }

        @Override
        public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
    }

    static class class_484 extends class_1735 {
        final class_1735 field_2898;

        class_484(class_1735 slot, int invSlot, int x, int y) {
            super(slot.field_7871, invSlot, x, y);
            field_2898 = slot;
        }

        @Override public class_1799 method_7677() { return field_2898.method_7677(); }
        @Override public void method_53512(class_1799 stack) { field_2898.method_53512(stack); }
    }
}
