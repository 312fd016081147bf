package com.fennenex.palcomp3.backend.protobuf.music;

import com.google.protobuf.MessageLite;

/**
 * Read-only view shared by Payload and its Builder. Code that only reads fields can take either
 * without caring whether the value is still being built.
 */
public interface PayloadOrBuilder {

  /**
   * Returns the shared empty message, whether it is called on a built message or on a builder.
   */
  MessageLite getDefaultInstanceForType();

  /**
   * Declared here so both the message and the builder can be asked for it through this one
   * interface.
   */
  boolean isInitialized();

  /**
   * <code>string top = 1;</code>
   */
  String getTop();
  /**
   * <code>string top = 1;</code>
   */
  com.google.protobuf.ByteString
      getTopBytes();

  /**
   * <code>string artist = 2;</code>
   */
  String getArtist();
  /**
   * <code>string artist = 2;</code>
   */
  com.google.protobuf.ByteString
      getArtistBytes();

  /**
   * <code>string radio = 3;</code>
   */
  String getRadio();
  /**
   * <code>string radio = 3;</code>
   */
  com.google.protobuf.ByteString
      getRadioBytes();

  /**
   * <code>string disc = 4;</code>
   */
  String getDisc();
  /**
   * <code>string disc = 4;</code>
   */
  com.google.protobuf.ByteString
      getDiscBytes();

  /**
   * <code>int64 playlist = 5;</code>
   */
  long getPlaylist();

  /**
   * <code>string state = 6;</code>
   */
  String getState();
  /**
   * <code>string state = 6;</code>
   */
  com.google.protobuf.ByteString
      getStateBytes();

  /**
   * <code>string city = 7;</code>
   */
  String getCity();
  /**
   * <code>string city = 7;</code>
   */
  com.google.protobuf.ByteString
      getCityBytes();

  /**
   * <code>bool clip = 8;</code>
   */
  boolean getClip();

  /**
   * <code>int64 offset = 9;</code>
   */
  long getOffset();

  /**
   * <code>int64 limit = 10;</code>
   */
  long getLimit();

  /**
   * <code>SortOptions sort = 11;</code>
   */
  int getSortValue();
  /**
   * <code>SortOptions sort = 11;</code>
   */
  SortOptions getSort();
}
