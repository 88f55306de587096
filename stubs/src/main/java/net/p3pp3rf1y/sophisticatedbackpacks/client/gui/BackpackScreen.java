// Stand-in for sophisticated backpacks' backpack screen.
package net.p3pp3rf1y.sophisticatedbackpacks.client.gui;

import net.minecraft.class_465;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;

public class BackpackScreen extends class_465<BackpackContainer> {
    public BackpackScreen(BackpackContainer handler) { super(handler); }
}
