// Stand-in for the game's ComponentMap, with its builder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_9323 {
    final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

    public static class_9324 method_57827() { return new class_9324(); }

    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<? extends T> type) { return (T) values.get(type); }
    public boolean method_57832(class_9331<?> type) { return values.containsKey(type); }
    public boolean method_57837() { return values.isEmpty(); }

    public class_9323 copy() {
        class_9323 copy = new class_9323();
        copy.values.putAll(values);
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_9323 other && values.equals(other.values); }
    @Override public int hashCode() { return values.hashCode(); }

    public static class class_9324 {
        private final class_9323 map = new class_9323();

        public <T> class_9324 method_57840(class_9331<T> type, T value) {
            if (value == null) map.values.remove(type); else map.values.put(type, value);
            return this;
        }

        public class_9323 method_57838() { return map.copy(); }
    }
}
