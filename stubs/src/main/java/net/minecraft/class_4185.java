// Stand-in for the game's ButtonWidget, with its builder.
package net.minecraft;

public class class_4185 implements class_364, class_6379 {
    private final class_2561 message;
    private final class_4241 onPress;
    public final int width;
    private int x;
    private int y;

    private class_4185(class_2561 message, class_4241 onPress, int width) {
        this.message = message;
        this.onPress = onPress;
        this.width = width;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    /**
     * Draws only the message text at the top-left corner; the game draws the button background and
     * centres the text.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { context.method_27535(null, message, x, y, 0xFFFFFFFF); }
    public void method_25306() { onPress.onPress(this); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int width = 150;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46432(int width) { this.width = width; return this; }
        public class_4185 method_46431() { return new class_4185(message, onPress, width); }
    }
}
