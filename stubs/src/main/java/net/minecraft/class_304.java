// Stand-in for the game's KeyBinding: its bound key, and presses queued until read.
package net.minecraft;

public class class_304 {
    private final int key;
    private int timesPressed;

    public class_304(int key) { this.key = key; }

    /** Whether this key is the one bound. */
    public boolean method_1417(int keyCode, int scanCode) { return keyCode == key; }

    public void press() { timesPressed++; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
