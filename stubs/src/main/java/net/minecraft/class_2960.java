// Stand-in for the game's Identifier.
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
    /**
     * Unlike the game, invalid characters are not rejected.
     */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }
    @Override public String toString() { return method_12836 + ":" + method_12832; }
}
