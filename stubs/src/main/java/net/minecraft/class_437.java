// Stand-in for the game's Screen.
package net.minecraft;

public class class_437 {
    protected final class_2561 field_22785;

    protected class_437(class_2561 title) { field_22785 = title; }

    public class_2561 method_25440() { return field_22785; }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    /** Whether a Control key is held. */
    public static boolean method_25441() {
        // Checks only the Control keys, unlike the game, which checks the Command keys on macOS
        // instead.
        long window = class_310.method_1551().method_22683().method_4490();
        return class_3675.method_15987(window, 341) || class_3675.method_15987(window, 345);
    }
}
