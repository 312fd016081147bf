package com.fennenex.palcomp3.backend.protobuf.letras.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

/**
 * Read access shared by ListPayload and its Builder, covering the single query field.
 */
public interface ListPayloadOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>string query = 1;</code>
     * @return The query.
     */
    String getQuery();
    /**
     * <code>string query = 1;</code>
     * @return The bytes for query.
     */
    ByteString
    getQueryBytes();

    boolean isInitialized();
}
