package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read access shared by GetPayload and its Builder, so callers can read slug from either.
 */
public interface GetPayloadOrBuilder {
    String getSlug();

    d getSlugBytes();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
