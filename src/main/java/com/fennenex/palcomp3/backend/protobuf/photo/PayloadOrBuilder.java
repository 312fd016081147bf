package com.fennenex.palcomp3.backend.protobuf.photo;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

/**
 * The read side shared by Payload and Payload.Builder, so callers can accept either. Builder
 * getters read its current instance.
 */
public interface PayloadOrBuilder {

    /**
     * <code>string artist = 1;</code>
     */
    String getArtist();
    /**
     * <code>string artist = 1;</code>
     */
    ByteString
    getArtistBytes();

    /**
     * <code>int64 album = 2;</code>
     */
    long getAlbum();

    /**
     * <code>int64 limit = 3;</code>
     */
    long getLimit();

    /**
     * <code>int64 offset = 4;</code>
     */
    long getOffset();

    /**
     * <code>SortOptions sort = 5;</code>
     */
    int getSortValue();
    /**
     * <code>SortOptions sort = 5;</code>
     */
    SortOptions getSort();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
