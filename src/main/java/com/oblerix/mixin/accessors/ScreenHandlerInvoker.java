/*
 * Mixin generates a bridge that calls class_1703's method_7616 with a stack, an index range and a
 * direction flag, and returns its boolean.
 */
package com.oblerix.mixin.accessors;

import net.minecraft.class_1703;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1703.class)
public interface ScreenHandlerInvoker {
    @Invoker("method_7616")
    boolean lockandorder$invokeInsertItem(class_1799 stack, int startIndex, int endIndex, boolean fromLast);
}
