/*
 * Defines an immutable request message with eleven fields: seven strings, three 64-bit integers,
 * one boolean and one enum held as a raw int, along with the builder used to fill it in. A caller
 * sets values through Builder, which mutates a private instance of the message. That instance is
 * then written out by writeTo, whose byte count getSerializedSize computes and caches. Reading
 * runs the other way: the static parseFrom methods hand DEFAULT_INSTANCE to the protobuf lite
 * runtime, which calls back into dynamicMethod to create an empty instance and fill it from the
 * tag loop. Fields equal to their defaults are never written and are treated as absent when
 * merging.
 */
package com.fennenex.palcomp3.backend.protobuf.music;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Setters on the message itself are private, so callers can only change values through Builder;
 * the public getters are the read-only view described by PayloadOrBuilder.
 */
public  final class Payload extends
    com.google.protobuf.GeneratedMessageLite<
        Payload, Payload.Builder> implements
    PayloadOrBuilder {
  /**
   * Every string field starts as "" rather than null, because writeTo, getSerializedSize and VISIT
   * all call isEmpty on them. Of the remaining fields, sort_ is set here, while playlist_, clip_,
   * offset_ and limit_ keep the Java defaults of 0L and false.
   */
  private Payload() {
    top_ = "";
    artist_ = "";
    radio_ = "";
    disc_ = "";
    state_ = "";
    city_ = "";
    sort_ = 0;
  }
  /**
   * Each field number combines with a wire type to form the tag that MERGE_FROM_STREAM switches
   * on: tag = number << 3 | wire type. For example, field 1 as a length-delimited string gives 1
   * << 3 | 2 = 10.
   */
  public static final int TOP_FIELD_NUMBER = 1;
  private String top_;
  /**
   * <code>string top = 1;</code>
   */
  public String getTop() {
    return top_;
  }
  /**
   * <code>string top = 1;</code>
   */
  public com.google.protobuf.ByteString
      getTopBytes() {
    // Encodes top_ into a new ByteString on every call, so callers that reuse the bytes should
    // keep the result rather than calling this repeatedly.
    return com.google.protobuf.ByteString.copyFromUtf8(top_);
  }
  /**
   * <code>string top = 1;</code>
   */
  private void setTop(
      String value) {
    // Null is rejected so that a string field can never become null; a null here would otherwise
    // surface later as a NullPointerException inside writeTo or VISIT.
    if (value == null) {
    throw new NullPointerException();
  }
  
    top_ = value;
  }
  /**
   * <code>string top = 1;</code>
   */
  private void setTopBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs before the assignment, so invalid bytes throw and leave top_ holding its
  // previous value.
  checkByteStringIsUtf8(value);
    top_ = value.toStringUtf8();
  }
  /**
   * <code>string top = 1;</code>
   */
  private void clearTop() {
    
    // Resets to the value held by the immutable default instance, which its constructor set to "".
    top_ = getDefaultInstance().getTop();
  }

  public static final int ARTIST_FIELD_NUMBER = 2;
  private String artist_;
  /**
   * <code>string artist = 2;</code>
   */
  public String getArtist() {
    return artist_;
  }
  /**
   * <code>string artist = 2;</code>
   */
  public com.google.protobuf.ByteString
      getArtistBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(artist_);
  }
  /**
   * <code>string artist = 2;</code>
   */
  private void setArtist(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    artist_ = value;
  }
  /**
   * <code>string artist = 2;</code>
   */
  private void setArtistBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    artist_ = value.toStringUtf8();
  }
  /**
   * <code>string artist = 2;</code>
   */
  private void clearArtist() {
    
    artist_ = getDefaultInstance().getArtist();
  }

  public static final int RADIO_FIELD_NUMBER = 3;
  private String radio_;
  /**
   * <code>string radio = 3;</code>
   */
  public String getRadio() {
    return radio_;
  }
  /**
   * <code>string radio = 3;</code>
   */
  public com.google.protobuf.ByteString
      getRadioBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(radio_);
  }
  /**
   * <code>string radio = 3;</code>
   */
  private void setRadio(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    radio_ = value;
  }
  /**
   * <code>string radio = 3;</code>
   */
  private void setRadioBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    radio_ = value.toStringUtf8();
  }
  /**
   * <code>string radio = 3;</code>
   */
  private void clearRadio() {
    
    radio_ = getDefaultInstance().getRadio();
  }

  public static final int DISC_FIELD_NUMBER = 4;
  private String disc_;
  /**
   * <code>string disc = 4;</code>
   */
  public String getDisc() {
    return disc_;
  }
  /**
   * <code>string disc = 4;</code>
   */
  public com.google.protobuf.ByteString
      getDiscBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(disc_);
  }
  /**
   * <code>string disc = 4;</code>
   */
  private void setDisc(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    disc_ = value;
  }
  /**
   * <code>string disc = 4;</code>
   */
  private void setDiscBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    disc_ = value.toStringUtf8();
  }
  /**
   * <code>string disc = 4;</code>
   */
  private void clearDisc() {
    
    disc_ = getDefaultInstance().getDisc();
  }

  public static final int PLAYLIST_FIELD_NUMBER = 5;
  /**
   * A value of 0L counts as unset: writeTo skips it and VISIT treats it as absent, so an explicit
   * 0 cannot be told apart from no value.
   */
  private long playlist_;
  /**
   * <code>int64 playlist = 5;</code>
   */
  public long getPlaylist() {
    return playlist_;
  }
  /**
   * <code>int64 playlist = 5;</code>
   */
  private void setPlaylist(long value) {
    
    playlist_ = value;
  }
  /**
   * <code>int64 playlist = 5;</code>
   */
  private void clearPlaylist() {
    
    // Restores the Java default, after which writeTo will omit field 5.
    playlist_ = 0L;
  }

  public static final int STATE_FIELD_NUMBER = 6;
  private String state_;
  /**
   * <code>string state = 6;</code>
   */
  public String getState() {
    return state_;
  }
  /**
   * <code>string state = 6;</code>
   */
  public com.google.protobuf.ByteString
      getStateBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(state_);
  }
  /**
   * <code>string state = 6;</code>
   */
  private void setState(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    state_ = value;
  }
  /**
   * <code>string state = 6;</code>
   */
  private void setStateBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    state_ = value.toStringUtf8();
  }
  /**
   * <code>string state = 6;</code>
   */
  private void clearState() {
    
    state_ = getDefaultInstance().getState();
  }

  public static final int CITY_FIELD_NUMBER = 7;
  private String city_;
  /**
   * <code>string city = 7;</code>
   */
  public String getCity() {
    return city_;
  }
  /**
   * <code>string city = 7;</code>
   */
  public com.google.protobuf.ByteString
      getCityBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(city_);
  }
  /**
   * <code>string city = 7;</code>
   */
  private void setCity(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    city_ = value;
  }
  /**
   * <code>string city = 7;</code>
   */
  private void setCityBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    city_ = value.toStringUtf8();
  }
  /**
   * <code>string city = 7;</code>
   */
  private void clearCity() {
    
    city_ = getDefaultInstance().getCity();
  }

  public static final int CLIP_FIELD_NUMBER = 8;
  /**
   * Only true is ever serialized; false is both the default and the "absent" state.
   */
  private boolean clip_;
  /**
   * <code>bool clip = 8;</code>
   */
  public boolean getClip() {
    return clip_;
  }
  /**
   * <code>bool clip = 8;</code>
   */
  private void setClip(boolean value) {
    
    clip_ = value;
  }
  /**
   * <code>bool clip = 8;</code>
   */
  private void clearClip() {
    
    clip_ = false;
  }

  public static final int OFFSET_FIELD_NUMBER = 9;
  private long offset_;
  /**
   * <code>int64 offset = 9;</code>
   */
  public long getOffset() {
    return offset_;
  }
  /**
   * <code>int64 offset = 9;</code>
   */
  private void setOffset(long value) {
    
    offset_ = value;
  }
  /**
   * <code>int64 offset = 9;</code>
   */
  private void clearOffset() {
    
    offset_ = 0L;
  }

  public static final int LIMIT_FIELD_NUMBER = 10;
  private long limit_;
  /**
   * <code>int64 limit = 10;</code>
   */
  public long getLimit() {
    return limit_;
  }
  /**
   * <code>int64 limit = 10;</code>
   */
  private void setLimit(long value) {
    
    limit_ = value;
  }
  /**
   * <code>int64 limit = 10;</code>
   */
  private void clearLimit() {
    
    limit_ = 0L;
  }

  public static final int SORT_FIELD_NUMBER = 11;
  /**
   * Stores the raw wire number, which may be one that has no SortOptions constant, so unknown
   * values survive a read and a re-write.
   */
  private int sort_;
  /**
   * <code>SortOptions sort = 11;</code>
   */
  public int getSortValue() {
    return sort_;
  }
  /**
   * <code>SortOptions sort = 11;</code>
   */
  public SortOptions getSort() {
    // forNumber returns null for a number that has no constant, and that case is mapped to
    // UNRECOGNIZED. For example, with sort_ holding an unknown number, getSort gives UNRECOGNIZED
    // while getSortValue still returns the number itself.
    SortOptions result = SortOptions.forNumber(sort_);
    return result == null ? SortOptions.UNRECOGNIZED : result;
  }
  /**
   * <code>SortOptions sort = 11;</code>
   */
  private void setSortValue(int value) {
      // Accepts any int without checking it against SortOptions; getSort is what later maps an
      // unknown number to UNRECOGNIZED.
      sort_ = value;
  }
  /**
   * <code>SortOptions sort = 11;</code>
   */
  private void setSort(SortOptions value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    // Stores only the enum's number, keeping sort_ in the same raw form that MERGE_FROM_STREAM
    // produces.
    sort_ = value.getNumber();
  }
  /**
   * <code>SortOptions sort = 11;</code>
   */
  private void clearSort() {
    
    sort_ = 0;
  }

  /**
   * Writes fields in ascending number order and skips every value equal to its default. For
   * example, a message with only limit = 20 set emits just tag 80 followed by the varint 20.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!top_.isEmpty()) {
      output.writeString(1, getTop());
    }
    if (!artist_.isEmpty()) {
      output.writeString(2, getArtist());
    }
    if (!radio_.isEmpty()) {
      output.writeString(3, getRadio());
    }
    if (!disc_.isEmpty()) {
      output.writeString(4, getDisc());
    }
    if (playlist_ != 0L) {
      output.writeInt64(5, playlist_);
    }
    if (!state_.isEmpty()) {
      output.writeString(6, getState());
    }
    if (!city_.isEmpty()) {
      output.writeString(7, getCity());
    }
    if (clip_ != false) {
      output.writeBool(8, clip_);
    }
    if (offset_ != 0L) {
      output.writeInt64(9, offset_);
    }
    if (limit_ != 0L) {
      output.writeInt64(10, limit_);
    }
    // The skip test here compares against NONE's number, whereas VISIT and clearSort use the
    // literal 0.
    if (sort_ != SortOptions.NONE.getNumber()) {
      output.writeEnum(11, sort_);
    }
  }

  @Override
  public int getSerializedSize() {
    // A memoized value of -1 means the size has not been computed yet; any other value is returned
    // without walking the fields again.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each condition mirrors the matching one in writeTo and must stay in step with it, or a
    // length prefix would not match the bytes written. For example, top = "ab" adds one tag byte,
    // one length byte and two data bytes, for 4 in total.
    if (!top_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getTop());
    }
    if (!artist_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getArtist());
    }
    if (!radio_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getRadio());
    }
    if (!disc_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getDisc());
    }
    if (playlist_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, playlist_);
    }
    if (!state_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(6, getState());
    }
    if (!city_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(7, getCity());
    }
    if (clip_ != false) {
      size += CodedOutputStream
        .computeBoolSize(8, clip_);
    }
    if (offset_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(9, offset_);
    }
    if (limit_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(10, limit_);
    }
    if (sort_ != SortOptions.NONE.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(11, sort_);
    }
    // The cached size stays valid only while the fields stay unchanged; Builder routes its changes
    // through copyOnWrite.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload passes DEFAULT_INSTANCE to the runtime, which takes a fresh mutable
   * instance from NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM. Malformed input
   * surfaces as InvalidProtocolBufferException.
   */
  public static Payload parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Payload parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Payload parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Payload parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Payload parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Payload parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then parses exactly that many bytes, so several
   * messages can be read one after another from the same stream.
   */
  public static Payload parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Payload parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Payload parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Payload parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the default instance, so every field of the new builder holds its default value.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Payload prototype) {
    // Merges the prototype into a fresh builder through VISIT with the merge visitor. Only the
    // prototype's non-default fields are carried over, which leaves the result field-for-field
    // equal to the prototype.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Holds one working Payload in the inherited field instance; its getters read it directly, and
   * each setter calls copyOnWrite, then the message's private setter, then returns this so calls
   * can be chained.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Payload, Builder> implements
      PayloadOrBuilder {
    // Construct using com.fennenex.palcomp3.backend.protobuf.music.Payload.newBuilder()
    private Builder() {
      // Passes in the default instance as the prototype from which the runtime creates the
      // builder's working instance.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string top = 1;</code>
     */
    public String getTop() {
      // A read does not call copyOnWrite, because it changes nothing.
      return instance.getTop();
    }
    /**
     * <code>string top = 1;</code>
     */
    public com.google.protobuf.ByteString
        getTopBytes() {
      return instance.getTopBytes();
    }
    /**
     * <code>string top = 1;</code>
     */
    public Builder setTop(
        String value) {
      // copyOnWrite comes first so that a message already returned from build is not changed by
      // later calls on this builder.
      copyOnWrite();
      instance.setTop(value);
      return this;
    }
    /**
     * <code>string top = 1;</code>
     */
    public Builder setTopBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTopBytes(value);
      return this;
    }
    /**
     * <code>string top = 1;</code>
     */
    public Builder clearTop() {
      copyOnWrite();
      instance.clearTop();
      return this;
    }

    /**
     * <code>string artist = 2;</code>
     */
    public String getArtist() {
      return instance.getArtist();
    }
    /**
     * <code>string artist = 2;</code>
     */
    public com.google.protobuf.ByteString
        getArtistBytes() {
      return instance.getArtistBytes();
    }
    /**
     * <code>string artist = 2;</code>
     */
    public Builder setArtist(
        String value) {
      copyOnWrite();
      instance.setArtist(value);
      return this;
    }
    /**
     * <code>string artist = 2;</code>
     */
    public Builder setArtistBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setArtistBytes(value);
      return this;
    }
    /**
     * <code>string artist = 2;</code>
     */
    public Builder clearArtist() {
      copyOnWrite();
      instance.clearArtist();
      return this;
    }

    /**
     * <code>string radio = 3;</code>
     */
    public String getRadio() {
      return instance.getRadio();
    }
    /**
     * <code>string radio = 3;</code>
     */
    public com.google.protobuf.ByteString
        getRadioBytes() {
      return instance.getRadioBytes();
    }
    /**
     * <code>string radio = 3;</code>
     */
    public Builder setRadio(
        String value) {
      copyOnWrite();
      instance.setRadio(value);
      return this;
    }
    /**
     * <code>string radio = 3;</code>
     */
    public Builder setRadioBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRadioBytes(value);
      return this;
    }
    /**
     * <code>string radio = 3;</code>
     */
    public Builder clearRadio() {
      copyOnWrite();
      instance.clearRadio();
      return this;
    }

    /**
     * <code>string disc = 4;</code>
     */
    public String getDisc() {
      return instance.getDisc();
    }
    /**
     * <code>string disc = 4;</code>
     */
    public com.google.protobuf.ByteString
        getDiscBytes() {
      return instance.getDiscBytes();
    }
    /**
     * <code>string disc = 4;</code>
     */
    public Builder setDisc(
        String value) {
      copyOnWrite();
      instance.setDisc(value);
      return this;
    }
    /**
     * <code>string disc = 4;</code>
     */
    public Builder setDiscBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDiscBytes(value);
      return this;
    }
    /**
     * <code>string disc = 4;</code>
     */
    public Builder clearDisc() {
      copyOnWrite();
      instance.clearDisc();
      return this;
    }

    /**
     * <code>int64 playlist = 5;</code>
     */
    public long getPlaylist() {
      return instance.getPlaylist();
    }
    /**
     * <code>int64 playlist = 5;</code>
     */
    public Builder setPlaylist(long value) {
      copyOnWrite();
      instance.setPlaylist(value);
      return this;
    }
    /**
     * <code>int64 playlist = 5;</code>
     */
    public Builder clearPlaylist() {
      copyOnWrite();
      instance.clearPlaylist();
      return this;
    }

    /**
     * <code>string state = 6;</code>
     */
    public String getState() {
      return instance.getState();
    }
    /**
     * <code>string state = 6;</code>
     */
    public com.google.protobuf.ByteString
        getStateBytes() {
      return instance.getStateBytes();
    }
    /**
     * <code>string state = 6;</code>
     */
    public Builder setState(
        String value) {
      copyOnWrite();
      instance.setState(value);
      return this;
    }
    /**
     * <code>string state = 6;</code>
     */
    public Builder setStateBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setStateBytes(value);
      return this;
    }
    /**
     * <code>string state = 6;</code>
     */
    public Builder clearState() {
      copyOnWrite();
      instance.clearState();
      return this;
    }

    /**
     * <code>string city = 7;</code>
     */
    public String getCity() {
      return instance.getCity();
    }
    /**
     * <code>string city = 7;</code>
     */
    public com.google.protobuf.ByteString
        getCityBytes() {
      return instance.getCityBytes();
    }
    /**
     * <code>string city = 7;</code>
     */
    public Builder setCity(
        String value) {
      copyOnWrite();
      instance.setCity(value);
      return this;
    }
    /**
     * <code>string city = 7;</code>
     */
    public Builder setCityBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCityBytes(value);
      return this;
    }
    /**
     * <code>string city = 7;</code>
     */
    public Builder clearCity() {
      copyOnWrite();
      instance.clearCity();
      return this;
    }

    /**
     * <code>bool clip = 8;</code>
     */
    public boolean getClip() {
      return instance.getClip();
    }
    /**
     * <code>bool clip = 8;</code>
     */
    public Builder setClip(boolean value) {
      copyOnWrite();
      instance.setClip(value);
      return this;
    }
    /**
     * <code>bool clip = 8;</code>
     */
    public Builder clearClip() {
      copyOnWrite();
      instance.clearClip();
      return this;
    }

    /**
     * <code>int64 offset = 9;</code>
     */
    public long getOffset() {
      return instance.getOffset();
    }
    /**
     * <code>int64 offset = 9;</code>
     */
    public Builder setOffset(long value) {
      copyOnWrite();
      instance.setOffset(value);
      return this;
    }
    /**
     * <code>int64 offset = 9;</code>
     */
    public Builder clearOffset() {
      copyOnWrite();
      instance.clearOffset();
      return this;
    }

    /**
     * <code>int64 limit = 10;</code>
     */
    public long getLimit() {
      return instance.getLimit();
    }
    /**
     * <code>int64 limit = 10;</code>
     */
    public Builder setLimit(long value) {
      copyOnWrite();
      instance.setLimit(value);
      return this;
    }
    /**
     * <code>int64 limit = 10;</code>
     */
    public Builder clearLimit() {
      copyOnWrite();
      instance.clearLimit();
      return this;
    }

    /**
     * <code>SortOptions sort = 11;</code>
     */
    public int getSortValue() {
      return instance.getSortValue();
    }
    /**
     * <code>SortOptions sort = 11;</code>
     */
    public Builder setSortValue(int value) {
      copyOnWrite();
      // Any int is accepted unchecked, in line with the message-level setSortValue.
      instance.setSortValue(value);
      return this;
    }
    /**
     * <code>SortOptions sort = 11;</code>
     */
    public SortOptions getSort() {
      return instance.getSort();
    }
    /**
     * <code>SortOptions sort = 11;</code>
     */
    public Builder setSort(SortOptions value) {
      copyOnWrite();
      instance.setSort(value);
      return this;
    }
    /**
     * <code>SortOptions sort = 11;</code>
     */
    public Builder clearSort() {
      copyOnWrite();
      instance.clearSort();
      return this;
    }

  }
  /**
   * Serves as the single callback through which the protobuf lite runtime asks for instances,
   * builders, merging, parsing and the parser, choosing the action by the method enum.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a new instance with all defaults; parsing and building start from an instance
        // like this one.
        return new Payload();
      }
      case IS_INITIALIZED: {
        // A non-null result tells the runtime the message is initialized; with no required fields
        // there is nothing to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or map fields to freeze, so making the message immutable needs no
        // work here.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Each visit call receives a has-value flag and a value for both this message and other.
        // With the merge visitor a set value in other replaces this one, while an unset one keeps
        // the current value. For example, with this.limit_ = 20 and other.limit_ = 0 the result
        // stays 20, but with other.limit_ = 50 it becomes 50.
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Payload other = (Payload) arg1;
        top_ = visitor.visitString(!top_.isEmpty(), top_,
            !other.top_.isEmpty(), other.top_);
        artist_ = visitor.visitString(!artist_.isEmpty(), artist_,
            !other.artist_.isEmpty(), other.artist_);
        radio_ = visitor.visitString(!radio_.isEmpty(), radio_,
            !other.radio_.isEmpty(), other.radio_);
        disc_ = visitor.visitString(!disc_.isEmpty(), disc_,
            !other.disc_.isEmpty(), other.disc_);
        playlist_ = visitor.visitLong(playlist_ != 0L, playlist_,
            other.playlist_ != 0L, other.playlist_);
        state_ = visitor.visitString(!state_.isEmpty(), state_,
            !other.state_.isEmpty(), other.state_);
        city_ = visitor.visitString(!city_.isEmpty(), city_,
            !other.city_.isEmpty(), other.city_);
        // The boolean itself serves as its own has-value flag, since true is the only non-default
        // value.
        clip_ = visitor.visitBoolean(clip_, clip_,
            other.clip_, other.clip_);
        offset_ = visitor.visitLong(offset_ != 0L, offset_,
            other.offset_ != 0L, other.offset_);
        limit_ = visitor.visitLong(limit_ != 0L, limit_,
            other.limit_ != 0L, other.limit_);
        // Here a sort number of 0 counts as unset.
        sort_ = visitor.visitInt(sort_ != 0, sort_,
            other.sort_ != 0, other.sort_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          // Reads tags until readTag returns 0, which marks the end of input; a field that appears
          // twice is simply overwritten, so its last occurrence wins.
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Any tag not matched below lands here. A false result from input.skipField ends the loop
                // the same way a 0 tag does.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). readStringRequireUtf8 throws on
              // invalid UTF-8, so no malformed string is stored.
              case 10: {
                String s = input.readStringRequireUtf8();

                top_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                artist_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                radio_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                disc_ = s;
                break;
              }
              // Tag 40 is field 5 with wire type 0 (5 << 3 | 0), a varint read as a signed 64-bit
              // value.
              case 40: {

                playlist_ = input.readInt64();
                break;
              }
              case 50: {
                String s = input.readStringRequireUtf8();

                state_ = s;
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();

                city_ = s;
                break;
              }
              // Tag 64 is field 8 with wire type 0 (8 << 3 | 0); readBool treats any non-zero
              // varint as true.
              case 64: {

                clip_ = input.readBool();
                break;
              }
              case 72: {

                offset_ = input.readInt64();
                break;
              }
              case 80: {

                limit_ = input.readInt64();
                break;
              }
              // Tag 88 is field 11 with wire type 0 (11 << 3 | 0). The raw number is stored
              // without validation, so an enum value this side does not know is kept rather than
              // dropped.
              case 88: {
                int rawValue = input.readEnum();

                sort_ = rawValue;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaches the partly filled instance to the exception, so fields read before the
          // failure stay available to the caller, and rethrows it wrapped because dynamicMethod
          // declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Any other I/O failure is first converted to InvalidProtocolBufferException, so callers
          // see a single exception type for both malformed and unreadable input.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return of its own and falls through to this case once the loop
      // ends; the parsed values live in the instance that received the call, not in the returned
      // object.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER lets later calls skip the lock, and the
        // second null check inside the lock stops two threads from each creating a parser.
        if (PARSER == null) {    synchronized (Payload.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<Payload>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any method kind that has no case above.
    throw new UnsupportedOperationException();
  }


  private static final Payload DEFAULT_INSTANCE;

  static {
    // Built once when the class loads; it is the start point for every builder and parse and the
    // source of the defaults used by the clear methods.
    DEFAULT_INSTANCE = new Payload();
    // Freezing the default instance keeps the shared defaults from changing.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Payload getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Payload> PARSER;

  /**
   * Goes through getParserForType, which reaches the GET_PARSER case and so returns the same
   * lazily created parser on every call.
   */
  public static Parser<Payload> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
