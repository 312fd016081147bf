/*
 * Read-only view shared by the album-list message and its builder: the albums, their count and
 * indexed access.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.MessageLite;

public interface AlbumListOrBuilder {

  java.util.List<Album> 
      getAlbumsList();
  Album getAlbums(int index);
  int getAlbumsCount();

  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
