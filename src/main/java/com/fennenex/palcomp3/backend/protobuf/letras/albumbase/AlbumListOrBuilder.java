package com.fennenex.palcomp3.backend.protobuf.letras.albumbase;

import com.google.protobuf.MessageLite;

import java.util.List;

/**
 * Read access shared by AlbumList and its Builder. The Builder returns an unmodifiable view of the
 * list.
 */
public interface AlbumListOrBuilder {

    /**
     * <code>repeated .Album albums = 1;</code>
     */
    List<Album>
    getAlbumsList();
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    Album getAlbums(int index);
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    int getAlbumsCount();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
