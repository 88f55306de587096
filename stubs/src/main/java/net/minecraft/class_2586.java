// Stand-in for the game's BlockEntity: position, state, world, components, attachments and its data.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public abstract class class_2586 implements AttachmentTarget {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final class_2338 pos;
    private final class_2680 state;
    class_1937 world;
    private class_9323 components = new class_9323();

    protected class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    @Override public Map<AttachmentType<?>, Object> attachments() { return attachments; }
    public class_1937 method_10997() { return world; }
    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return state; }
    public class_9323 method_58693() { return components; }
    public void method_58684(class_9323 components) { this.components = components; }
    public void method_5431() {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}

    /** The block entity's saved data, as the game writes it. */
    public class_2487 createNbt() {
        class_2487 nbt = new class_2487();
        method_11007(nbt, null);
        return nbt;
    }

    /** Loads saved data, as the game reads it. */
    public void read(class_2487 nbt) { method_11014(nbt, null); }
}
