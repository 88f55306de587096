// Stand-in for the loader API's attachment target, which the game's entities and block entities get.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;
import java.util.function.Supplier;

public interface AttachmentTarget {
    /** The holder's own attachment values. */
    Map<AttachmentType<?>, Object> attachments();

    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) { return (A) attachments().get(type); }

    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments().remove(type) : attachments().put(type, value));
    }

    @SuppressWarnings("unchecked")
    default <A> A getAttachedOrCreate(AttachmentType<A> type, Supplier<A> initializer) {
        return (A) attachments().computeIfAbsent(type, t -> initializer.get());
    }
}
