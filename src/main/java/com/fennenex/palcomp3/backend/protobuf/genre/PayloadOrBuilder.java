package com.fennenex.palcomp3.backend.protobuf.genre;

import com.google.protobuf.MessageLite;

/**
 * Read methods shared by Payload and Payload.Builder, so code that only reads can accept either.
 */
public interface PayloadOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>SortOptions sort = 1;</code>
     */
    int getSortValue();
    /**
     * <code>SortOptions sort = 1;</code>
     */
    com.fennenex.palcomp3.backend.protobuf.genre.SortOptions getSort();

    /**
     * <code>int64 offset = 2;</code>
     */
    long getOffset();

    /**
     * <code>int64 limit = 3;</code>
     */
    long getLimit();

    boolean isInitialized();
}
