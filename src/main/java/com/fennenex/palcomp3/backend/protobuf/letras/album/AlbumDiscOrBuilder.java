/*
 * Read-only view shared by the song-list message and its builder: the song list, its size and
 * indexed access.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.MessageLite;

public interface AlbumDiscOrBuilder {

  MessageLite getDefaultInstanceForType();

  java.util.List<AlbumSong> 
      getSongsList();
  AlbumSong getSongs(int index);
  int getSongsCount();

  boolean isInitialized();
}
