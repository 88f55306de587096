// Stand-in for the game's Entity: a world, a position and attachments.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public abstract class class_1297 implements AttachmentTarget {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected final class_1937 world;
    public double x, y, z;

    protected class_1297(class_1937 world) { this.world = world; }

    @Override public Map<AttachmentType<?>, Object> attachments() { return attachments; }
    public class_1937 method_37908() { return world; }
    /**
     * The game uses the custom or type name; here it is the class name.
     */
    public class_2561 method_5477() { return class_2561.method_43470(getClass().getSimpleName()); }
}
