package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

/**
 * Read-only view shared by State and its Builder, so callers can read either one.
 */
public interface StateOrBuilder {

  /**
   * <code>string slug = 1;</code>
   */
  String getSlug();
  /**
   * <code>string slug = 1;</code>
   */
  ByteString
      getSlugBytes();

  /**
   * <code>string name = 2;</code>
   */
  String getName();
  /**
   * <code>string name = 2;</code>
   */
  ByteString
      getNameBytes();

  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
