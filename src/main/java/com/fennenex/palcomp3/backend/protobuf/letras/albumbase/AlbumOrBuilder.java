/*
 * Read-only accessors shared by an album message and its builder: numeric fields, string fields
 * each paired with a ByteString form, and an image whose presence hasImage reports.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.albumbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface AlbumOrBuilder {

    int getId();

    String getTitle();
    ByteString
    getTitleBytes();

    String getArtistName();
    ByteString
    getArtistNameBytes();

    int getReleaseYear();

    int getTotalSongs();

    String getUrl();
    ByteString
    getUrlBytes();

    String getDns();
    ByteString
    getDnsBytes();

    boolean hasImage();
    AlbumImage getImage();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
