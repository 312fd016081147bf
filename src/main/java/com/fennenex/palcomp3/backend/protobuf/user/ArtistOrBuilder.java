package com.fennenex.palcomp3.backend.protobuf.user;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

/**
 * Read access shared by Artist and Artist.Builder. getName never returns null from either, since
 * both read the same non-null name_ field.
 */
public interface ArtistOrBuilder {

    /**
     * <pre>
     * Artist name
     * </pre>
     *
     * <code>string name = 1;</code>
     *
     * @return The name.
     */
    String getName();
    /**
     * <pre>
     * Artist name
     * </pre>
     *
     * <code>string name = 1;</code>
     *
     * @return The bytes for name.
     */
    ByteString
    getNameBytes();

    /**
     * <code>int64 count = 2;</code>
     *
     * @return The count.
     */
    long getCount();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
