/*
 * Generated getter for the int field_7875 of class_1735, reached by casting a slot to this
 * interface.
 */
package com.oblerix.mixin.accessors;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1735.class)
public interface SlotAccessor {
    @Accessor("field_7875")
    int lockandorder$getRealIndex();
}
