// Stand-in for the game's GameOptions: the drop and swap-hands keys, and the hidden-HUD flag.
package net.minecraft;

public class class_315 {
    public final class_304 field_1869 = new class_304(81);
    public final class_304 field_1831 = new class_304(70);
    public boolean field_1842;
}
