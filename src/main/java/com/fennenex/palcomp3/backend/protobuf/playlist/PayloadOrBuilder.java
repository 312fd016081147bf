package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read methods shared by Payload and its Builder. The string getters never return null, since the
 * setters reject it.
 */
public interface PayloadOrBuilder {
    String getArtist();

    d getArtistBytes();

    MessageLite getDefaultInstanceForType();

    String getGenre();

    d getGenreBytes();

    boolean getHighlight();

    long getLimit();

    long getOffset();

    boolean getWasHighlight();

    boolean isInitialized();
}
