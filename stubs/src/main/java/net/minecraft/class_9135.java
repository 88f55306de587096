// Stand-in for the game's PacketCodecs.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 = class_9139.method_56437(class_2540::writeBoolean, class_2540::readBoolean);
    public static final class_9139<class_2540, Integer> field_48550 = class_9139.method_56437(class_2540::writeInt, class_2540::readInt);

    public static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> class_9139.method_56437((buf, list) -> {
            // Writes the size as a fixed four-byte int, unlike the game, which writes a VarInt.
            buf.writeInt(list.size());
            for (V value : list) codec.encode(buf, value);
        }, buf -> {
            int size = buf.readInt();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
