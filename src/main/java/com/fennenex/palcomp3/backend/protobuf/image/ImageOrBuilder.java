package com.fennenex.palcomp3.backend.protobuf.image;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

/**
 * Implemented by both Image and Image.Builder, so read-only code can accept either one without
 * building a message first.
 */
public interface ImageOrBuilder {

  MessageLite getDefaultInstanceForType();

  boolean isInitialized();

  /**
   * <code>string URL = 1;</code>
   */
  String getURL();
  /**
   * <code>string URL = 1;</code>
   */
  ByteString
      getURLBytes();

  /**
   * <code>string URL2X = 3;</code>
   */
  String getURL2X();
  /**
   * <code>string URL2X = 3;</code>
   */
  ByteString
      getURL2XBytes();

  /**
   * <code>string URL3X = 4;</code>
   */
  String getURL3X();
  /**
   * <code>string URL3X = 4;</code>
   */
  ByteString
      getURL3XBytes();

  /**
   * <code>string dominantColor = 2;</code>
   */
  String getDominantColor();
  /**
   * <code>string dominantColor = 2;</code>
   */
  ByteString
      getDominantColorBytes();
}
