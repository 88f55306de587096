package com.oblerix.mixin.client;

import com.oblerix.client.InventoryHighlighter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Накладка (Mixin) для {@link class_329} (ингровой интерфейс).
 * Рисует индикаторы заблокированных слотов на хотбаре и на слоте офхенда.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin {

    /**
     * Shadowed so the hook can read the player and the options each frame; the name must match the
     * target field.
     */
    @Shadow
    @Final
    private class_310 field_2035;

    // --- ОТРИСОВКА ЗАМКОВ НА СТАНДАРТНОМ ИНТЕРФЕЙСЕ ХОТБАРА ---

    /**
     * Инжектируемся в метод {@code method_1759}, который отвечает за отрисовку хотбара игроку.
     * Используем {@code HEAD}, чтобы нарисовать замки *до* стандартных иконок ItemStack,
     * имитируя поведение инвентаря.
     */
    @Inject(method = "method_1759", at = @At("HEAD"))
    private void lockandorder$renderHotbarFrames(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // Если игрока нет или интерфейс скрыт - выходим
        if (this.field_2035.field_1724 == null || this.field_2035.field_1690.field_1842) return;

        int width = context.method_51421();
        int height = context.method_51443();

        // Centres the hotbar: 9 slots at 20 px plus borders is 182 px. Example: width 320 and
        // height 240 give xBase 69 and yBase 218, so slot 0 gets its lock at (72, 221) and slot 8
        // at (232, 221).
        int xBase = (width / 2) - 91;
        int yBase = height - 22;

        // Проходимся по 9-ти слотам хотбара
        for (int i = 0; i < 9; i++) {
            // Индексы хотбара в инвентаре Minecraft идут как 0-8.
            // Если слот заблокирован, рисуем замок поверх слота
            if (InventoryHighlighter.isPlayerSlotLocked(i)) {
                // Шаг слотов 20 пикселей, рисуем со смещением +3
                InventoryHighlighter.drawDynamicSlot(context, xBase + (i * 20) + 3, yBase + 3, true);
            }
        }
    }

    // --- ОТРИСОВКА ЗАМКА НА ОФФХЕНД-СЛОТЕ ---

    // Статические константы ID текстурных слотов Minecraft.
    private static final class_2960 lockandorder$OFFHAND_LEFT = class_2960.method_60656("hud/hotbar_offhand_left");
    /**
     * Both sprites are matched so the lock is drawn on whichever side the offhand slot appears.
     * Every other sprite drawn in this method passes through unchanged.
     */
    private static final class_2960 lockandorder$OFFHAND_RIGHT = class_2960.method_60656("hud/hotbar_offhand_right");

    /**
     * Перенаправляем в {@code method_1759} вызовы {@code class_332.method_52706(class_2960, int, int, int, int)}.
     * Хотим нарисовать замок *после* того, как ванильный движок нарисует пустой слот в офхенде.
     * @Redirect позволяет нам легко прочитать ID текстуры, которую пытается нарисовать Minecraft.
     */
    @Redirect(method = "method_1759", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lnet/minecraft/class_2960;IIII)V"))
    private void lockandorder$redirectDrawTexture(class_332 context, class_2960 atlasLocation, int x, int y, int width, int height) {
        // 1. Рисуем оригинальную пустую текстуру слота
        context.method_52706(atlasLocation, x, y, width, height);

        // 2. Если это текстура именно для Офхенда, рисуем поверх замок
        // Проверяем, совпадает ли ID текстуры с текстурой офхенда.
        if (atlasLocation.equals(lockandorder$OFFHAND_LEFT) || atlasLocation.equals(lockandorder$OFFHAND_RIGHT)) {
            // Player inventory index 40 is the offhand, next to 0-8 for the hotbar. The vanilla
            // slot is drawn first, so the lock sits on top of it.
            if (InventoryHighlighter.isPlayerSlotLocked(40)) { // Индекс 40 — это индекс офхенда
                // Смещаем рендер на 3 пикселя вправо и на 4 вниз
                InventoryHighlighter.drawDynamicSlot(context, x + 3, y + 4, true);
            }
        }
    }
}
