/*
 * Lets callers read the slug the same way from a GetPayload or from its Builder.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface GetPayloadOrBuilder {
    String getSlug();

    ByteString getSlugBytes();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
