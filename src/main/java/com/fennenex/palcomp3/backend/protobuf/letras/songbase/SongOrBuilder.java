/*
 * Read-only view of a song, implemented by both Song and Song.Builder, so code can read the fields
 * from either. The String getters have ByteString variants that return the same text as UTF-8.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.songbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album;
import com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist;

public interface SongOrBuilder {
    Album getAlbum();

    Artist getArtist();

    boolean getCopyrightStrike();

    MessageLite getDefaultInstanceForType();

    int getHits();

    int getId();

    String getLanguage();

    ByteString getLanguageBytes();

    String getName();

    ByteString getNameBytes();

    String getUrl();

    ByteString getUrlBytes();

    boolean hasAlbum();

    boolean hasArtist();

    boolean isInitialized();
}
