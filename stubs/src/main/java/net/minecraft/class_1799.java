// Stand-in for the game's ItemStack: an item, a count and components.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    /** Count, then raw item id: stacks cross the wire without their components. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437(
            (buf, stack) -> {
                buf.writeInt(stack.method_7960() ? 0 : stack.method_7947());
                if (!stack.method_7960()) buf.writeInt(class_7923.field_41178.method_10206(stack.item));
            },
            buf -> {
                int count = buf.readInt();
                return count == 0 ? field_8037 : new class_1799(class_7923.field_41178.values().get(buf.readInt()), count);
            });

    private final class_1792 item;
    private int count;
    private class_9323 components = new class_9323();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1799(class_1792 item) { this(item, 1); }

    public boolean method_7960() { return item == null || item == class_1802.AIR || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void method_7933(int amount) { count += amount; }
    public void method_7934(int amount) { count -= amount; }
    /**
     * The game reads this from the stack's max stack size component, which can differ from stack
     * to stack; here it always comes from the item.
     */
    public int method_7914() { return method_7909().maxCount; }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components = components.copy();
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, count);
        class_1799 split = method_7972();
        split.method_7939(taken);
        method_7934(taken);
        return split;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7909() != b.method_7909()) return false;
        if (a.method_7960() && b.method_7960()) return true;
        return a.components.equals(b.components);
    }

    public class_9323 method_57353() { return components; }
    public <T> T method_57824(class_9331<? extends T> type) { return components.method_57829(type); }
    public boolean method_57826(class_9331<?> type) { return components.method_57832(type); }

    public <T> T method_57379(class_9331<T> type, T value) {
        T old = method_57824(type);
        components.values.put(type, value);
        return old;
    }

    @Override public String toString() {
        return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()) + (components.method_57837() ? "" : " " + components.values);
    }
}
