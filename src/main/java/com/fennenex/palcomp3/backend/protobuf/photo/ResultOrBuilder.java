package com.fennenex.palcomp3.backend.protobuf.photo;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

import java.util.List;

/**
 * Read methods shared by Result and its Builder, so callers can read either one the same way.
 */
public interface ResultOrBuilder {

  /**
   * Returns the empty, immutable instance of this message type.
   */
  MessageLite getDefaultInstanceForType();

  /**
   * <code>string portrait = 1;</code>
   */
  String getPortrait();
  /**
   * <code>string portrait = 1;</code>
   */
  ByteString
      getPortraitBytes();

  /**
   * <code>repeated Photo photos = 2;</code>
   */
  List<Photo> 
      getPhotosList();
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  Photo getPhotos(int index);
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  int getPhotosCount();

  /**
   * <code>int64 total = 3;</code>
   */
  long getTotal();

  boolean isInitialized();
}
