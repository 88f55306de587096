// Stand-in for traveler's placed backpack block entity, holding the backpack's wrapper.
package com.tiviacz.travelersbackpack.blockentity;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

public class BackpackBlockEntity extends class_2586 {
    public final BackpackWrapper wrapper;

    public BackpackBlockEntity(class_2338 pos) {
        super(pos, null);
        wrapper = new BackpackWrapper(pos);
    }
}
