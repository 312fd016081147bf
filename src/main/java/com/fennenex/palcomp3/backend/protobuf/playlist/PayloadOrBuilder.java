/*
 * Read-only accessors shared by the message and its builder; each string field is also exposed as
 * its UTF-8 ByteString encoding.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PayloadOrBuilder {
    String getArtist();

    ByteString getArtistBytes();

    MessageLite getDefaultInstanceForType();

    String getGenre();

    ByteString getGenreBytes();

    boolean getHighlight();

    long getLimit();

    long getOffset();

    boolean getWasHighlight();

    boolean isInitialized();
}
