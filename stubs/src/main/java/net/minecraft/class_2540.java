// Stand-in for the game's PacketByteBuf: bytes written, then read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private ByteBuffer in;

    private ByteArrayOutputStream out() {
        if (in != null) throw new IllegalStateException("buffer already read from");
        return bytes;
    }

    private ByteBuffer in() {
        if (in == null) in = ByteBuffer.wrap(bytes.toByteArray());
        return in;
    }

    public class_2540 writeInt(int value) {
        out().writeBytes(ByteBuffer.allocate(4).putInt(value).array());
        return this;
    }

    public int readInt() { return in().getInt(); }
    /**
     * Takes four bytes here; the game writes one byte.
     */
    public class_2540 writeBoolean(boolean value) { return writeInt(value ? 1 : 0); }
    public boolean readBoolean() { return readInt() != 0; }

    /**
     * Length is a four-byte int, not the game's VarInt, and no length cap applies.
     */
    public class_2540 method_10814(String value) {
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        writeInt(utf.length);
        out().write(utf, 0, utf.length);
        return this;
    }

    public String method_19772() {
        byte[] utf = new byte[readInt()];
        in().get(utf);
        return new String(utf, StandardCharsets.UTF_8);
    }

    public class_2540 method_10806(int[] values) {
        writeInt(values.length);
        for (int v : values) writeInt(v);
        return this;
    }

    public int[] method_10787() {
        int[] values = new int[readInt()];
        for (int i = 0; i < values.length; i++) values[i] = readInt();
        return values;
    }
}
