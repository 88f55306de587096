package com.oblerix.mixin.accessors;

import net.minecraft.class_1761;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_481.class)
public interface CreativeInventoryScreenAccessor {
    /**
     * Получает ссылку на текущую выбранную вкладку в креативном меню.
     */
    @Accessor("field_2896")
    static class_1761 lockandorder$getSelectedTab() {
        // The Mixin accessor replaces this body, so the throw only runs if the accessor was never
        // applied.
        throw new AssertionError();
    }
}
