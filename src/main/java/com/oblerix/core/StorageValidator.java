/*
 * Classifies handlers and slots for locking and sorting: which screens bar container locks, which
 * handlers belong to one backpack mod, and which slots count as storage. Each check uses either
 * instanceof tests or class-name substrings.
 */
package com.oblerix.core;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1708;
import net.minecraft.class_1714;
import net.minecraft.class_1718;
import net.minecraft.class_1723;
import net.minecraft.class_1726;
import net.minecraft.class_1735;
import net.minecraft.class_3705;
import net.minecraft.class_3706;
import net.minecraft.class_3803;
import net.minecraft.class_3858;
import net.minecraft.class_3910;
import net.minecraft.class_3971;
import net.minecraft.class_4862;

public final class StorageValidator {
    // Screens whose container slots are never lockable
    public static boolean isForbiddenHandler(class_1703 handler) {
        // A null handler is not forbidden. Besides the listed handler types, any class whose name
        // contains "CreativeInventory" matches.
        if (handler == null) return false;
        return handler instanceof class_1723 ||
               handler instanceof class_1714 ||
               handler instanceof class_3858 ||
               handler instanceof class_3706 ||
               handler instanceof class_3705 ||
               handler instanceof class_1708 ||
               handler instanceof class_1706 ||
               handler instanceof class_4862 ||
               handler instanceof class_1718 ||
               handler instanceof class_3910 ||
               handler instanceof class_1726 ||
               handler instanceof class_3971 ||
               handler instanceof class_3803 ||
               handler.getClass().getName().contains("CreativeInventory");
    }

    public static boolean isBackpackHandler(class_1703 handler) {
        if (handler == null) return false;
        // Matches only by package substring in the class name.
        return handler.getClass().getName().contains("com.tiviacz.travelersbackpack");
    }

    // Filters out mod upgrade/filter slots and output slots by class name
    public static boolean isStorageSlot(class_1735 slot) {
        // Player-inventory slots always count. Slots from one backpack package count only if their
        // class name contains "BackpackSlotItemHandler". Slots from a second storage-mod family
        // are excluded by upgrade, filter and disabled markers.
        if (slot == null) return false;
        if (slot.field_7871 instanceof class_1661) return true;
        
        String className = slot.getClass().getName();
        if (className.contains("com.tiviacz.travelersbackpack")) {
            return className.contains("BackpackSlotItemHandler");
        }
        if (className.contains("sophisticatedbackpacks") || className.contains("sophisticatedstorage") || className.contains("sophisticatedcore")) {
            return !(className.contains("Upgrade") || 
                     className.contains("Filter") || 
                     className.contains("Disabled") ||
                     className.contains("FilterLogicSlot") ||
                     className.contains("BackpackUpgradeSlot") ||
                     className.contains("StorageContainerMenu$1"));
        }
        // Every other slot is excluded only when its class name contains "Output", "Result" or
        // "DisabledSlot".
        return !(className.contains("Output") || className.contains("Result") || className.contains("DisabledSlot"));
    }
}
