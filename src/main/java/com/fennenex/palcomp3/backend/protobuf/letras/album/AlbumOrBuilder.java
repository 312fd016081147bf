/*
 * Read-only view of an album message: an optional base album with a presence check, the record
 * company as text and raw bytes, and the ordered list of discs.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface AlbumOrBuilder {

  boolean hasAlbum();
  com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album getAlbum();

  String getRecordCompany();
  ByteString
      getRecordCompanyBytes();

  java.util.List<AlbumDisc> 
      getDiscsList();
  AlbumDisc getDiscs(int index);
  int getDiscsCount();

  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
