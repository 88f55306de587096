// Stand-in for the game's InGameHud: draws the hotbar, and the offhand slot when the offhand holds something.
package net.minecraft;

public class class_329 {
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");
    private static final class_2960 OFFHAND_LEFT = class_2960.method_60656("hud/hotbar_offhand_left");
    private final class_310 field_2035;

    public class_329(class_310 client) { field_2035 = client; }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (!field_2035.field_1690.field_1842) method_1759(context, tickCounter);
    }

    private void method_1759(class_332 context, class_9779 tickCounter) {
        class_746 player = field_2035.field_1724;
        if (player == null) return;
        int center = context.method_51421() / 2;
        context.method_52706(HOTBAR, center - 91, context.method_51443() - 22, 182, 22);
        // Always on the left here; the game puts it on the right for a left-handed main arm.
        if (!player.method_6079().method_7960()) {
            context.method_52706(OFFHAND_LEFT, center - 91 - 29, context.method_51443() - 23, 29, 24);
        }
    }
}
