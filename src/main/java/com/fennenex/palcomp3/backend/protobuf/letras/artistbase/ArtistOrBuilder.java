/*
 * Read-only accessors for an artist record: id, name and dns as text or raw bytes, a genre, two
 * images, metadata and a featured-album list, with has-methods telling whether each nested message
 * is set.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artistbase;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album;
import com.fennenex.palcomp3.backend.protobuf.letras.genrebase.Genre;

import java.util.List;

public interface ArtistOrBuilder {
    MessageLite getDefaultInstanceForType();

    String getDns();

    ByteString getDnsBytes();

    /**
     * Valid indexes run from 0 to getFeaturedAlbumsCount() - 1.
     */
    Album getFeaturedAlbums(int i);

    int getFeaturedAlbumsCount();

    List<Album> getFeaturedAlbumsList();

    Genre getGenre();

    ArtistImage getHeadImage();

    int getId();

    ArtistImage getImage();

    ArtistMetadata getMetadata();

    String getName();

    ByteString getNameBytes();

    boolean hasGenre();

    boolean hasHeadImage();

    boolean hasImage();

    boolean hasMetadata();

    boolean isInitialized();
}
