/*
 * Read-only accessors for the fields of ArtistMetadata, implemented by both the message and its
 * Builder so either reads the same way.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artistbase;

import com.google.protobuf.MessageLite;

public interface ArtistMetadataOrBuilder {
    int getAlbumsLength();

    MessageLite getDefaultInstanceForType();

    Hits getHits();

    boolean getIsTop1000();

    int getPhotosLength();

    int getSongListLength();

    boolean hasHits();

    boolean isInitialized();
}
