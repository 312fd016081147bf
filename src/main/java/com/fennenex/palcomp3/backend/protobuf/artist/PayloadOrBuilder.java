/*
 * Read-only view shared by Payload and its Builder, exposing each field as a value, each string
 * also as UTF-8 bytes, and the sort as enum or raw number.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PayloadOrBuilder {
    String getCity();

    ByteString getCityBytes();

    MessageLite getDefaultInstanceForType();

    String getGenre();

    ByteString getGenreBytes();

    long getLimit();

    long getOffset();

    SortOptions getSort();

    int getSortValue();

    String getState();

    ByteString getStateBytes();

    boolean isInitialized();
}
