package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read access shared by Payload and its Builder, so code can read either one.
 */
public interface PayloadOrBuilder {
    String getCity();

    d getCityBytes();

    MessageLite getDefaultInstanceForType();

    String getGenre();

    d getGenreBytes();

    long getLimit();

    long getOffset();

    SortOptions getSort();

    int getSortValue();

    String getState();

    d getStateBytes();

    boolean isInitialized();
}
