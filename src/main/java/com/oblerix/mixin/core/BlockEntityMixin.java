/*
 * Attaches a lock value to every block entity through a mixin, and carries it through the entity's
 * save and load calls. The getter and setter share one field with the two injected hooks: the save
 * hook writes the field out under "oblerix_player_locks", and the load hook rebuilds it from that
 * key or from other key layouts.
 */
package com.oblerix.mixin.core;

import com.oblerix.core.LockBlockDataHolder;

import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2586.class)
public abstract class BlockEntityMixin implements LockBlockDataHolder {

    /**
     * Stays null until the getter, the setter or a load fills it; null means there is nothing to
     * save.
     */
    @Unique
    private class_2487 lockandorder$lockData = null;

    @Override
    public class_2487 lockandorder$getLockData() {
        // Created lazily, so the getter never returns null.
        if (this.lockandorder$lockData == null) {
            this.lockandorder$lockData = new class_2487();
        }
        return this.lockandorder$lockData;
    }

    @Override
    public void lockandorder$setLockData(class_2487 data) {
        // The stored value comes from calling method_10553 on the argument, so a null argument
        // throws.
        this.lockandorder$lockData = data.method_10553();
    }

    // Write the lock data into the block entity's NBT
    @Inject(method = "method_11007", at = @At("TAIL"))
    private void lockandorder$writeNbt(class_2487 nbt, class_7225.class_7874 registryLookup, CallbackInfo ci) {
        // The key is written only when the field is non-null and method_33133 returns false.
        if (this.lockandorder$lockData != null && !this.lockandorder$lockData.method_33133()) {
            nbt.method_10566("oblerix_player_locks", this.lockandorder$lockData);
        }
    }

    // Read the lock data back from the block entity's NBT
    @Inject(method = "method_11014", at = @At("TAIL"))
    private void lockandorder$readNbt(class_2487 nbt, class_7225.class_7874 registryLookup, CallbackInfo ci) {
        // Keys are checked in priority order, and the first match wins. A value found under
        // "oblerix", at the top level or inside "BlockEntityTag", is nested under a new "oblerix"
        // key. This gives it the same layout as a value read from "oblerix_player_locks".
        class_2487 loadedLockData = null;

        // CHECK ALL POSSIBLE LOCATIONS FOR PLAYER LOCKS
        if (nbt.method_10545("oblerix_player_locks")) {
            loadedLockData = nbt.method_10562("oblerix_player_locks").method_10553();
        } else if (nbt.method_10545("oblerix")) {
            loadedLockData = new class_2487();
            loadedLockData.method_10566("oblerix", nbt.method_10562("oblerix").method_10553());
        } else if (nbt.method_10545("BlockEntityTag")) {
            class_2487 beTag = nbt.method_10562("BlockEntityTag");
            if (beTag.method_10545("oblerix")) {
                loadedLockData = new class_2487();
                loadedLockData.method_10566("oblerix", beTag.method_10562("oblerix").method_10553());
            }
        }

        // When no key matches, the field is reset to null, so data kept from an earlier load does
        // not survive this one.
        if (loadedLockData != null) {
            this.lockandorder$lockData = loadedLockData;
        } else {
            // No lock data found: clear any stale data
            this.lockandorder$lockData = null;
        }
    }
}
