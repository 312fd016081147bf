package com.fennenex.palcomp3.backend.protobuf.letras.artist;

import com.google.protobuf.MessageLite;

import java.util.List;

/**
 * Read access shared by ArtistList and its Builder. The Builder returns an unmodifiable view of
 * the list, while the message returns its backing list.
 */
public interface ArtistListOrBuilder {

    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    List<com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist>
    getArtistsList();
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getArtists(int index);
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    int getArtistsCount();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
