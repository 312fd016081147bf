package com.fennenex.palcomp3.backend.protobuf.user;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read-only accessors shared by Genre and Genre.Builder, so either can be read.
 */
public interface GenreOrBuilder {
    long getCount();

    MessageLite getDefaultInstanceForType();

    String getName();

    d getNameBytes();

    boolean isInitialized();
}
