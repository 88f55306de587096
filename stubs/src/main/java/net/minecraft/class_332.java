// Stand-in for the game's DrawContext: records every fill, text and sprite drawn, for reading back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One draw: a fill (x1, y1, x2, y2, colour), a text (x, y, colour, text) or a sprite (x, y, width, height, id). */
    public record Call(String kind, int x1, int y1, int x2, int y2, int color, String text) {}

    public final List<Call> calls = new ArrayList<>();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }
    public int method_51443() { return height; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { calls.add(new Call("fill", x1, y1, x2, y2, color, null)); }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        calls.add(new Call("text", x, y, x, y, color, text));
        return x + text.length() * 6;
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_51433(renderer, text.getString(), x, y, color, true);
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        calls.add(new Call("sprite", x, y, x + width, y + height, 0, sprite.toString()));
    }
}
