/*
 * Holds one concert record with six numbered fields: an id, an artist slug, a date, an event name,
 * a city and a state. It converts the record to and from the protobuf wire format. Instances are
 * immutable once built; changes go through Builder, which copies its working instance before the
 * first change and then calls the private setters, clear and merge methods on that copy. writeTo
 * and getSerializedSize walk the fields in number order and skip fields that are zero, empty or
 * absent. dynamicMethod is the single entry point the protobuf-lite runtime calls to create
 * instances, builders and the parser, to merge and to parse. A shared, immutable DEFAULT_INSTANCE
 * seeds every builder and parse.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf type {@code Concert}
 */
public final class Concert extends
    com.google.protobuf.GeneratedMessageLite<
        Concert, Concert.Builder> implements
    // @@protoc_insertion_point(message_implements:Concert)
    ConcertOrBuilder {
  /**
   * Both strings start as "" rather than null, so the isEmpty checks in writeTo, getSerializedSize
   * and VISIT never meet a null; the string setters keep this by rejecting null.
   */
  private Concert() {
    artistSlug_ = "";
    eventName_ = "";
  }
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Zero counts as unset: writeTo and getSerializedSize omit it, and VISIT treats it as not
   * present.
   */
  private long id_;
  /**
   * <code>int64 id = 1;</code>
   */
  @java.lang.Override
  public long getId() {
    return id_;
  }
  /**
   * <code>int64 id = 1;</code>
   * @param value The id to set.
   */
  private void setId(long value) {
    
    id_ = value;
  }
  /**
   * <code>int64 id = 1;</code>
   */
  private void clearId() {
    
    id_ = 0L;
  }

  public static final int ARTIST_SLUG_FIELD_NUMBER = 2;
  private String artistSlug_;
  /**
   * <code>string artistSlug = 2;</code>
   * @return The artistSlug.
   */
  @java.lang.Override
  public String getArtistSlug() {
    return artistSlug_;
  }
  /**
   * <code>string artistSlug = 2;</code>
   * @return The bytes for artistSlug.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getArtistSlugBytes() {
    // A new ByteString is encoded from the stored String on each call; the UTF-8 bytes are not
    // cached.
    return com.google.protobuf.ByteString.copyFromUtf8(artistSlug_);
  }
  /**
   * <code>string artistSlug = 2;</code>
   * @param value The artistSlug to set.
   */
  private void setArtistSlug(
      String value) {
    // A null value throws NullPointerException before assignment, so artistSlug_ keeps its
    // previous value.
    Objects.requireNonNull(value);
  
    artistSlug_ = value;
  }
  /**
   * <code>string artistSlug = 2;</code>
   */
  private void clearArtistSlug() {
    
    // The default instance's value is "", which the constructor set, so clearing makes the field
    // empty and it is then left out of the output.
    artistSlug_ = getDefaultInstance().getArtistSlug();
  }
  /**
   * <code>string artistSlug = 2;</code>
   * @param value The bytes for artistSlug to set.
   */
  private void setArtistSlugBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Invalid UTF-8 throws here, before the field changes, so only text that decodes as UTF-8 is
    // stored.
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    artistSlug_ = value.toStringUtf8();
  }

  public static final int DATE_FIELD_NUMBER = 3;
  /**
   * Null means the date is absent; hasDate tests this, and writeTo and getSerializedSize use it to
   * leave field 3 out.
   */
  private Timestamp date_;
  /**
   * <code>.google.protobuf.Timestamp date = 3;</code>
   */
  @java.lang.Override
  public boolean hasDate() {
    return date_ != null;
  }
  /**
   * <code>.google.protobuf.Timestamp date = 3;</code>
   */
  @java.lang.Override
  public Timestamp getDate() {
    // Callers never get null: an absent date reads as the default Timestamp, so use hasDate to
    // tell absence from an all-zero time.
    return date_ == null ? Timestamp.getDefaultInstance() : date_;
  }
  /**
   * <code>.google.protobuf.Timestamp date = 3;</code>
   */
  private void setDate(Timestamp value) {
    Objects.requireNonNull(value);
  date_ = value;
    
    }
  /**
   * <code>.google.protobuf.Timestamp date = 3;</code>
   */
  private void setDate(
      Timestamp.Builder builderForValue) {
    // The builder is built here, so later changes to that builder do not affect the stored date.
    date_ = builderForValue.build();
    
  }
  /**
   * <code>.google.protobuf.Timestamp date = 3;</code>
   */
  private void mergeDate(Timestamp value) {
  // An existing non-default date is merged field by field rather than replaced. For example,
  // stored seconds=10, nanos=0 merged with seconds=0, nanos=5 gives seconds=10, nanos=5, because
  // zero scalars in the incoming value do not overwrite. If no date or the default is stored, the
  // value is taken as is.
  if (date_ != null &&
        date_ != Timestamp.getDefaultInstance()) {
      date_ = com.google.protobuf.Timestamp.newBuilder(date_).mergeFrom(value).buildPartial();
    } else {
      date_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.Timestamp date = 3;</code>
   */
  private void clearDate() {  date_ = null;
    
  }

  public static final int EVENT_NAME_FIELD_NUMBER = 4;
  private String eventName_;
  /**
   * <code>string eventName = 4;</code>
   * @return The eventName.
   */
  @java.lang.Override
  public String getEventName() {
    return eventName_;
  }
  /**
   * <code>string eventName = 4;</code>
   * @return The bytes for eventName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getEventNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(eventName_);
  }
  /**
   * <code>string eventName = 4;</code>
   * @param value The eventName to set.
   */
  private void setEventName(
      String value) {
    // As with artistSlug, null is rejected, so eventName_ stays non-null.
    Objects.requireNonNull(value);
  
    eventName_ = value;
  }
  /**
   * <code>string eventName = 4;</code>
   */
  private void clearEventName() {
    
    eventName_ = getDefaultInstance().getEventName();
  }
  /**
   * <code>string eventName = 4;</code>
   * @param value The bytes for eventName to set.
   */
  private void setEventNameBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    eventName_ = value.toStringUtf8();
  }

  public static final int CITY_FIELD_NUMBER = 5;
  private City city_;
  /**
   * <code>.City city = 5;</code>
   */
  @java.lang.Override
  public boolean hasCity() {
    return city_ != null;
  }
  /**
   * <code>.City city = 5;</code>
   */
  @java.lang.Override
  public City getCity() {
    // An absent city reads as City.getDefaultInstance(); hasCity is the only presence test.
    return city_ == null ? City.getDefaultInstance() : city_;
  }
  /**
   * <code>.City city = 5;</code>
   */
  private void setCity(City value) {
    Objects.requireNonNull(value);
  city_ = value;
    
    }
  /**
   * <code>.City city = 5;</code>
   */
  private void setCity(
      City.Builder builderForValue) {
    city_ = builderForValue.build();
    
  }
  /**
   * <code>.City city = 5;</code>
   */
  private void mergeCity(City value) {
  if (city_ != null &&
        city_ != City.getDefaultInstance()) {
      // Same rule as mergeDate: a stored non-default City is merged with the incoming one;
      // otherwise the incoming one replaces it.
      city_ = City.newBuilder(city_).mergeFrom(value).buildPartial();
    } else {
      city_ = value;
    }
    
  }
  /**
   * <code>.City city = 5;</code>
   */
  private void clearCity() {  city_ = null;
    
  }

  public static final int STATE_FIELD_NUMBER = 6;
  private State state_;
  /**
   * <code>.State state = 6;</code>
   */
  @java.lang.Override
  public boolean hasState() {
    return state_ != null;
  }
  /**
   * <code>.State state = 6;</code>
   */
  @java.lang.Override
  public State getState() {
    return state_ == null ? State.getDefaultInstance() : state_;
  }
  /**
   * <code>.State state = 6;</code>
   */
  private void setState(State value) {
    Objects.requireNonNull(value);
  state_ = value;
    
    }
  /**
   * <code>.State state = 6;</code>
   */
  private void setState(
      State.Builder builderForValue) {
    state_ = builderForValue.build();
    
  }
  /**
   * <code>.State state = 6;</code>
   */
  private void mergeState(State value) {
  if (state_ != null &&
        state_ != State.getDefaultInstance()) {
      // Same merge rule as mergeDate and mergeCity, applied to State.
      state_ = State.newBuilder(state_).mergeFrom(value).buildPartial();
    } else {
      state_ = value;
    }
    
  }
  /**
   * <code>.State state = 6;</code>
   */
  private void clearState() {  state_ = null;
    
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in field-number order, and only those not at their default are written. This
    // must match the conditions in getSerializedSize, or the length prefixes for nested messages
    // and delimited output will be wrong.
    if (id_ != 0L) {
      output.writeInt64(1, id_);
    }
    if (!artistSlug_.isEmpty()) {
      output.writeString(2, getArtistSlug());
    }
    if (date_ != null) {
      output.writeMessage(3, getDate());
    }
    if (!eventName_.isEmpty()) {
      output.writeString(4, getEventName());
    }
    if (city_ != null) {
      output.writeMessage(5, getCity());
    }
    if (state_ != null) {
      output.writeMessage(6, getState());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed. The result is cached on the instance, which is safe only
    // because built messages are not changed afterward.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // For example, id=5 costs 2 bytes (one tag byte and a one-byte varint). artistSlug "abc" costs
    // 5 bytes (tag, length 3, three bytes), giving a total of 7 when the other fields are unset.
    if (id_ != 0L) {
      size += CodedOutputStream.computeInt64Size(1, id_);
    }
    if (!artistSlug_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, getArtistSlug());
    }
    if (date_ != null) {
      size += CodedOutputStream.computeMessageSize(3, getDate());
    }
    if (!eventName_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, getEventName());
    }
    if (city_ != null) {
      size += CodedOutputStream.computeMessageSize(5, getCity());
    }
    if (state_ != null) {
      size += CodedOutputStream.computeMessageSize(6, getState());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Concert parseFrom(
      byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to the runtime as the prototype; the runtime
    // then reaches MERGE_FROM_STREAM in dynamicMethod to fill a new instance.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Concert parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Concert parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Concert parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Concert parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Concert parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Concert parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The input is read as a varint byte length followed by that many message bytes, which lets
    // several messages share one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Concert parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Concert parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Concert parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts on the shared immutable default and copies it on the first change.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Concert prototype) {
    // The prototype's fields are merged over a copy of the defaults, so nested messages follow the
    // merge rules rather than being shared outright.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code Concert}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Concert, Builder> implements
      // @@protoc_insertion_point(builder_implements:Concert)
      ConcertOrBuilder {
    // Construct using Concert.newBuilder()
    private Builder() {
      // The builder shares DEFAULT_INSTANCE until a setter calls copyOnWrite, so building with no
      // changes costs no copy.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    @java.lang.Override
    public long getId() {
      // Getters read the current working instance directly and need no copy.
      return instance.getId();
    }
    /**
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     */
    public Builder setId(long value) {
      // copyOnWrite must come before the mutation; otherwise the change would land on the shared
      // default or on a message already returned by build().
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>int64 id = 1;</code>
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>string artistSlug = 2;</code>
     * @return The artistSlug.
     */
    @java.lang.Override
    public String getArtistSlug() {
      return instance.getArtistSlug();
    }
    /**
     * <code>string artistSlug = 2;</code>
     * @return The bytes for artistSlug.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getArtistSlugBytes() {
      return instance.getArtistSlugBytes();
    }
    /**
     * <code>string artistSlug = 2;</code>
     * @param value The artistSlug to set.
     */
    public Builder setArtistSlug(
        String value) {
      copyOnWrite();
      // A null slug fails inside the instance setter after the copy, leaving the copied working
      // instance unchanged.
      instance.setArtistSlug(value);
      return this;
    }
    /**
     * <code>string artistSlug = 2;</code>
     */
    public Builder clearArtistSlug() {
      copyOnWrite();
      instance.clearArtistSlug();
      return this;
    }
    /**
     * <code>string artistSlug = 2;</code>
     * @param value The bytes for artistSlug to set.
     */
    public Builder setArtistSlugBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setArtistSlugBytes(value);
      return this;
    }

    /**
     * <code>.google.protobuf.Timestamp date = 3;</code>
     */
    @java.lang.Override
    public boolean hasDate() {
      return instance.hasDate();
    }
    /**
     * <code>.google.protobuf.Timestamp date = 3;</code>
     */
    @java.lang.Override
    public Timestamp getDate() {
      return instance.getDate();
    }
    /**
     * <code>.google.protobuf.Timestamp date = 3;</code>
     */
    public Builder setDate(Timestamp value) {
      copyOnWrite();
      instance.setDate(value);
      return this;
      }
    /**
     * <code>.google.protobuf.Timestamp date = 3;</code>
     */
    public Builder setDate(
        Timestamp.Builder builderForValue) {
      copyOnWrite();
      instance.setDate(builderForValue);
      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp date = 3;</code>
     */
    public Builder mergeDate(Timestamp value) {
      copyOnWrite();
      // The copy is taken first, so a message built earlier keeps its old date even when the
      // merged value is combined with it.
      instance.mergeDate(value);
      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp date = 3;</code>
     */
    public Builder clearDate() {  copyOnWrite();
      instance.clearDate();
      return this;
    }

    /**
     * <code>string eventName = 4;</code>
     * @return The eventName.
     */
    @java.lang.Override
    public String getEventName() {
      return instance.getEventName();
    }
    /**
     * <code>string eventName = 4;</code>
     * @return The bytes for eventName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getEventNameBytes() {
      return instance.getEventNameBytes();
    }
    /**
     * <code>string eventName = 4;</code>
     * @param value The eventName to set.
     */
    public Builder setEventName(
        String value) {
      copyOnWrite();
      instance.setEventName(value);
      return this;
    }
    /**
     * <code>string eventName = 4;</code>
     */
    public Builder clearEventName() {
      copyOnWrite();
      instance.clearEventName();
      return this;
    }
    /**
     * <code>string eventName = 4;</code>
     * @param value The bytes for eventName to set.
     */
    public Builder setEventNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEventNameBytes(value);
      return this;
    }

    /**
     * <code>.City city = 5;</code>
     */
    @java.lang.Override
    public boolean hasCity() {
      return instance.hasCity();
    }
    /**
     * <code>.City city = 5;</code>
     */
    @java.lang.Override
    public City getCity() {
      return instance.getCity();
    }
    /**
     * <code>.City city = 5;</code>
     */
    public Builder setCity(City value) {
      copyOnWrite();
      instance.setCity(value);
      return this;
      }
    /**
     * <code>.City city = 5;</code>
     */
    public Builder setCity(
        City.Builder builderForValue) {
      copyOnWrite();
      instance.setCity(builderForValue);
      return this;
    }
    /**
     * <code>.City city = 5;</code>
     */
    public Builder mergeCity(City value) {
      copyOnWrite();
      instance.mergeCity(value);
      return this;
    }
    /**
     * <code>.City city = 5;</code>
     */
    public Builder clearCity() {  copyOnWrite();
      instance.clearCity();
      return this;
    }

    /**
     * <code>.State state = 6;</code>
     */
    @java.lang.Override
    public boolean hasState() {
      return instance.hasState();
    }
    /**
     * <code>.State state = 6;</code>
     */
    @java.lang.Override
    public State getState() {
      return instance.getState();
    }
    /**
     * <code>.State state = 6;</code>
     */
    public Builder setState(State value) {
      copyOnWrite();
      instance.setState(value);
      return this;
      }
    /**
     * <code>.State state = 6;</code>
     */
    public Builder setState(
        State.Builder builderForValue) {
      copyOnWrite();
      instance.setState(builderForValue);
      return this;
    }
    /**
     * <code>.State state = 6;</code>
     */
    public Builder mergeState(State value) {
      copyOnWrite();
      instance.mergeState(value);
      return this;
    }
    /**
     * <code>.State state = 6;</code>
     */
    public Builder clearState() {  copyOnWrite();
      instance.clearState();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:Concert)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The runtime routes instance creation, builder creation, merging, parsing and parser lookup
    // through this switch; an unknown operation throws UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh instance has empty strings and null nested messages, the state that parsing
        // fills.
        return new Concert();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Concert other = (Concert) arg1;
        // The flags passed with each scalar say whether that side is non-default (non-zero id,
        // non-empty string). The visitor chooses the result from them; nested messages are passed
        // as-is, with null meaning absent.
        id_ = visitor.visitLong(id_ != 0L, id_,
            other.id_ != 0L, other.id_);
        artistSlug_ = visitor.visitString(!artistSlug_.isEmpty(), artistSlug_,
            !other.artistSlug_.isEmpty(), other.artistSlug_);
        date_ = visitor.visitMessage(date_, other.date_);
        eventName_ = visitor.visitString(!eventName_.isEmpty(), eventName_,
            !other.eventName_.isEmpty(), other.eventName_);
        city_ = visitor.visitMessage(city_, other.city_);
        state_ = visitor.visitMessage(state_, other.state_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Each tag is the field number shifted left three bits, OR'd with the wire type. A tag
            // of 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 8 is field 1 with wire type 0, a varint: (1 << 3) | 0.
              case 8: {

                id_ = input.readInt64();
                break;
              }
              // 18 is field 2 with wire type 2, length-delimited: (2 << 3) | 2. The string must be
              // valid UTF-8 or reading throws.
              case 18: {
                String s = input.readStringRequireUtf8();

                artistSlug_ = s;
                break;
              }
              case 26: {
                // 26 is field 3, length-delimited. If a date is already present, it is kept in a
                // builder so that a repeated field 3 in the same input is merged into it rather
                // than replacing it.
                Timestamp.Builder subBuilder = null;
                if (date_ != null) {
                  subBuilder = (Timestamp.Builder) date_.toBuilder();
                }
                date_ = input.readMessage(Timestamp.parser(), extensionRegistry);
                // The newly read date is merged over the earlier one. For example, two occurrences
                // carrying seconds=10 and then nanos=5 end as seconds=10, nanos=5.
                if (subBuilder != null) {
                  subBuilder.mergeFrom(date_);
                  date_ = subBuilder.buildPartial();
                }

                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                eventName_ = s;
                break;
              }
              // 42 is field 5, length-delimited, with the same merge-on-repeat handling as the
              // date.
              case 42: {
                City.Builder subBuilder = null;
                if (city_ != null) {
                  subBuilder = (City.Builder) city_.toBuilder();
                }
                city_ = input.readMessage(City.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(city_);
                  city_ = subBuilder.buildPartial();
                }

                break;
              }
              // 50 is field 6, length-delimited, with the same merge-on-repeat handling.
              case 50: {
                State.Builder subBuilder = null;
                if (state_ != null) {
                  subBuilder = (State.Builder) state_.toBuilder();
                }
                state_ = input.readMessage(State.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(state_);
                  state_ = subBuilder.buildPartial();
                }

                break;
              }
              default: {
                // Unknown fields are skipped and not kept. skipField returns false on an end-group
                // tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are wrapped unchecked, with the partly filled message attached. A plain
            // IOException is first turned into InvalidProtocolBufferException so that callers see
            // one exception type.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // fall through
      }
      // MERGE_FROM_STREAM falls through to here after the loop ends, so that case also returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class creates the parser only once. PARSER is volatile, so
        // other threads see a fully constructed parser.
        if (PARSER == null) {    synchronized (Concert.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }


  // @@protoc_insertion_point(class_scope:Concert)
  private static final Concert DEFAULT_INSTANCE = new Concert();
  static {
    // The shared default is frozen at class load, before any builder or parse can use it as a
    // prototype.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Concert getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Concert> PARSER;

  public static com.google.protobuf.Parser<Concert> parser() {
    // This goes through the runtime, which reaches GET_PARSER in dynamicMethod, so it returns the
    // same lazily created PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
