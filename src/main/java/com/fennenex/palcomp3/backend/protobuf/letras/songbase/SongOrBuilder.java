package com.fennenex.palcomp3.backend.protobuf.letras.songbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album;
import com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist;

/**
 * Read view shared by Song and Song.Builder. A Builder answers from its current state, so values
 * can change between calls.
 */
public interface SongOrBuilder {
    Album getAlbum();

    Artist getArtist();

    boolean getCopyrightStrike();

    MessageLite getDefaultInstanceForType();

    int getHits();

    int getId();

    String getLanguage();

    d getLanguageBytes();

    String getName();

    d getNameBytes();

    String getUrl();

    d getUrlBytes();

    boolean hasAlbum();

    boolean hasArtist();

    boolean isInitialized();
}
