package com.oblerix.mixin.core;

import com.oblerix.LockandOrder;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Copies lock data from a broken block entity onto the portable-container item it dropped.
 */
@Mixin(net.minecraft.class_2248.class)
public class BlockDropMixin {

    /**
     * Runs at TAIL, after the drop exists, so the item entity can be found nearby.
     */
    @Inject(method = "method_9556", at = @At("TAIL"), remap = true)
    private void lockandorder$afterBreakTransfer(net.minecraft.class_1937 world, net.minecraft.class_1657 player,
            net.minecraft.class_2338 pos, net.minecraft.class_2680 state,
            net.minecraft.class_2586 blockEntity,
            net.minecraft.class_1799 tool, CallbackInfo ci) {

        // Server only; nothing is transferred when field_9236 is set.
        if (world.field_9236)
            return; // Client-side check
        if (blockEntity == null)
            return;

        try {
            // 1. Get locks from BE (Attached or Legacy Component)
            net.minecraft.class_2487 locks = blockEntity.getAttached(LockandOrder.BLOCK_LOCKS_KEY);

            // Fallback: check the custom data component
            if (locks == null || locks.method_33133()) {
                var comp = blockEntity.method_58693().method_57829(net.minecraft.class_9334.field_49628);
                if (comp != null) {
                    var tag = comp.method_57461();
                    if (tag.method_10545("oblerix")) {
                        locks = tag.method_10562("oblerix");
                    }
                }
            }

            if (locks == null || locks.method_33133())
                return;

            final net.minecraft.class_2487 finalLocks = locks.method_10553();

            // 2. Find the newly created item entity
            // It should be near the block position
            net.minecraft.class_238 box = new net.minecraft.class_238(pos).method_1014(1.5);
            // The box reaches 1.5 blocks past pos on each side, and every item entity inside it
            // holding the broken block's item is a candidate.
            List<net.minecraft.class_1542> entities = world.method_8390(net.minecraft.class_1542.class, box,
                    e -> e.method_6983().method_7909() == state.method_26204().method_8389());

            for (net.minecraft.class_1542 itemEntity : entities) {
                net.minecraft.class_1799 stack = itemEntity.method_6983();
                // Check if it's a portable container (Shulker, Backpack, etc)
                if (lockandorder$isPortableContainer(stack)) {
                    // 3. Apply locks to the item itself
                    net.minecraft.class_2487 root = new net.minecraft.class_2487();
                    var current = stack.method_57824(net.minecraft.class_9334.field_49628);
                    if (current != null) {
                        root = current.method_57461();
                    }

                    // Existing custom data on the item is kept; only the "oblerix" key is
                    // written.
                    root.method_10566("oblerix", finalLocks.method_10553());
                    stack.method_57379(net.minecraft.class_9334.field_49628,
                            net.minecraft.class_9279.method_57456(root));

                    // Update the item entity with the modified stack
                    itemEntity.method_6979(stack);
                    // Only the first portable container found gets the locks, even if several lie
                    // in range.
                    break; // Found our target
                }
            }

        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error transferring lock data from broken block", e);
        }
    }

    /**
     * Path heuristic: ids containing "shulker" or "backpack", or items with field_49622, qualify.
     * Ids with "chest" (unless also "shulker"), "barrel" or "furnace" never qualify, e.g.
     * "trapped_chest".
     */
    @Unique
    private boolean lockandorder$isPortableContainer(net.minecraft.class_1799 stack) {
        if (stack.method_7960())
            return false;
        // Simple heuristic based on the item id path
        String path = net.minecraft.class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        if (path.contains("chest") && !path.contains("shulker"))
            return false;
        if (path.contains("barrel") || path.contains("furnace"))
            return false;

        return path.contains("shulker") || path.contains("backpack") || stack.method_57826(net.minecraft.class_9334.field_49622)
                || stack.method_7909().getClass().getName().toLowerCase().contains("backpack");
    }
}
