/*
 * Read-only view shared by GetPayload and its Builder, exposing the dns and url strings and their
 * UTF-8 bytes.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface GetPayloadOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getDns();

    ByteString getDnsBytes();

    String getUrl();

    ByteString getUrlBytes();

    boolean isInitialized();
}
