package com.oblerix.mixin.accessors;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The creative screen's slot class is package-private, so it is named by target.
 */
@Mixin(targets = "net/minecraft/class_481$class_484")
public interface CreativeSlotAccessor {
    /**
     * The slot this creative slot wraps.
     */
    @Accessor("field_2898")
    class_1735 lockandorder$getWrappedSlot();
}
