/*
 * Declares the read accessors shared by Payload and its Builder, so callers can read genre, state,
 * offset and limit from either.
 */
package com.fennenex.palcomp3.backend.protobuf.highlight;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PayloadOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getGenre();

    ByteString getGenreBytes();

    long getLimit();

    long getOffset();

    String getState();

    ByteString getStateBytes();

    boolean isInitialized();
}
