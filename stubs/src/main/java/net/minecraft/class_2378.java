// Stand-in for the game's Registry: values by id, with raw ids in registration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2378<T> {
    private final List<T> values = new ArrayList<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public <V extends T> V register(class_2960 id, V value) {
        values.add(value);
        ids.put(value, id);
        return value;
    }

    public List<T> values() { return values; }

    public int method_10206(T value) { return values.indexOf(value); }
    public class_2960 method_10221(T value) { return ids.get(value); }
}
