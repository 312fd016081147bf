package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Timestamp;

/**
 * The read-only view shared by Concert and its Builder. Reading through a Builder reflects its
 * current state.
 */
public interface ConcertOrBuilder {

  /**
   * Returns the shared default Concert in the shown implementation.
   */
  MessageLite getDefaultInstanceForType();

  /**
   * Concert has no required fields, so a shown instance always answers true.
   */
  boolean isInitialized();

  /**
   * <code>int64 id = 1;</code>
   * @return The id.
   */
  long getId();

  /**
   * <code>string artistSlug = 2;</code>
   * @return The artistSlug.
   */
  String getArtistSlug();
  /**
   * <code>string artistSlug = 2;</code>
   * @return The bytes for artistSlug.
   */
  com.google.protobuf.ByteString
      getArtistSlugBytes();

  /**
   * <code>.google.protobuf.Timestamp date = 3;</code>
   */
  boolean hasDate();
  /**
   * <code>.google.protobuf.Timestamp date = 3;</code>
   */
  Timestamp getDate();

  /**
   * <code>string eventName = 4;</code>
   * @return The eventName.
   */
  String getEventName();
  /**
   * <code>string eventName = 4;</code>
   * @return The bytes for eventName.
   */
  com.google.protobuf.ByteString
      getEventNameBytes();

  /**
   * <code>.City city = 5;</code>
   */
  boolean hasCity();
  /**
   * <code>.City city = 5;</code>
   */
  City getCity();

  /**
   * <code>.State state = 6;</code>
   */
  boolean hasState();
  /**
   * <code>.State state = 6;</code>
   */
  State getState();
}
