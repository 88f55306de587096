// Stand-in for the serialization library's Codec: a named codec the attachments keep.
package com.mojang.serialization;

public interface Codec<A> {}
