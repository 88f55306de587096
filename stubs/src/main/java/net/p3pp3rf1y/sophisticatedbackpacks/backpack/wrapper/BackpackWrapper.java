// Stand-in for sophisticated backpacks' backpack wrapper: the backpack item, its storage and its upgrade.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class BackpackWrapper {
    public static final class_1792 BACKPACK = class_7923.field_41178.register(class_2960.method_60655("sophisticatedbackpacks", "backpack"), new class_1792(1));
    private final class_1799 backpack;
    /**
     * Nine storage, one upgrade slot here; the mod sizes both by tier.
     */
    public final class_1277 storage = new class_1277(9);
    public final class_1277 upgrades = new class_1277(1);

    public BackpackWrapper(class_1799 backpack) { this.backpack = backpack; }

    public class_1799 getBackpackStack() { return backpack; }
}
