/*
 * Holds a protocol buffers lite message with three fields: a portrait string (field 1), a repeated
 * list of Photo messages (field 2) and a 64-bit total (field 3). Every mutator on the message is
 * private and is reached only through the nested Builder, which calls copyOnWrite before it
 * delegates. writeTo and getSerializedSize handle output and skip fields that hold default values.
 * The static parseFrom overloads hand input to the library, which reads the fields back through
 * the MERGE_FROM_STREAM branch of dynamicMethod. DEFAULT_INSTANCE is built once and frozen, and it
 * seeds builders, the parser and field resets.
 */
package com.fennenex.palcomp3.backend.protobuf.photo;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class Result extends
    GeneratedMessageLite<Result, Result.Builder> implements
    ResultOrBuilder {
  /**
   * Starts every field at its proto3 default: an empty portrait, the shared empty protobuf list
   * and, by Java field initialization, a total of 0. DEFAULT_INSTANCE is made with this
   * constructor.
   */
  private Result() {
    portrait_ = "";
    photos_ = emptyProtobufList();
  }
  /**
   * Only touched in the VISIT branch, where the merge visitor ORs in the other message's bits; no
   * field accessor sets it.
   */
  private int bitField0_;
  public static final int PORTRAIT_FIELD_NUMBER = 1;
  /**
   * Never null: the constructor sets it to empty and both setters reject null, so writeTo and
   * getSerializedSize call isEmpty on it without a check.
   */
  private String portrait_;
  /**
   * <code>string portrait = 1;</code>
   */
  public String getPortrait() {
    return portrait_;
  }
  /**
   * <code>string portrait = 1;</code>
   */
  public com.google.protobuf.ByteString
      getPortraitBytes() {
    // Encodes the stored String to UTF-8 on every call, so each call builds a new ByteString
    // rather than returning a cached one.
    return com.google.protobuf.ByteString.copyFromUtf8(portrait_);
  }
  /**
   * <code>string portrait = 1;</code>
   */
  private void setPortrait(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    portrait_ = value;
  }
  /**
   * <code>string portrait = 1;</code>
   */
  private void clearPortrait() {

    // Resets to the default instance's value, which is the empty string set in the constructor.
    portrait_ = getDefaultInstance().getPortrait();
  }
  /**
   * <code>string portrait = 1;</code>
   */
  private void setPortraitBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Rejects byte strings that are not valid UTF-8 before decoding, so portrait_ only ever holds
    // text that encodes back to the same bytes.
    checkByteStringIsUtf8(value);
      portrait_ = value.toStringUtf8();

  }

  public static final int PHOTOS_FIELD_NUMBER = 2;
  /**
   * May be the shared empty list or a list frozen by MAKE_IMMUTABLE, so each mutator below calls
   * ensurePhotosIsMutable before it changes the list.
   */
  private Internal.ProtobufList<Photo> photos_;
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  public List<Photo> getPhotosList() {
    // Returns the backing list itself, not a copy; the Builder's getter wraps it in an
    // unmodifiable view.
    return photos_;
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  public List<? extends PhotoOrBuilder>
      getPhotosOrBuilderList() {
    return photos_;
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  public int getPhotosCount() {
    return photos_.size();
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  public Photo getPhotos(int index) {
    return photos_.get(index);
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  public PhotoOrBuilder getPhotosOrBuilder(
      int index) {
    return photos_.get(index);
  }
  /**
   * Swaps in a modifiable copy when the current list is frozen or is the shared empty list; once
   * swapped, later calls find it modifiable and do nothing.
   */
  private void ensurePhotosIsMutable() {
    if (!photos_.isModifiable()) {
      photos_ = GeneratedMessageLite.mutableCopy(photos_);
     }
  }

  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void setPhotos(
      int index, Photo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePhotosIsMutable();
    photos_.set(index, value);
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void setPhotos(
      int index, Photo.Builder builderForValue) {
    ensurePhotosIsMutable();
    // Builds the Photo at call time, so later edits to builderForValue do not reach this list.
    photos_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void addPhotos(Photo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePhotosIsMutable();
    photos_.add(value);
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void addPhotos(
      int index, Photo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePhotosIsMutable();
    photos_.add(index, value);
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void addPhotos(
      Photo.Builder builderForValue) {
    ensurePhotosIsMutable();
    photos_.add(builderForValue.build());
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void addPhotos(
      int index, Photo.Builder builderForValue) {
    ensurePhotosIsMutable();
    photos_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void addAllPhotos(
      Iterable<? extends Photo> values) {
    ensurePhotosIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, photos_);
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void clearPhotos() {
    // Replaces the list instead of clearing it, so a list that another instance shares is left
    // untouched.
    photos_ = emptyProtobufList();
  }
  /**
   * <code>repeated Photo photos = 2;</code>
   */
  private void removePhotos(int index) {
    ensurePhotosIsMutable();
    photos_.remove(index);
  }

  public static final int TOTAL_FIELD_NUMBER = 3;
  private long total_;
  /**
   * <code>int64 total = 3;</code>
   */
  public long getTotal() {
    return total_;
  }
  /**
   * <code>int64 total = 3;</code>
   */
  private void setTotal(long value) {
    
    total_ = value;
  }
  /**
   * <code>int64 total = 3;</code>
   */
  private void clearTotal() {

    total_ = 0L;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Default values are not written: an empty portrait or a zero total produces no bytes, so a
    // Result with all defaults serializes to zero bytes. Fields go out in field-number order.
    if (!portrait_.isEmpty()) {
      output.writeString(1, getPortrait());
    }
    // Each photo is written as its own length-delimited field-2 record, in list order.
    for (int i = 0; i < photos_.size(); i++) {
      output.writeMessage(2, photos_.get(i));
    }
    if (total_ != 0L) {
      output.writeInt64(3, total_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until a size has been computed and stored. Example: portrait
    // "ab" and total 5 with no photos gives 1 tag byte + 1 length byte + 2 bytes = 4, plus 1 tag
    // byte + 1 varint byte = 2, for 6.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!portrait_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, getPortrait());
    }
    for (int i = 0; i < photos_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, photos_.get(i));
    }
    if (total_ != 0L) {
      size += CodedOutputStream.computeInt64Size(3, total_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Result parseFrom(
      com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
    // Each overload passes DEFAULT_INSTANCE to the library as the prototype from which the new
    // message is made. The extensionRegistry variants carry the registry down to the nested Photo
    // reads.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Result parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Result parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Result parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Result parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Result parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Result parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then only that many bytes, so several messages can be
    // read one after another from one stream.
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Result parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Result parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Result parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Result prototype) {
    // Copies the prototype's fields into a fresh builder through mergeFrom, leaving the prototype
    // itself unchanged.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Keeps a working Result in instance. Getters read it directly, and every setter calls
   * copyOnWrite first, so a Result already returned by build is copied rather than edited in
   * place.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Result, Builder> implements
      ResultOrBuilder {
    // Construct using com.fennenex.palcomp3.backend.protobuf.photo.Result.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string portrait = 1;</code>
     */
    public String getPortrait() {
      return instance.getPortrait();
    }
    /**
     * <code>string portrait = 1;</code>
     */
    public com.google.protobuf.ByteString
        getPortraitBytes() {
      return instance.getPortraitBytes();
    }
    /**
     * <code>string portrait = 1;</code>
     */
    public Builder setPortrait(
        String value) {
      copyOnWrite();
      instance.setPortrait(value);
      return this;
    }
    /**
     * <code>string portrait = 1;</code>
     */
    public Builder clearPortrait() {
      copyOnWrite();
      instance.clearPortrait();
      return this;
    }
    /**
     * <code>string portrait = 1;</code>
     */
    public Builder setPortraitBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPortraitBytes(value);
      return this;
    }

    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public List<Photo> getPhotosList() {
      // The unmodifiable view stops callers from adding to the working list directly, which would
      // skip copyOnWrite.
      return Collections.unmodifiableList(
          instance.getPhotosList());
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public int getPhotosCount() {
      return instance.getPhotosCount();
    }/**
     * <code>repeated Photo photos = 2;</code>
     */
    public Photo getPhotos(int index) {
      return instance.getPhotos(index);
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder setPhotos(
        int index, Photo value) {
      copyOnWrite();
      instance.setPhotos(index, value);
      return this;
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder setPhotos(
        int index, Photo.Builder builderForValue) {
      copyOnWrite();
      instance.setPhotos(index,
          builderForValue);
      return this;
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder addPhotos(Photo value) {
      copyOnWrite();
      instance.addPhotos(value);
      return this;
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder addPhotos(
        int index, Photo value) {
      copyOnWrite();
      instance.addPhotos(index, value);
      return this;
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder addPhotos(
        Photo.Builder builderForValue) {
      copyOnWrite();
      instance.addPhotos(builderForValue);
      return this;
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder addPhotos(
        int index, Photo.Builder builderForValue) {
      copyOnWrite();
      instance.addPhotos(index,
          builderForValue);
      return this;
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder addAllPhotos(
        Iterable<? extends Photo> values) {
      copyOnWrite();
      instance.addAllPhotos(values);
      return this;
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder clearPhotos() {
      copyOnWrite();
      instance.clearPhotos();
      return this;
    }
    /**
     * <code>repeated Photo photos = 2;</code>
     */
    public Builder removePhotos(int index) {
      copyOnWrite();
      instance.removePhotos(index);
      return this;
    }

    /**
     * <code>int64 total = 3;</code>
     */
    public long getTotal() {
      return instance.getTotal();
    }
    /**
     * <code>int64 total = 3;</code>
     */
    public Builder setTotal(long value) {
      copyOnWrite();
      instance.setTotal(value);
      return this;
    }
    /**
     * <code>int64 total = 3;</code>
     */
    public Builder clearTotal() {
      copyOnWrite();
      instance.clearTotal();
      return this;
    }

  }
  /**
   * Serves as the single entry point through which the protobuf lite runtime creates instances and
   * builders, freezes, merges, parses and fetches the parser, with the method argument choosing
   * the branch.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Result();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezing only the photo list is enough, because the other fields are a String and a
        // long, which cannot be changed in place.
        photos_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Result other = (Result) arg1;
        // The visitor picks each field's new value from whether this message and the other one
        // hold non-default values. When merging, a non-empty portrait in the other message
        // replaces this one.
        portrait_ = visitor.visitString(!portrait_.isEmpty(), portrait_,
            !other.portrait_.isEmpty(), other.portrait_);
        photos_= visitor.visitList(photos_, other.photos_);
        total_ = visitor.visitLong(total_ != 0L, total_,
            other.total_ != 0L, other.total_);
        // Bit flags are combined only for the merge visitor.
        if (visitor == MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Reads tags until the end of input (tag 0) or until skipField returns false for an
        // end-group tag. Fields read before an error stay on this message.
        while (!done) {
          try {
            // Each tag is the field number shifted left by 3 plus the wire type: 10 = 1<<3|2 for
            // the length-delimited portrait, 18 = 2<<3|2 for a photo, and 24 = 3<<3|0 for the
            // varint total.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Records with unknown field numbers are skipped and not kept.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are
                // not valid UTF-8; if portrait appears more than once in the input, the last value
                // wins.
                String s = input.readStringRequireUtf8();
                
                portrait_ = s;
                break;
              }
              case 18: {
                // Copies the list before the first add so that a shared or frozen list is never
                // changed. Repeated field-2 records are appended in input order.
                if (!photos_.isModifiable()) {
                  photos_ =
                      GeneratedMessageLite.mutableCopy(photos_);
                }
                photos_.add(
                    (Photo) input.readMessage(
                        Photo.parser(), extensionRegistry));
                break;
              }
              case 24: {

                // A later field-3 record overwrites an earlier one. The value is a varint, so a
                // negative total takes ten bytes on the wire.
                total_ = input.readInt64();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Both exception paths attach this partly filled message to the error and wrap it in a
            // RuntimeException. An IOException is first turned into an
            // InvalidProtocolBufferException that keeps its message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // falls through: merging returns the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates the parser once, even when several
        // threads ask for it at the same time.
        if (PARSER == null) {
          synchronized (Result.class) {
            if (PARSER== null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Result DEFAULT_INSTANCE;
  static {
    // Created and frozen once when the class loads, and shared by newBuilder, clearPortrait and
    // every parseFrom.
    DEFAULT_INSTANCE = new Result();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Result getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Result> PARSER;

  public static Parser<Result> parser() {
    // Asks the default instance for its parser, which reaches the GET_PARSER branch of
    // dynamicMethod.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
