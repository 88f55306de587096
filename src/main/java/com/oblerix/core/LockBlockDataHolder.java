package com.oblerix.core;

import net.minecraft.class_2487;

/**
 * Interface added to BlockEntities to hold player lock data.
 */
public interface LockBlockDataHolder {
    /**
     * The block entity mixin never returns null and creates an empty tag on first call.
     */
    class_2487 lockandorder$getLockData();

    void lockandorder$setLockData(class_2487 data);
}
