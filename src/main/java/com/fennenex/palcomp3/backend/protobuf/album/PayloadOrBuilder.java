/*
 * Read-only view of the album query shared by Payload and its Builder, so callers can read artist
 * and sort from either.
 */
package com.fennenex.palcomp3.backend.protobuf.album;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PayloadOrBuilder {
    String getArtist();

    ByteString getArtistBytes();

    MessageLite getDefaultInstanceForType();

    SortOptions getSort();

    int getSortValue();

    boolean isInitialized();
}
