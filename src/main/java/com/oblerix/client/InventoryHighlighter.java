/*
 * Draws lock state and an optional debug view over inventory slots on the client. Two sets of
 * locked indices, one for player slots and one for container slots, are replaced wholesale by
 * setLockedStates and read by highlightSlot for each slot it draws. A debug flag, flipped by a
 * registered command, colors each slot by category and prints its resolved index. unwrap and
 * getCorrectIndex are also used by InputHandler, so clicks and drawing resolve the same indices.
 */
package com.oblerix.client;

import com.oblerix.LockandOrder;
import com.oblerix.core.StorageValidator;
import com.oblerix.mixin.accessors.CreativeInventoryScreenAccessor;
import com.oblerix.mixin.accessors.CreativeSlotAccessor;
import com.oblerix.mixin.accessors.SlotAccessor;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_481;
import net.minecraft.class_746;

public final class InventoryHighlighter {
    /**
     * Static and client-wide; only the debug command changes it.
     */
    private static boolean debugEnabled = false;
    /**
     * Player indices follow getCorrectIndex's 0–40 scheme; container indices are slot method_34266
     * values.
     */
    private static final Set<Integer> lockedPlayerSlots = new HashSet<>();
    private static final Set<Integer> lockedContainerSlots = new HashSet<>();

    /**
     * Debug colors packed as 0xAARRGGBB, all with a 0x55 top byte, passed straight to
     * method_25294.
     */
    private static final int COLOR_HOTBAR = 0x55_FF_55_55;
    private static final int COLOR_MAIN = 0x55_33_AA_33;
    private static final int COLOR_ARMOR = 0x55_FF_FF_44;
    private static final int COLOR_OFFHAND = 0x55_00_E5_FF;
    private static final int COLOR_CREATIVE_MISC = 0x55_FF_55_FF;
    private static final int COLOR_STORAGE = 0x55_44_44_FF;
    private static final int COLOR_VANILLA_INTERACTIVE = 0x55_FF_88_00;

    private InventoryHighlighter() {}

    public static void highlightSlot(class_332 context, class_1735 slot, class_1703 handler, int x, int y) {
        try {
            class_310 client = class_310.method_1551();
            class_746 player = client.field_1724;
            if (player == null) return;
            class_1735 baseSlot = unwrap(slot);
            if (baseSlot == null) return;
            // Passes the original slot, not baseSlot, because getCorrectIndex needs it to do its
            // own unwrapping and creative checks.
            int realIdx = getCorrectIndex(slot, handler);
            boolean isStorage = StorageValidator.isStorageSlot(baseSlot);
            if (debugEnabled) {
                int debugColor = determineSlotColor(baseSlot, handler, player);
                context.method_25294(x, y, x + 16, y + 16, debugColor);
                boolean isCreativeInventory = (handler instanceof class_481.class_483);
                boolean isInteractive = StorageValidator.isForbiddenHandler(handler);
                if (baseSlot.field_7871 instanceof class_1661) {
                    // In a class_1723 handler, player-inventory slots whose index falls outside
                    // 0–40 get no label.
                    boolean isCraftingSlot = (handler instanceof class_1723) && (realIdx < 0 || realIdx > 40);
                    if (!isCraftingSlot) {
                        context.method_51433(client.field_1772, String.valueOf(realIdx), x + 2, y + 2, 0xFFFFFFFF, false);
                    }
                } else if (!isInteractive && !isCreativeInventory && isStorage) {
                    context.method_51433(client.field_1772, String.valueOf(realIdx), x + 2, y + 2, 0xFF00FFFF, false);
                }
            }
            // Lock marks apply only to storage slots; the inventory type picks the player or
            // container set.
            if (isStorage) {
                boolean isLocked = (baseSlot.field_7871 instanceof class_1661) ? isPlayerSlotLocked(realIdx) : isContainerSlotLocked(realIdx);
                // In debug mode the fill is skipped so the category color stays visible; the frame
                // is drawn either way.
                if (isLocked) drawDynamicSlot(context, x, y, !debugEnabled);
            }
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error highlighting slot", e);
        }
    }

    public static void drawDynamicSlot(class_332 context, int x, int y, boolean drawOverlay) {
        int frameColor = LockandOrder.CONFIG.frameColor;
        int fillColor = LockandOrder.CONFIG.fillColor;
        // Config colors whose top byte is zero get a default alpha: the frame becomes opaque, the
        // fill gets 0x60. E.g. fill 0x00FF0000 becomes 0x60FF0000, while 0x20FF0000 is kept.
        int finalFrameColor = ((frameColor >> 24) & 0xFF) == 0 ? frameColor | 0xFF000000 : frameColor;
        int finalFillColor = ((fillColor >> 24) & 0xFF) == 0 ? fillColor | 0x60000000 : fillColor;
        if (drawOverlay) context.method_25294(x, y, x + 16, y + 16, finalFillColor);
        // Four 1-pixel strips along the top, bottom, left and right edges of the 16×16 box form
        // the frame.
        context.method_25294(x, y, x + 16, y + 1, finalFrameColor);
        context.method_25294(x, y + 15, x + 16, y + 16, finalFrameColor);
        context.method_25294(x, y, x + 1, y + 16, finalFrameColor);
        context.method_25294(x + 15, y, x + 16, y + 16, finalFrameColor);
    }

    /**
     * Player slots are colored by index range, with any index outside 0–40 using the interactive
     * color. For other slots the creative check comes first, so it wins over the forbidden-handler
     * and storage checks.
     */
    private static int determineSlotColor(class_1735 slot, class_1703 handler, class_1657 player) {
        if (slot.field_7871 instanceof class_1661) {
            int idx = getCorrectIndex(slot, handler);
            if (idx >= 0 && idx <= 8) return COLOR_HOTBAR;
            if (idx >= 9 && idx <= 35) return COLOR_MAIN;
            if (idx >= 36 && idx <= 39) return COLOR_ARMOR;
            if (idx == 40) return COLOR_OFFHAND;
            return COLOR_VANILLA_INTERACTIVE;
        }
        if (handler instanceof class_481.class_483) return COLOR_CREATIVE_MISC;
        if (StorageValidator.isForbiddenHandler(handler)) return COLOR_VANILLA_INTERACTIVE;
        if (!StorageValidator.isStorageSlot(slot)) return COLOR_VANILLA_INTERACTIVE;
        return COLOR_STORAGE;
    }

    public static int getCorrectIndex(class_1735 slot, class_1703 handler) {
        class_1735 base = unwrap(slot);
        // -1 marks an unresolvable slot; the lock lookups never report -1 as locked.
        if (base == null || base.field_7871 == null) return -1;
        if (handler instanceof class_481.class_483 && !(base.field_7871 instanceof class_1661)) return -1;
        // Player slots use the index exposed through SlotAccessor; other slots use method_34266.
        int idx = (base.field_7871 instanceof class_1661) ? ((SlotAccessor) base).lockandorder$getRealIndex() : base.method_34266();
        if (handler instanceof class_481.class_483 && base.field_7871 instanceof class_1661) {
            class_310 client = class_310.method_1551();
            if (client.field_1755 instanceof class_481 creativeScreen) {
                class_1761 currentTab = CreativeInventoryScreenAccessor.lockandorder$getSelectedTab();
                // The creative inventory tab uses screen slot ids; map them back to player inventory indices
                if (currentTab != null && currentTab.method_47312() == class_1761.class_7916.field_41053) {
                    // Applies only when the selected tab's method_47312 equals
                    // class_7916.field_41053. E.g. screen id 38 gives 2, id 5 gives 39, id 8 gives
                    // 36, id 45 gives 40; other ids pass through unchanged.
                    if (idx >= 36 && idx <= 44) return idx - 36;
                    if (idx >= 5 && idx <= 8) return 39 - (idx - 5);
                    if (idx == 45) return 40;
                }
            }
        }
        return idx;
    }

    public static void registerDebugCommand() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("lockandorderdebug")
                        .requires(src -> src.method_9259(0))
                        .executes(ctx -> {
                            debugEnabled = !debugEnabled;
                            // §a and §c are formatting codes that color the status green or red.
                            String status = debugEnabled ? "§aON" : "§cOFF";
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Lock & Order DEBUG: " + status), false);
                            return 1;
                        })
        ));
    }

    public static class_1735 unwrap(class_1735 slot) {
        // Matches by class name rather than by type, so any slot class whose name contains
        // CreativeSlot is cast to CreativeSlotAccessor.
        if (slot != null && slot.getClass().getName().contains("CreativeSlot")) {
            return ((CreativeSlotAccessor) slot).lockandorder$getWrappedSlot();
        }
        return slot;
    }

    /**
     * Both sets are cleared and refilled, so a state omitted from the arrays counts as unlocked;
     * duplicate indices collapse.
     */
    public static void setLockedStates(int[] playerSlots, int[] containerSlots) {
        lockedPlayerSlots.clear();
        for (int i : playerSlots) lockedPlayerSlots.add(i);
        lockedContainerSlots.clear();
        for (int i : containerSlots) lockedContainerSlots.add(i);
    }

    public static boolean isDebugEnabled() { return debugEnabled; }
    public static boolean isPlayerSlotLocked(int index) { return index != -1 && lockedPlayerSlots.contains(index); }
    public static boolean isContainerSlotLocked(int index) { return index != -1 && lockedContainerSlots.contains(index); }
}
