// Stand-in for the game's ComponentType.
package net.minecraft;

public record class_9331<T>(String name) {}
