package com.oblerix.mixin.accessors;

import net.minecraft.class_1258;
import net.minecraft.class_1263;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Накладка для получения доступа к внутренним полям двойного инвентаря (сундуки).
 * Позволяет расширению получать прямые ссылки на два инвентаря (например, левый и правый блок сундука),
 * даже если они обернуты в одну общую структуру Minecraft.
 */
@Mixin(class_1258.class)
public interface DoubleInventoryAccessor {

    /**
     * Прямой доступ к первой части двойного сундука (например, левой).
     * Возвращает инвентарь, связанный с этой половиной блока.
     */
    @Accessor("field_5769")
    class_1263 lockandorder$getFirst();

    /**
     * Прямой доступ ко второй части двойного сундука (например, правой).
     * Возвращает инвентарь, связанный с этой половиной блока.
     */
    @Accessor("field_5771")
    class_1263 lockandorder$getSecond();
}
