package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;

import java.util.List;

/**
 * Read-only view shared by Result and its Builder, so callers can read either one.
 */
public interface ResultOrBuilder {

  /**
   * <code>repeated Artist artists = 1;</code>
   */
  List<Artist> 
      getArtistsList();
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  Artist getArtists(int index);
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  int getArtistsCount();

  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
