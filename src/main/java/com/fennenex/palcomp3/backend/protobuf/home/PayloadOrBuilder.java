package com.fennenex.palcomp3.backend.protobuf.home;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Getters shared by Payload and Payload.Builder, so callers can read from either.
 */
public interface PayloadOrBuilder {
    String getCity();

    d getCityBytes();

    MessageLite getDefaultInstanceForType();

    String getGenre();

    d getGenreBytes();

    String getState();

    d getStateBytes();

    boolean isInitialized();
}
