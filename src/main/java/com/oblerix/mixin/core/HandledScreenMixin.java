/*
 * Adds slot locking to container screens on the client by drawing lock highlights, filtering slot
 * clicks, and toggling locks when the mouse is dragged with Left Alt held. Mouse presses go first
 * to InputHandler, which may consume them, and slot actions are then checked against
 * InventoryHighlighter's lock state. During a left-button drag with Left Alt down, each newly
 * hovered lockable slot sends one ToggleSlotLockPayload. lastDraggedSlot keeps a slot from
 * toggling again while the cursor stays on it.
 */
package com.oblerix.mixin.core;

import com.oblerix.client.InputHandler;
import com.oblerix.client.InventoryHighlighter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for HandledScreen (Client-side).
 * Handles visual highlighting of locked slots, interaction blocking, and
 * dragging logic.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenMixin<T extends class_1703> {
    /**
     * The screen's handler, whose slots and cursor stack feed the lock lookups and the payload.
     */
    @Shadow
    @Final
    protected T field_2797;
    /**
     * The hovered slot, which is used both for the click record and as the drag target.
     */
    @Shadow
    protected class_1735 field_2787;
    /**
     * The screen origin, added to slot-relative coordinates when highlights are drawn after
     * rendering.
     */
    @Shadow
    public int field_2776;
    @Shadow
    public int field_2800;

    /**
     * The last slot toggled by a drag or consumed by a click. The drag handler compares against it
     * so each slot toggles once per pass, and any drag with another button resets it.
     */
    @Unique
    private class_1735 lockandorder$lastDraggedSlot = null;

    /**
     * Intercepts mouse clicks to enforce slot locking.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void lockandorder$handleClicks(double mouseX, double mouseY, int button,
            CallbackInfoReturnable<Boolean> cir) {
        // When InputHandler consumes the press, the screen's own click handling is skipped, and
        // recording the slot keeps the drag handler from toggling it right after the click.
        if (InputHandler.handleMouseClick(this.field_2797, this.field_2787, button)) {
            this.lockandorder$lastDraggedSlot = this.field_2787; // Prevent click + drag overlap
            cir.setReturnValue(true);
        }
    }

    /**
     * Highlights locked slots while the vanilla screen draws each slot.
     */
    @Inject(method = "method_2385", at = @At("HEAD"))
    private void lockandorder$onDrawSlot(class_332 context, class_1735 slot, CallbackInfo ci) {
        // slot.x and slot.y are relative to GUI
        InventoryHighlighter.highlightSlot(context, slot, this.field_2797, slot.field_7873, slot.field_7872);
    }

    /**
     * Blocks interactions with locked slots on the client to prevent desync/jerks
     * with the server.
     */
    @Inject(method = "method_2383", at = @At("HEAD"), cancellable = true)
    private void lockandorder$preventClientJerk(class_1735 slot, int slotId, int button,
            class_1713 actionType, CallbackInfo ci) {
        if (slot == null)
            return;

        // Left Alt is held for lock dragging: suppress vanilla slot clicks
        long handle = class_310.method_1551().method_22683().method_4490();
        // The key state is read straight from the window on every click.
        if (class_3675.method_15987(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_ALT)) {
            ci.cancel();
            return;
        }

        // Player slots and container slots are checked in separate lock tables using this index.
        int realIdx = InventoryHighlighter.getCorrectIndex(slot, this.field_2797);
        boolean canBeLocked = slot.field_7871 instanceof class_1661 ||
                com.oblerix.core.StorageValidator.isStorageSlot(slot);

        // Returning here also ends the check before the offhand rule below.
        if (!canBeLocked)
            return;

        boolean isLocked = (slot.field_7871 instanceof class_1661) ? InventoryHighlighter.isPlayerSlotLocked(realIdx)
                : InventoryHighlighter.isContainerSlotLocked(realIdx);

        // Plain pickups stay allowed on locked slots, and pickup-all is not filtered by this
        // method.
        if (isLocked) {
            // Block Shift-click, Drop (Q), and Hotbar Swaps (Number keys)
            if (actionType == class_1713.field_7794 || actionType == class_1713.field_7795 ||
                    actionType == class_1713.field_7791) {
                ci.cancel();
            }
        }

        // Special block for swapping with a locked offhand
        if (actionType == class_1713.field_7791) {
            if (button == 40 && InventoryHighlighter.isPlayerSlotLocked(40)) {
                ci.cancel();
            }
        }
    }

    @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
    private void lockandorder$handleMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY,
            CallbackInfoReturnable<Boolean> cir) {
        // Stop tracking if not left button
        if (button != org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Clearing the tracker lets the next left drag toggle the same slot again.
            this.lockandorder$lastDraggedSlot = null;
            return;
        }

        long handle = class_310.method_1551().method_22683().method_4490();
        if (class_3675.method_15987(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_ALT)) {
            // Acts only when a slot is hovered and it is not the slot toggled last.
            if (this.field_2787 != lockandorder$lastDraggedSlot && this.field_2787 != null) {
                // The inventory and storage checks use the unwrapped slot, while the index lookup
                // below uses the hovered slot.
                class_1735 baseSlot = InventoryHighlighter.unwrap(this.field_2787);
                if (baseSlot == null || baseSlot.field_7871 == null)
                    return;

                boolean isPlayer = baseSlot.field_7871 instanceof class_1661;
                boolean isStorage = com.oblerix.core.StorageValidator.isStorageSlot(baseSlot);

                if (isPlayer || isStorage) {
                    // In the creative screen's handler, only player slots can be toggled.
                    if (this.field_2797 instanceof class_481.class_483 && !isPlayer)
                        return;

                    int invIdx = InventoryHighlighter.getCorrectIndex(this.field_2787,
                            this.field_2797);
                    // With -1 nothing is sent, and the drag passes on to the screen.
                    if (invIdx != -1) {
                        this.lockandorder$lastDraggedSlot = this.field_2787;
                        // A copy of the cursor stack is sent with the payload.
                        net.minecraft.class_1799 currentCursor = this.field_2797.method_34255().method_7972();
                        net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                                new com.oblerix.network.ToggleSlotLockPayload(invIdx, isPlayer, currentCursor));
                        // Returning true skips the screen's own drag handling for this event.
                        cir.setReturnValue(true);
                    }
                }
            }
        }
    }

    /**
     * Draws lock highlights over the whole screen after rendering.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void lockandorder$onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Only apply additional rendering for Sophisticated Backpacks
        String className = this.getClass().getName();
        // Screen classes whose name contains "sophisticated" get a second highlight pass over all
        // slots, converted from slot-relative to screen coordinates.
        if (className.contains("sophisticated")) {
            if (this.field_2797 == null)
                return;
            for (class_1735 slot : this.field_2797.field_7761) {
                // With an origin x of 100 and a slot x of 8, the highlight is drawn at 108.
                InventoryHighlighter.highlightSlot(context, slot, this.field_2797, this.field_2776 + slot.field_7873,
                        this.field_2800 + slot.field_7872);
            }
        }
    }
}
