/*
 * Read-only view of the id, shared by the message and its builder.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.MessageLite;

public interface GetPayloadOrBuilder {
    MessageLite getDefaultInstanceForType();

    long getId();

    boolean isInitialized();
}
