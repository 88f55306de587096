/*
 * Finds what owns the inventory behind an open menu: findContainerStack looks for an item stack,
 * such as a worn or held backpack, and findBlockEntity for a class_2586. Both try a fixed sequence
 * of probes and stop at the first hit. Many probes use reflection on other mods' classes, matched
 * by package or class name prefixes, so nothing is compiled against those classes. Each reflective
 * probe runs in its own try block, so a failing probe is logged or ignored instead of ending the
 * lookup. The class keeps no state.
 */
package com.oblerix.core;

import com.oblerix.LockandOrder;
import com.oblerix.mixin.accessors.DoubleInventoryAccessor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public final class ContainerResolver {

    /**
     * Tries the steps below in order and returns the first non-empty stack found, or the shared
     * empty stack. Any argument may be null; each step that needs a null argument skips itself.
     */
    public static class_1799 findContainerStack(class_3222 player, class_1703 handler, class_1263 inv) {
        // 1. Try handlers exposing getWrapper().getBackpackStack()
        try {
            class_1799 fromWrapper = findBackpackFromHandler(handler);
            if (!fromWrapper.method_7960()) return fromWrapper;
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error finding backpack from handler", e);
        }

        // 1.5 Try extracting from Sophisticated Backpacks (IStorageWrapper via Reflection)
        if (handler != null && handler.getClass().getName().startsWith("net.p3pp3rf1y.sophisticatedbackpacks")) {
            try {
                // Try 1: IStorageWrapper field on the handler
                Class<?> clazz = handler.getClass();
                Field wrapperField = null;
                
                // Traverse class hierarchy
                while (clazz != Object.class && wrapperField == null) {
                    for (Field field : clazz.getDeclaredFields()) {
                        if (field.getType().getName().startsWith("net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper")) {
                            wrapperField = field;
                            break;
                        }
                    }
                    clazz = clazz.getSuperclass();
                }

                if (wrapperField != null) {
                    // Needed to read the field when it is not public.
                    wrapperField.setAccessible(true);
                    Object wrapper = wrapperField.get(handler);
                    if (wrapper != null) {
                        // Look for an ItemStack field in the wrapper, then fall back to getBackpackStack
                        for (Field f : wrapper.getClass().getDeclaredFields()) {
                            // Only fields declared on the wrapper's own class are scanned, in
                            // getDeclaredFields order, which Java does not fix; the first
                            // non-empty stack wins.
                            if (class_1799.class.isAssignableFrom(f.getType())) {
                                f.setAccessible(true);
                                try {
                                    class_1799 stack = (class_1799) f.get(wrapper);
                                    if (stack != null && !stack.method_7960()) return stack;
                                } catch (IllegalAccessException ignored) {}
                            }
                        }
                        try {
                            // getMethod, unlike the field scan, also finds public methods
                            // inherited from superclasses.
                            Method getStack = wrapper.getClass().getMethod("getBackpackStack");
                            class_1799 stack = (class_1799) getStack.invoke(wrapper);
                            if (stack != null && !stack.method_7960()) return stack;
                        } catch (Exception ignored) {}
                    }
                }
            } catch (Exception e) {
                LockandOrder.LOGGER.error("Error extracting storageWrapper from handler for backpack", e);
            }

            // Try 2: BackpackContext (extract via reflection)
            try {
                // Runs whenever Try 1 returned nothing, including when it found a wrapper without
                // a usable stack.
                Class<?> clazz = handler.getClass();
                Field contextField = null;
                
                while (clazz != Object.class && contextField == null) {
                    for (Field field : clazz.getDeclaredFields()) {
                        if (field.getType().getName().startsWith("net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContext")) {
                            contextField = field;
                            break;
                        }
                    }
                    clazz = clazz.getSuperclass();
                }

                if (contextField != null) {
                    contextField.setAccessible(true);
                    Object context = contextField.get(handler);
                    if (context != null) {
                        // Try to find storageWrapper (IStorageWrapper) in context by looking for specific interface field
                        Object wrapper = null;
                        for (Field f : context.getClass().getDeclaredFields()) {
                            if (f.getType().getName().startsWith("net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper")) {
                                f.setAccessible(true);
                                wrapper = f.get(context);
                                break;
                            }
                        }
                        
                        // If not found, try getBackpackWrapper(backpackSlotIndex)
                        if (wrapper == null) {
                            try {
                                // Reads a field and calls a method declared on the context's own
                                // class; if either is missing or fails, wrapper stays null and
                                // this path ends.
                                Field slotIndexField = context.getClass().getDeclaredField("backpackSlotIndex");
                                slotIndexField.setAccessible(true);
                                int slotIndex = slotIndexField.getInt(context);
                                
                                Method getWrapper = context.getClass().getDeclaredMethod("getBackpackWrapper", int.class);
                                getWrapper.setAccessible(true);
                                wrapper = getWrapper.invoke(context, slotIndex);
                            } catch (Exception ignored) {}
                        }

                        if (wrapper != null) {
                             // Same two-step lookup as Try 1: a declared stack field first, then
                             // getBackpackStack.
                             for (Field f : wrapper.getClass().getDeclaredFields()) {
                                if (class_1799.class.isAssignableFrom(f.getType())) {
                                    f.setAccessible(true);
                                    try {
                                        class_1799 stack = (class_1799) f.get(wrapper);
                                        if (stack != null && !stack.method_7960()) return stack;
                                    } catch (IllegalAccessException ignored) {}
                                }
                            }
                            try {
                                Method getStack = wrapper.getClass().getMethod("getBackpackStack");
                                class_1799 stack = (class_1799) getStack.invoke(wrapper);
                                if (stack != null && !stack.method_7960()) return stack;
                            } catch (Exception ignored) {}
                        }
                    }
                }
            } catch (Exception e) {
                LockandOrder.LOGGER.error("Error extracting backpack context for item", e);
            }
        }

        // 2. Check Camping Backpack (Chest, Trinkets or Hands)
        try {
            // This step does not depend on the handler, so for any menu the earlier steps could
            // not resolve, a backpack worn or held by the player is returned.
            class_1799 fromCamping = findCampingBackpack(player);
            if (!fromCamping.method_7960()) return fromCamping;
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Error finding camping backpack", e);
        }
        
        // 3. Fallback: first non-empty ItemStack field declared by the inventory's class
        if (inv != null) {
            try {
                // Exact type match only, unlike the isAssignableFrom checks above; an exception on
                // any field ends the whole scan.
                for (Field field : inv.getClass().getDeclaredFields()) {
                    if (field.getType() == class_1799.class) {
                        field.setAccessible(true);
                        class_1799 found = (class_1799) field.get(inv);
                        if (found != null && !found.method_7960()) return found;
                    }
                }
            } catch (Exception ignored) {}
        }

        // Returns the shared empty stack rather than null when nothing matched.
        return class_1799.field_8037;
    }

    /**
     * Expects a public getWrapper() on the handler and a public getBackpackStack() on its result;
     * a missing method or any exception yields the empty stack.
     */
    private static class_1799 findBackpackFromHandler(class_1703 handler) {
        if (handler == null) return class_1799.field_8037;
        try {
            Object wrapper = handler.getClass().getMethod("getWrapper").invoke(handler);
            if (wrapper != null) {
                 return (class_1799) wrapper.getClass().getMethod("getBackpackStack").invoke(wrapper);
            }
        } catch (Exception ignored) {}
        return class_1799.field_8037;
    }

    /**
     * Checks the chest slot, then the trinket helper, then the main hand, then the off hand,
     * returning the first hit; an exception at any point skips the remaining checks.
     */
    private static class_1799 findCampingBackpack(class_3222 player) {
        if (player == null) return class_1799.field_8037;
        try {
            // Check Chest Slot
            class_1799 chest = player.method_6118(class_1304.field_6174);
            if (isBackpack(chest)) return chest;

            // Check Trinkets
            if (FabricLoader.getInstance().isModLoaded("trinkets")) {
                // Loaded by name only when the trinkets mod is present, so the class need not
                // exist otherwise.
                Class<?> trinketHelper = Class.forName("net.satisfy.camping.optional.trinkets.TrinketsHelper");
                Optional<?> opt = (Optional<?>) trinketHelper.getMethod("getEquippedBackpack", class_1309.class).invoke(null, player);
                if (opt != null && opt.isPresent()) {
                    Object tuple = opt.get();
                    // A present result is returned as is, without isBackpack, and the hand checks
                    // below are then not reached.
                    return (class_1799) tuple.getClass().getMethod("getB").invoke(tuple);
                }
            }
            
            // Check Hands
            if (isBackpack(player.method_6047())) return player.method_6047();
            if (isBackpack(player.method_6079())) return player.method_6079();
        } catch (Exception ignored) {}
        return class_1799.field_8037;
    }

    private static boolean isBackpack(class_1799 s) {
        if (s == null || s.method_7960()) return false;
        // Match the camping item classes by name
        String className = s.method_7909().getClass().getName();
        // Matches by substring of the full class name; items whose class has another name fall
        // through to the registry check.
        if (className.contains("net.satisfy.camping.core.world.item.BackpackBlockItem") || 
            className.contains("net.satisfy.camping.core.world.item.EnderpackBlockItem")) return true;
            
        // Otherwise fall back to the registry namespace
        String namespace = class_7923.field_41178.method_10221(s.method_7909()).method_12836();
        // Requires both the camping namespace and method_57826 to hold for class_9334.field_49622;
        // either alone is not enough.
        return namespace.equals("camping") && s.method_57826(class_9334.field_49622);
    }

    /**
     * Checks the inventory itself, then either half of a class_1258, then reflective lookups keyed
     * on the handler's package, and returns null when none match. player is used only for world
     * lookups by position.
     */
    public static class_2586 findBlockEntity(class_1703 handler, class_1263 inv, class_3222 player) {
        if (inv instanceof class_2586 be) return be;
        // The first half is preferred; the second is returned only when the first is not a
        // class_2586.
        if (inv instanceof class_1258 di) {
            class_1263 first = ((DoubleInventoryAccessor) di).lockandorder$getFirst();
            if (first instanceof class_2586 be) return be;
            class_1263 second = ((DoubleInventoryAccessor) di).lockandorder$getSecond();
            if (second instanceof class_2586 be) return be;
        }

        if (handler != null && handler.getClass().getName().startsWith("net.p3pp3rf1y.sophisticatedstorage")) {
            try {
                Class<?> clazz = handler.getClass();
                // Scans every class up the hierarchy and returns the first non-null field
                // assignable to class_2586; a null field does not stop the scan.
                while (clazz != Object.class) {
                    for (Field field : clazz.getDeclaredFields()) {
                        if (class_2586.class.isAssignableFrom(field.getType())) {
                            field.setAccessible(true);
                            class_2586 be = (class_2586) field.get(handler);
                            if (be != null) return be;
                        }
                    }
                    clazz = clazz.getSuperclass();
                }
            } catch (Exception ignored) {}
        }

        if (handler != null && handler.getClass().getName().startsWith("net.p3pp3rf1y.sophisticatedbackpacks")) {
            try {
                Class<?> clazz = handler.getClass();
                Field contextField = null;
                
                while (clazz != Object.class && contextField == null) {
                    for (Field field : clazz.getDeclaredFields()) {
                        if (field.getType().getName().startsWith("net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContext")) {
                            contextField = field;
                            break;
                        }
                    }
                    clazz = clazz.getSuperclass();
                }

                if (contextField != null) {
                    contextField.setAccessible(true);
                    Object context = contextField.get(handler);
                    // Only contexts whose class name contains "Block" are inspected; others leave
                    // this branch without a result.
                    if (context != null && context.getClass().getName().contains("Block")) {
                        // Try getBlockEntity, then getPos, then any BlockPos field
                        try {
                            // The fallbacks are driven by NoSuchMethodException: getPos is tried
                            // only when getBlockEntity does not exist, and the field scan only
                            // when getPos does not exist either; a getBlockEntity that exists but
                            // returns null ends the search here.
                            Method getBlockEntity = context.getClass().getMethod("getBlockEntity");
                            class_2586 be = (class_2586) getBlockEntity.invoke(context);
                            if (be != null) return be;
                        } catch (NoSuchMethodException e) {
                            try {
                                Method getPos = context.getClass().getMethod("getPos");
                                class_2338 pos = (class_2338) getPos.invoke(context);
                                if (pos != null) {
                                    // Returned even when the world has no block entity at that
                                    // position, so the result can be null.
                                    class_2586 blockEntity = player.method_37908().method_8321(pos);
                                    return blockEntity;
                                }
                            } catch (NoSuchMethodException ex) {
                                for (Field field : context.getClass().getDeclaredFields()) {
                                    // Exact type match; the first non-null position field decides
                                    // the result.
                                    if (field.getType() == class_2338.class) {
                                        field.setAccessible(true);
                                        class_2338 pos = (class_2338) field.get(context);
                                        if (pos != null) return player.method_37908().method_8321(pos);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LockandOrder.LOGGER.error("Error extracting backpack context for block", e);
            }
        }

        if (handler != null && handler.getClass().getName().startsWith("com.tiviacz.travelersbackpack")) {
            try {
                Class<?> clazz = handler.getClass();
                while (clazz != Object.class) {
                    // For each field typed by the wrapper prefix, asks the wrapper for
                    // getBackpackPos; a null position lets the scan continue, while a missing
                    // method throws and ends the whole branch with a logged error.
                    for (Field field : clazz.getDeclaredFields()) {
                        if (field.getType().getName().startsWith("com.tiviacz.travelersbackpack.inventory.BackpackWrapper")) {
                            field.setAccessible(true);
                            Object wrapper = field.get(handler);
                            if (wrapper != null) {
                                Method getBackpackPosMethod = wrapper.getClass().getMethod("getBackpackPos");
                                class_2338 pos = (class_2338) getBackpackPosMethod.invoke(wrapper);
                                if (pos != null) {
                                    return player.method_37908().method_8321(pos);
                                }
                            }
                        }
                    }
                    clazz = clazz.getSuperclass();
                }
            } catch (Exception e) {
                LockandOrder.LOGGER.error("Error finding Travelers Backpack BlockEntity", e);
            }
        }


        // Also reached when a reflective branch matched the handler but found nothing.
        return null;
    }
}
