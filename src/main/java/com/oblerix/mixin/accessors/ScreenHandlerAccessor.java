/*
 * Mixin generates a getter for the field_7761 slot list of class_1703; callers cast a handler to
 * this interface.
 */
package com.oblerix.mixin.accessors;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1703.class)
public interface ScreenHandlerAccessor {
    @Accessor("field_7761")
    class_2371<class_1735> lockandorder$getSlots();
}
