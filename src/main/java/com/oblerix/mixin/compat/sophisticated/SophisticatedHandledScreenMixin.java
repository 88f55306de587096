/*
 * Hooks mouse clicks and key presses on class_465 screens, but only when the screen's runtime
 * class name points to a Sophisticated mod. With either shift held, a left click on a storage slot
 * is consumed and replaced by a field_7794 click packet. The server-side slot-click mixin then
 * carries out the move. The field_1869 key is swallowed over a locked slot, using the client lock
 * state in InventoryHighlighter. All other input reaches the normal handler.
 */
package com.oblerix.mixin.compat.sophisticated;

import com.oblerix.client.InventoryHighlighter;
import com.oblerix.core.StorageValidator;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2813;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class SophisticatedHandledScreenMixin {

    @Shadow
    protected class_1735 field_2787;

    @Shadow
    protected abstract class_1703 method_17577();

    @Unique
    private boolean isSophisticatedScreen() {
        // The match is a substring test on the runtime class name, so any screen subclass whose
        // name contains one of these fragments qualifies.
        String className = this.getClass().getName();
        return className.contains("sophisticatedbackpacks") ||
               className.contains("sophisticatedstorage") ||
               className.contains("sophisticatedcore");
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (!isSophisticatedScreen()) return;

        // Shift+ЛКМ: Отправляем QuickMove серверу. Наш глобальный mixin сделает всё остальное.
        long handle = class_310.method_1551().method_22683().method_4490();
        boolean shiftPressed = class_3675.method_15987(handle, GLFW.GLFW_KEY_LEFT_SHIFT) || 
                              class_3675.method_15987(handle, GLFW.GLFW_KEY_RIGHT_SHIFT);

        // The click is claimed only for the left button with either shift key, and only on a
        // hovered slot that StorageValidator accepts.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && shiftPressed) {
            if (field_2787 == null) return;
            if (!StorageValidator.isStorageSlot(field_2787)) return;

            // The click is marked handled before the connection check, so vanilla handling is
            // skipped even when no packet can be sent.
            cir.setReturnValue(true);

            class_1703 handler = this.method_17577();
            class_310 client = class_310.method_1551();
            if (client.method_1562() != null) {
                Int2ObjectMap<class_1799> modifiedSlots = new Int2ObjectArrayMap<>();
                // The packet carries the handler's sync id and revision, the hovered slot's
                // field_7874 id, the button, an empty modified-slot map and a copy of the slot's
                // stack.
                class_2813 packet = new class_2813(
                    handler.field_7763,
                    handler.method_37421(),
                    field_2787.field_7874,
                    button,
                    class_1713.field_7794,
                    field_2787.method_7677().method_7972(),
                    modifiedSlots
                );
                client.method_1562().method_52787(packet);
            }
        }
    }

    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        if (!isSophisticatedScreen()) return;

        // Клавиша Q на заблокированном слоте поглощается
        if (!class_310.method_1551().field_1690.field_1869.method_1417(keyCode, scanCode)) return;
        if (field_2787 == null) return;

        // The inventory type comes from the unwrapped slot, while getCorrectIndex receives the
        // hovered slot itself; a null unwrap leaves the key alone.
        class_1735 baseSlot = InventoryHighlighter.unwrap(field_2787);
        if (baseSlot == null) return;

        int realIdx = InventoryHighlighter.getCorrectIndex(field_2787, this.method_17577());
        // Player-inventory slots are looked up in the player lock table and all other slots in the
        // container table.
        boolean isLocked = (baseSlot.field_7871 instanceof class_1661)
            ? InventoryHighlighter.isPlayerSlotLocked(realIdx)
            : InventoryHighlighter.isContainerSlotLocked(realIdx);

        if (isLocked) {
            // The key press is consumed only for a locked slot; on unlocked slots the drop key
            // behaves as usual.
            cir.setReturnValue(true);
        }
    }
}
