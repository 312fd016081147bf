/*
 * Read-only view of the album list shared by Result and its Builder, giving indexed access, count
 * and the whole list.
 */
package com.fennenex.palcomp3.backend.protobuf.album;

import com.google.protobuf.MessageLite;

import java.util.List;

public interface ResultOrBuilder {
    Album getAlbums(int i);

    int getAlbumsCount();

    List<Album> getAlbumsList();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
