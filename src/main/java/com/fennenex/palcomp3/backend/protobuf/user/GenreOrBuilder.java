/*
 * Read access shared by Genre and its Builder, so callers can read the name and count from either.
 */
package com.fennenex.palcomp3.backend.protobuf.user;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface GenreOrBuilder {
    long getCount();

    MessageLite getDefaultInstanceForType();

    String getName();

    ByteString getNameBytes();

    boolean isInitialized();
}
