// Stand-in for the game's HandledScreen: slots drawn at render, the slot under the mouse focused, clicks and keys sent to the server.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected class_1735 field_2787;
    protected int field_2776 = 100;
    protected int field_2800 = 50;

    public class_465(T handler) { this(handler, class_2561.method_43470("")); }

    public class_465(T handler, class_2561 title) {
        super(title);
        field_2797 = handler;
    }

    public T method_17577() { return field_2797; }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            double x = mouseX - field_2776 - slot.field_7873;
            double y = mouseY - field_2800 - slot.field_7872;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        field_2787 = slotAt(mouseX, mouseY);
        for (class_1735 slot : field_2797.field_7761) method_2385(context, slot);
    }

    /**
     * Draws nothing, unlike the game, which draws the slot's item here.
     */
    private void method_2385(class_332 context, class_1735 slot) {}

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        // Shift is read from a fixed window handle of 1, unlike the game, which asks the client's
        // own window.
        boolean shift = class_3675.method_15987(1L, 340) || class_3675.method_15987(1L, 344);
        method_2383(slot, slot.field_7874, button, button == 2 ? class_1713.field_7796 : shift ? class_1713.field_7794 : class_1713.field_7790);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return true; }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        class_310 client = class_310.method_1551();
        client.field_1761.method_2906(field_2797.field_7763, slot != null ? slot.field_7874 : slotId, button, actionType, client.field_1724);
    }

    /** Q throws the focused stack, 1-9 swap it with that hotbar slot, F with the offhand. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (field_2787 == null) return false;
        // Always sends button 0 to throw one item, unlike the game, which throws the whole stack
        // when Control is held.
        if (keyCode == 81 && field_2787.method_7681()) method_2383(field_2787, field_2787.field_7874, 0, class_1713.field_7795);
        else if (keyCode >= 49 && keyCode <= 57) method_2383(field_2787, field_2787.field_7874, keyCode - 49, class_1713.field_7791);
        else if (keyCode == 70) method_2383(field_2787, field_2787.field_7874, 40, class_1713.field_7791);
        else return false;
        return true;
    }
}
