package com.fennenex.palcomp3.backend.protobuf.letras.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

/**
 * Read access shared by GetPayload and its Builder, covering the single dns field.
 */
public interface GetPayloadOrBuilder {

    MessageLite getDefaultInstanceForType();

    /**
     * <code>string dns = 1;</code>
     * @return The dns.
     */
    String getDns();
    /**
     * <code>string dns = 1;</code>
     * @return The bytes for dns.
     */
    ByteString
    getDnsBytes();

    boolean isInitialized();
}
