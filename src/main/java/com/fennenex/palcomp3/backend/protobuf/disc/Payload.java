/*
 * Payload is an immutable protobuf-lite message with seven fields: a value string, a FilterType,
 * offset and limit longs, a SortOptions, and state and city strings. The static parseFrom and
 * parseDelimitedFrom overloads hand DEFAULT_INSTANCE to GeneratedMessageLite, which reaches
 * dynamicMethod; its MERGE_FROM_STREAM branch fills a fresh instance tag by tag. Callers change
 * fields only through Builder, whose public methods call copyOnWrite and then the private setters
 * and clearers on its own instance. writeTo and getSerializedSize share the same rules for
 * skipping default fields, and the computed size is cached in memoizedSerializedSize.
 */
package com.fennenex.palcomp3.backend.protobuf.disc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class Payload extends GeneratedMessageLite<Payload, Payload.Builder> implements PayloadOrBuilder {
  /**
   * Field numbers used on the wire; they must agree with the tag numbers decoded in
   * MERGE_FROM_STREAM and the numbers passed to writeTo and getSerializedSize.
   */
  public static final int CITY_FIELD_NUMBER = 7;
  public static final int LIMIT_FIELD_NUMBER = 4;
  public static final int OFFSET_FIELD_NUMBER = 3;
  /**
   * Built lazily in the GET_PARSER branch with double-checked locking; volatile lets other threads
   * see the assigned parser without entering the lock.
   */
  private static volatile Parser<Payload> PARSER = null;
  public static final int SORT_FIELD_NUMBER = 5;
  public static final int STATE_FIELD_NUMBER = 6;
  public static final int TYPE_FIELD_NUMBER = 2;
  public static final int VALUE_FIELD_NUMBER = 1;
  /**
   * Shared empty prototype: builders start from it, every parse call passes it to
   * GeneratedMessageLite, and the string clearers copy their default from it.
   */
  private static final Payload DEFAULT_INSTANCE;
  private long limit_;
  private long offset_;
  private int sort_;
  private int type_;
  /**
   * Strings start as "" rather than null, so the isEmpty checks in VISIT, writeTo and
   * getSerializedSize can run on a fresh instance.
   */
  private String value_ = "";
  private String state_ = "";
  private String city_ = "";

  static {
    // Set up in the static initializer, before any builder or parser can use it.
    DEFAULT_INSTANCE = new Payload();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private Payload() {
  }

  /**
   * Private mutators are reached only from Builder after copyOnWrite; string clearers restore the
   * default instance's value, numeric clearers restore 0.
   */
  private void clearCity() {
    this.city_ = getDefaultInstance().getCity();
  }

  private void clearLimit() {
    this.limit_ = 0L;
  }

  private void clearOffset() {
    this.offset_ = 0L;
  }

  private void clearSort() {
    this.sort_ = 0;
  }

  private void clearState() {
    this.state_ = getDefaultInstance().getState();
  }

  private void clearType() {
    this.type_ = 0;
  }

  private void clearValue() {
    this.value_ = getDefaultInstance().getValue();
  }

  public static Payload getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Payload parseDelimitedFrom(InputStream inputStream) throws IOException {
    return (Payload) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static Payload parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
    return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
  }

  public static Parser<Payload> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setCity(String str) {
    // Null is rejected with NullPointerException; an empty string is accepted and then left out of
    // the encoding.
    Objects.requireNonNull(str);
    this.city_ = str;
  }

  private void setCityBytes(ByteString bytes) {
    Objects.requireNonNull(bytes);
    // Bytes that are not valid UTF-8 make checkByteStringIsUtf8 throw IllegalArgumentException
    // before the field changes, so a failed call leaves city_ as it was.
    AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.city_ = bytes.toStringUtf8();
  }

  private void setLimit(long limit) {
    this.limit_ = limit;
  }

  private void setOffset(long offset) {
    this.offset_ = offset;
  }

  private void setSort(SortOptions sortOptions) {
    Objects.requireNonNull(sortOptions);
    // Stores the constant's number; setSortValue below stores any int unchecked, and a number with
    // no constant reads back from getSort as UNRECOGNIZED.
    this.sort_ = sortOptions.getNumber();
  }

  private void setSortValue(int i) {
    this.sort_ = i;
  }

  private void setState(String str) {
    Objects.requireNonNull(str);
    this.state_ = str;
  }

  private void setStateBytes(ByteString bytes) {
    Objects.requireNonNull(bytes);
    AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.state_ = bytes.toStringUtf8();
  }

  private void setType(FilterType filterType) {
    Objects.requireNonNull(filterType);
    // As with sort, the enum is kept as its number; setTypeValue accepts any int.
    this.type_ = filterType.getNumber();
  }

  private void setTypeValue(int i) {
    this.type_ = i;
  }

  private void setValue(String str) {
    Objects.requireNonNull(str);
    this.value_ = str;
  }

  private void setValueBytes(ByteString bytes) {
    Objects.requireNonNull(bytes);
    AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.value_ = bytes.toStringUtf8();
  }

  /**
   * Runtime hook for GeneratedMessageLite: the base class asks for a new instance, the default
   * instance, a builder, a field visit, a stream merge or the parser; any other request throws
   * UnsupportedOperationException.
   */
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new Payload();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case NEW_BUILDER:
        return new Builder();
      case VISIT:
        // obj is the visitor and obj2 the other Payload; for each field the visitor gets both
        // values and whether each is non-empty or non-zero, and its result is stored back into
        // this.
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
        Payload payload = (Payload) obj2;
        boolean hasValue = !this.value_.isEmpty();
        String value = this.value_;
        boolean otherHasValue = !payload.value_.isEmpty();
        this.value_ = visitor.visitString(hasValue, value, otherHasValue, payload.value_);
        boolean hasType = this.type_ != 0;
        int type = this.type_;
        boolean otherHasType = payload.type_ != 0;
        this.type_ = visitor.visitInt(hasType, type, otherHasType, payload.type_);
        boolean hasLimit = this.limit_ != 0;
        long limit = this.limit_;
        boolean otherHasLimit = payload.limit_ != 0;
        this.limit_ = visitor.visitLong(hasLimit, limit, otherHasLimit, payload.limit_);
        boolean hasOffset = this.offset_ != 0;
        long offset = this.offset_;
        boolean otherHasOffset = payload.offset_ != 0;
        this.offset_ = visitor.visitLong(hasOffset, offset, otherHasOffset, payload.offset_);
        boolean hasSort = this.sort_ != 0;
        int sort = this.sort_;
        boolean otherHasSort = payload.sort_ != 0;
        this.sort_ = visitor.visitInt(hasSort, sort, otherHasSort, payload.sort_);
        boolean hasState = !this.state_.isEmpty();
        String state = this.state_;
        boolean otherHasState = !payload.state_.isEmpty();
        this.state_ = visitor.visitString(hasState, state, otherHasState, payload.state_);
        boolean hasCity = !this.city_.isEmpty();
        String city = this.city_;
        boolean otherHasCity = !payload.city_.isEmpty();
        this.city_ = visitor.visitString(hasCity, city, otherHasCity, payload.city_);
        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      case MERGE_FROM_STREAM:
        // obj is the input stream and obj2 the extension registry, which this message never reads.
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) obj;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
        boolean done = false;
        while (!done) {
          try {
            // A tag is the field number shifted left three bits plus the wire type: 10 is 1<<3|2
            // for the length-delimited value string, 16 is 2<<3|0 for the varint type, 58 is
            // 7<<3|2 for city; 0 means end of input.
            int tag = input.readTag();
            if (tag == 0) {
              done = true;
            } else if (tag == 10) {
              // readStringRequireUtf8 throws InvalidProtocolBufferException on bad UTF-8, which
              // the catch below wraps.
              this.value_ = input.readStringRequireUtf8();
            } else if (tag == 16) {
              // readEnum keeps any number, known or not, so getType may later report UNRECOGNIZED
              // while getTypeValue returns the raw value.
              this.type_ = input.readEnum();
            } else if (tag == 24) {
              // Tag 24 is field 3 (offset) and tag 32 is field 4 (limit); a field that appears
              // twice keeps its last value.
              this.offset_ = input.readInt64();
            } else if (tag == 32) {
              this.limit_ = input.readInt64();
            } else if (tag == 40) {
              this.sort_ = input.readEnum();
            } else if (tag == 50) {
              this.state_ = input.readStringRequireUtf8();
            } else if (tag == 58) {
              this.city_ = input.readStringRequireUtf8();
            } else if (!input.skipField(tag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException ex) {
            // The partly filled message rides along on the exception via setUnfinishedMessage;
            // plain IOExceptions are first turned into InvalidProtocolBufferException with the
            // same message.
            throw new RuntimeException(ex.setUnfinishedMessage(this));
          } catch (IOException ex) {
            throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Leaving the switch here falls through to the final return of DEFAULT_INSTANCE.
        break;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (Payload.class) {
            if (PARSER == null) {
              // DefaultInstanceBasedParser parses by creating new instances from DEFAULT_INSTANCE.
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }

  public String getCity() {
    return this.city_;
  }

  public ByteString getCityBytes() {
    // Each call encodes a new ByteString from the stored string.
    return ByteString.copyFromUtf8(this.city_);
  }

  public long getLimit() {
    return this.limit_;
  }

  public long getOffset() {
    return this.offset_;
  }

  public int getSerializedSize() {
    // -1 means not yet computed; any other value is returned directly, so the sum below runs at
    // most once per instance unless the cache is reset.
    int i = this.memoizedSerializedSize;
    if (i != -1) {
      return i;
    }
    // Each string costs tag, length and bytes: value "ab" on field 1 adds 1 + 1 + 2 = 4 bytes;
    // empty strings add nothing.
    int computeStringSize = !this.value_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getValue()) : 0;
    // type counts only when it differs from TOP's number, and sort only when it differs from
    // NONE's number, matching writeTo.
    if (this.type_ != FilterType.TOP.getNumber()) {
      computeStringSize += CodedOutputStream.computeEnumSize(2, this.type_);
    }
    long offset = this.offset_;
    // Zero offset and limit are left out; any other value costs one tag byte plus its varint
    // length, up to ten bytes for a negative long.
    if (offset != 0) {
      computeStringSize += CodedOutputStream.computeInt64Size(3, offset);
    }
    long limit = this.limit_;
    if (limit != 0) {
      computeStringSize += CodedOutputStream.computeInt64Size(4, limit);
    }
    if (this.sort_ != SortOptions.NONE.getNumber()) {
      computeStringSize += CodedOutputStream.computeEnumSize(5, this.sort_);
    }
    if (!this.state_.isEmpty()) {
      computeStringSize += CodedOutputStream.computeStringSize(6, getState());
    }
    if (!this.city_.isEmpty()) {
      computeStringSize += CodedOutputStream.computeStringSize(7, getCity());
    }
    this.memoizedSerializedSize = computeStringSize;
    return computeStringSize;
  }

  public SortOptions getSort() {
    // Numbers with no SortOptions constant map to UNRECOGNIZED instead of null.
    SortOptions forNumber = SortOptions.forNumber(this.sort_);
    return forNumber == null ? SortOptions.UNRECOGNIZED : forNumber;
  }

  public int getSortValue() {
    return this.sort_;
  }

  public String getState() {
    return this.state_;
  }

  public ByteString getStateBytes() {
    return ByteString.copyFromUtf8(this.state_);
  }

  public FilterType getType() {
    FilterType forNumber = FilterType.forNumber(this.type_);
    return forNumber == null ? FilterType.UNRECOGNIZED : forNumber;
  }

  public int getTypeValue() {
    return this.type_;
  }

  public String getValue() {
    return this.value_;
  }

  public ByteString getValueBytes() {
    return ByteString.copyFromUtf8(this.value_);
  }

  public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
    // Fields go out in ascending field-number order and default values are skipped; a change here
    // needs the same change in getSerializedSize, or the size in its cache will be wrong.
    if (!this.value_.isEmpty()) {
      codedOutputStream.writeString(1, getValue());
    }
    if (this.type_ != FilterType.TOP.getNumber()) {
      codedOutputStream.writeEnum(2, this.type_);
    }
    long offset = this.offset_;
    if (offset != 0) {
      codedOutputStream.writeInt64(3, offset);
    }
    long limit = this.limit_;
    if (limit != 0) {
      codedOutputStream.writeInt64(4, limit);
    }
    if (this.sort_ != SortOptions.NONE.getNumber()) {
      codedOutputStream.writeEnum(5, this.sort_);
    }
    if (!this.state_.isEmpty()) {
      codedOutputStream.writeString(6, getState());
    }
    if (!this.city_.isEmpty()) {
      codedOutputStream.writeString(7, getCity());
    }
  }

  /**
   * Mutable front end for Payload: each setter or clearer calls copyOnWrite before changing the
   * builder's instance and returns the builder for chaining; getters read that instance directly.
   */
  public static final class Builder extends GeneratedMessageLite.Builder<Payload, Builder> implements PayloadOrBuilder {

    private Builder() {
      super(Payload.DEFAULT_INSTANCE);
    }

    public Builder clearCity() {
      // copyOnWrite is called before the private clearer or setter, so the builder's instance is
      // changed only after copyOnWrite has run.
      copyOnWrite();
      ((Payload) this.instance).clearCity();
      return this;
    }

    public Builder clearLimit() {
      copyOnWrite();
      ((Payload) this.instance).clearLimit();
      return this;
    }

    public Builder clearOffset() {
      copyOnWrite();
      ((Payload) this.instance).clearOffset();
      return this;
    }

    public Builder clearSort() {
      copyOnWrite();
      ((Payload) this.instance).clearSort();
      return this;
    }

    public Builder clearState() {
      copyOnWrite();
      ((Payload) this.instance).clearState();
      return this;
    }

    public Builder clearType() {
      copyOnWrite();
      ((Payload) this.instance).clearType();
      return this;
    }

    public Builder clearValue() {
      copyOnWrite();
      ((Payload) this.instance).clearValue();
      return this;
    }

    public String getCity() {
      return ((Payload) this.instance).getCity();
    }

    public ByteString getCityBytes() {
      return ((Payload) this.instance).getCityBytes();
    }

    public long getLimit() {
      return ((Payload) this.instance).getLimit();
    }

    public long getOffset() {
      return ((Payload) this.instance).getOffset();
    }

    public SortOptions getSort() {
      return ((Payload) this.instance).getSort();
    }

    public int getSortValue() {
      return ((Payload) this.instance).getSortValue();
    }

    public String getState() {
      return ((Payload) this.instance).getState();
    }

    public ByteString getStateBytes() {
      return ((Payload) this.instance).getStateBytes();
    }

    public FilterType getType() {
      return ((Payload) this.instance).getType();
    }

    public int getTypeValue() {
      return ((Payload) this.instance).getTypeValue();
    }

    public String getValue() {
      return ((Payload) this.instance).getValue();
    }

    public ByteString getValueBytes() {
      return ((Payload) this.instance).getValueBytes();
    }

    public Builder setCity(String str) {
      copyOnWrite();
      ((Payload) this.instance).setCity(str);
      return this;
    }

    public Builder setCityBytes(ByteString bytes) {
      copyOnWrite();
      ((Payload) this.instance).setCityBytes(bytes);
      return this;
    }

    public Builder setLimit(long limit) {
      copyOnWrite();
      ((Payload) this.instance).setLimit(limit);
      return this;
    }

    public Builder setOffset(long offset) {
      copyOnWrite();
      ((Payload) this.instance).setOffset(offset);
      return this;
    }

    public Builder setSort(SortOptions sortOptions) {
      copyOnWrite();
      ((Payload) this.instance).setSort(sortOptions);
      return this;
    }

    public Builder setSortValue(int i) {
      copyOnWrite();
      ((Payload) this.instance).setSortValue(i);
      return this;
    }

    public Builder setState(String str) {
      copyOnWrite();
      ((Payload) this.instance).setState(str);
      return this;
    }

    public Builder setStateBytes(ByteString bytes) {
      copyOnWrite();
      ((Payload) this.instance).setStateBytes(bytes);
      return this;
    }

    public Builder setType(FilterType filterType) {
      copyOnWrite();
      ((Payload) this.instance).setType(filterType);
      return this;
    }

    public Builder setTypeValue(int i) {
      copyOnWrite();
      ((Payload) this.instance).setTypeValue(i);
      return this;
    }

    public Builder setValue(String str) {
      copyOnWrite();
      ((Payload) this.instance).setValue(str);
      return this;
    }

    public Builder setValueBytes(ByteString bytes) {
      copyOnWrite();
      ((Payload) this.instance).setValueBytes(bytes);
      return this;
    }
  }

  public static Builder newBuilder(Payload payload) {
    // Starts from an empty builder and merges payload's fields into it.
    return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(payload);
  }

  public static Payload parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    // Each parse overload passes DEFAULT_INSTANCE as the prototype; the registry is only
    // forwarded, and Payload declares no extensions for it to resolve.
    return (Payload) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
  }

  public static Payload parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
  }

  public static Payload parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
    return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
  }

  public static Payload parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
  }

  public static Payload parseFrom(InputStream inputStream) throws IOException {
    return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static Payload parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
  }

  public static Payload parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
    return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
  }

  public static Payload parseFrom(com.google.protobuf.CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
  }
}
