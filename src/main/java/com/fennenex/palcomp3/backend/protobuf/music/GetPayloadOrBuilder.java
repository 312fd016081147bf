package com.fennenex.palcomp3.backend.protobuf.music;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

/**
 * Implemented by both GetPayload and its Builder, so read-only code can take either. Neither
 * string getter returns null; unset fields read as empty.
 */
public interface GetPayloadOrBuilder {

  /**
   * <pre>
   * Slug of the artist desired
   * </pre>
   *
   * <code>string artistSlug = 1;</code>
   */
  String getArtistSlug();
  /**
   * <pre>
   * Slug of the artist desired
   * </pre>
   *
   * <code>string artistSlug = 1;</code>
   */
  ByteString
      getArtistSlugBytes();

  MessageLite getDefaultInstanceForType();

  /**
   * <pre>
   * Slug of the desired music
   * </pre>
   *
   * <code>string musicSlug = 2;</code>
   */
  String getMusicSlug();
  /**
   * <pre>
   * Slug of the desired music
   * </pre>
   *
   * <code>string musicSlug = 2;</code>
   */
  ByteString
      getMusicSlugBytes();

  boolean isInitialized();
}
