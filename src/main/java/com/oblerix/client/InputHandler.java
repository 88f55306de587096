/*
 * Turns mouse clicks made while Alt is held in an inventory screen into lock and sort requests
 * sent to the server. handleMouseClick unwraps creative slots through InventoryHighlighter,
 * resolves the slot's index the same way the highlighter draws it, and sends one of three
 * payloads: a sort for Alt+middle click, a bulk toggle for Alt+Shift+left click, or a single
 * toggle for Alt+left click. It returns true only when a payload was sent.
 */
package com.oblerix.client;

import com.oblerix.LockandOrder;
import com.oblerix.core.StorageValidator;
import com.oblerix.network.BulkTogglePayload;
import com.oblerix.network.SortInventoryPayload;
import com.oblerix.network.ToggleSlotLockPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_481;

import org.lwjgl.glfw.GLFW;

public final class InputHandler {
    private InputHandler() {}

    /**
     * Polls the live key state of the game window, so the result reflects keys held at the moment
     * of the call, either left or right Alt.
     */
    public static boolean isAltPressed() {
        long handle = class_310.method_1551().method_22683().method_4490();
        return class_3675.method_15987(handle, GLFW.GLFW_KEY_LEFT_ALT) || class_3675.method_15987(handle, GLFW.GLFW_KEY_RIGHT_ALT);
    }
    public static boolean isShiftPressed() {
        long handle = class_310.method_1551().method_22683().method_4490();
        return class_3675.method_15987(handle, GLFW.GLFW_KEY_LEFT_SHIFT) || class_3675.method_15987(handle, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /**
     * True only for Delete pressed while either Alt key is down.
     */
    public static boolean isCleanupCombo(int keyCode) {
        return keyCode == GLFW.GLFW_KEY_DELETE && isAltPressed();
    }

    public static boolean handleMouseClick(class_1703 handler, class_1735 focusedSlot, int button) {
        if (focusedSlot == null) return false;
        try {
            class_1735 baseSlot = InventoryHighlighter.unwrap(focusedSlot);
            // Slots with no backing inventory cannot be classified, so the click is left alone.
            if (baseSlot == null || baseSlot.field_7871 == null) return false;
            boolean isPlayer = baseSlot.field_7871 instanceof class_1661;
            boolean isCreative = handler instanceof class_481.class_483;
            // In the creative screen only player-inventory slots are handled; other slots return
            // false without sending anything.
            if (isCreative && !isPlayer) return false;

            boolean alt = isAltPressed();
            boolean shift = isShiftPressed();
            // May be -1 when the index cannot be resolved.
            int invIdx = InventoryHighlighter.getCorrectIndex(focusedSlot, handler);
            class_1799 cursorStack = handler.method_34255().method_7972();

            // Player slots sort the player inventory; container slots sort only when the handler
            // is not forbidden and the slot passes the storage check.
            if (button == GLFW.GLFW_MOUSE_BUTTON_MIDDLE && alt) {
                if (isPlayer || (!StorageValidator.isForbiddenHandler(handler) && StorageValidator.isStorageSlot(baseSlot))) {
                    ClientPlayNetworking.send(new SortInventoryPayload(isPlayer, cursorStack));
                    return true;
                }
                return false;
            }

            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && alt && shift) {
                if (!isPlayer && !StorageValidator.isStorageSlot(baseSlot)) return false;
                List<Integer> targets = new ArrayList<>();
                if (isPlayer) {
                    // The clicked index selects its whole range: e.g. index 20 yields the 27
                    // indices 9–35, and 40 yields just 40. An index outside 0–40, such as -1,
                    // leaves the list empty, so nothing is sent.
                    if (invIdx >= 0 && invIdx <= 8) { for (int i = 0; i <= 8; i++) targets.add(i); }
                    else if (invIdx >= 9 && invIdx <= 35) { for (int i = 9; i <= 35; i++) targets.add(i); }
                    else if (invIdx >= 36 && invIdx <= 39) { for (int i = 36; i <= 39; i++) targets.add(i); }
                    else if (invIdx == 40) { targets.add(40); }
                } else {
                    if (!StorageValidator.isForbiddenHandler(handler)) {
                        // Collects every storage slot in the handler backed by the same inventory
                        // object as the clicked slot, by each slot's method_34266 index.
                        for (class_1735 s : handler.field_7761) {
                            if (s.field_7871 == baseSlot.field_7871 && StorageValidator.isStorageSlot(s)) {
                                targets.add(s.method_34266());
                            }
                        }
                    }
                }
                if (!targets.isEmpty()) {
                    ClientPlayNetworking.send(new BulkTogglePayload(targets, isPlayer, cursorStack));
                    return true;
                }
                return false;
            }

            // Checked after the bulk branch, which always returns, so Alt+Shift+left never reaches
            // this single toggle.
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && alt && (isPlayer || StorageValidator.isStorageSlot(baseSlot))) {
                ClientPlayNetworking.send(new ToggleSlotLockPayload(invIdx, isPlayer, cursorStack));
                return true;
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Critical error in InputHandler", e);
        }
        return false;
    }
}
