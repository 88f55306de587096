package com.oblerix.core;

import net.minecraft.class_2487;

/**
 * Interface for Entities to store lock data.
 */
public interface LockDataHolder {
    /**
     * The prefixed names avoid clashes with members of the classes they are added to.
     */
    class_2487 lockandorder$getLockData();

    void lockandorder$setLockData(class_2487 data);
}
