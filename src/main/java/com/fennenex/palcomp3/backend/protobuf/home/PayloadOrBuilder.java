/*
 * Read-only view of the genre, city and state text fields, each available as a String or as UTF-8
 * bytes, implemented by Payload and its Builder.
 */
package com.fennenex.palcomp3.backend.protobuf.home;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PayloadOrBuilder {
    String getCity();

    ByteString getCityBytes();

    MessageLite getDefaultInstanceForType();

    String getGenre();

    ByteString getGenreBytes();

    String getState();

    ByteString getStateBytes();

    boolean isInitialized();
}
