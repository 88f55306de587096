package com.oblerix.mixin.accessors;

import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Накладка (Accessor) для {@link class_2586} (BlockEntity).
 * Позволяет принудительно вызывать методы сохранения и загрузки данных (NBT)
 * извне, без необходимости использования стандартных механизмов.
 */
@Mixin(class_2586.class)
public interface BlockEntityAccessor {

    /**
     * Инвокер для метода загрузки данных (readNbt).
     * Позволяет явно считать данные из NBT-тега в BlockEntity.
     */
    @Invoker("method_11014")
    void lockandorder$callReadNbt(class_2487 nbt, class_7225.class_7874 registryLookup);

    /**
     * Инвокер для метода сохранения данных (writeNbt).
     * Позволяет явно записать данные BlockEntity в NBT-тег.
     */
    @Invoker("method_11007")
    void lockandorder$callWriteNbt(class_2487 nbt, class_7225.class_7874 registryLookup);
}
