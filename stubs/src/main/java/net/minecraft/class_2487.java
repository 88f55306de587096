// Stand-in for the game's NbtCompound: compounds and int arrays by key.
package net.minecraft;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import com.mojang.serialization.Codec;

public class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = new Codec<>() {};
    private final Map<String, Object> entries = new TreeMap<>();

    public boolean method_10545(String key) { return entries.containsKey(key); }
    public boolean method_33133() { return entries.isEmpty(); }

    public int[] method_10561(String key) {
        return entries.get(key) instanceof int[] array ? array : new int[0];
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /**
     * Returns the element just stored; the game returns the value it replaced, or null.
     */
    public class_2520 method_10566(String key, class_2520 element) { entries.put(key, element); return element; }
    public void method_10539(String key, int[] value) { entries.put(key, value.clone()); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v instanceof class_2487 c ? c.method_10553() : ((int[]) v).clone()));
        return copy;
    }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("{");
        // Int arrays print as plain lists here, not in the game's [I;...] form.
        entries.forEach((k, v) -> out.append(out.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof int[] a ? Arrays.toString(a) : v));
        return out.append('}').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 other && toString().equals(other.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
}
