/*
 * Read-only access shared by Payload and its Builder: artists and genres by index, count or whole
 * list, plus the uuid as text or UTF-8 bytes.
 */
package com.fennenex.palcomp3.backend.protobuf.user;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

import java.util.List;

public interface PayloadOrBuilder {
    Artist getArtists(int index);

    int getArtistsCount();

    List<Artist> getArtistsList();

    MessageLite getDefaultInstanceForType();

    Genre getGenres(int index);

    int getGenresCount();

    List<Genre> getGenresList();

    String getUuid();

    ByteString getUuidBytes();

    boolean isInitialized();
}
