/*
 * Read-only accessors shared by AlbumSong and its Builder, so the same fields can be read from
 * either a built message or one under construction.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.letras.songbase.Song;

public interface AlbumSongOrBuilder {
    int getCd();

    MessageLite getDefaultInstanceForType();

    long getId();

    String getName();

    ByteString getNameBytes();

    int getOrder();

    Song getSong();

    boolean hasSong();

    boolean isInitialized();
}
