// Stand-in for the game's KeyBinding: presses queued until read.
package net.minecraft;

public class class_304 {
    private int timesPressed;

    public void press() { timesPressed++; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
