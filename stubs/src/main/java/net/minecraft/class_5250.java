// Stand-in for the game's MutableText.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder text;

    public class_5250(String text) { this.text = new StringBuilder(text); }

    public class_5250 method_10852(class_2561 sibling) {
        // Keeps only plain text, dropping the sibling's style, which the game keeps.
        text.append(sibling.getString());
        return this;
    }

    @Override public String getString() { return text.toString(); }
    @Override public String toString() { return getString(); }
}
