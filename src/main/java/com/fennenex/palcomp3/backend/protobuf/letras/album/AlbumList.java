/*
 * Wraps an ordered list of album messages as repeated field 1 and handles its encoding, size and
 * decoding with the protobuf lite runtime. A built list is never edited in place. The private
 * mutators copy a frozen list before writing, and the nested Builder calls copyOnWrite before
 * delegating, so earlier results stay fixed. Decoding enters through the static parse methods and
 * reaches dynamicMethod, which appends each album as it is read. One frozen default instance backs
 * every builder and the lazily created parser.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class AlbumList extends
    GeneratedMessageLite<
        AlbumList, AlbumList.Builder> implements
    AlbumListOrBuilder  {
  private AlbumList() {
    // Begins as the runtime's shared empty list, which cannot be modified, so the first insertion
    // needs a mutable copy.
    albums_ = emptyProtobufList();
  }
  public static final int ALBUMS_FIELD_NUMBER = 1;
  /**
   * List behind field 1. It can be frozen or shared with another message, so every change first
   * checks whether it is modifiable.
   */
  private Internal.ProtobufList<Album> albums_;

  @Override
  public java.util.List<Album> getAlbumsList() {
    // Hands out the backing list directly, without copying or wrapping it.
    return albums_;
  }
  public java.util.List<? extends AlbumOrBuilder>
      getAlbumsOrBuilderList() {
    return albums_;
  }
  @Override
  public int getAlbumsCount() {
    return albums_.size();
  }
  @Override
  public Album getAlbums(int index) {
    return albums_.get(index);
  }
  public AlbumOrBuilder getAlbumsOrBuilder(
      int index) {
    return albums_.get(index);
  }
  private void ensureAlbumsIsMutable() {
    // A copy is made only while the list is frozen. After that, further writes on this instance
    // reuse it, so many adds cost a single copy.
    if (!albums_.isModifiable()) {
      albums_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(albums_);
     }
  }

  private void setAlbums(
      int index, Album value) {
    // The null check runs before any copy or write, so a rejected call changes nothing. An index
    // outside 0..size-1 throws from the list.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAlbumsIsMutable();
    albums_.set(index, value);
  }
  private void setAlbums(
      int index, Album.Builder builderForValue) {
    // Has no null check of its own: a null builder fails with NullPointerException at build(),
    // after the list may have been copied.
    ensureAlbumsIsMutable();
    albums_.set(index, builderForValue.build());
  }
  private void addAlbums(Album value) {
    // Rejects null up front, like the other single-value mutators.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAlbumsIsMutable();
    albums_.add(value);
  }
  private void addAlbums(
      int index, Album value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAlbumsIsMutable();
    // Later albums move up one place. An index equal to size appends, and a larger one throws.
    albums_.add(index, value);
  }
  private void addAlbums(
      Album.Builder builderForValue) {
    ensureAlbumsIsMutable();
    albums_.add(builderForValue.build());
  }
  private void addAlbums(
      int index, Album.Builder builderForValue) {
    ensureAlbumsIsMutable();
    albums_.add(index, builderForValue.build());
  }
  private void addAllAlbums(
      Iterable<? extends Album> values) {
    // Appends the values after the current albums, in iteration order.
    ensureAlbumsIsMutable();
    AbstractMessageLite.addAll(
        values, albums_);
  }
  private void clearAlbums() {
    // Replaces the field with the shared empty list instead of clearing it, so a list still used
    // by another message is not touched.
    albums_ = emptyProtobufList();
  }
  private void removeAlbums(int index) {
    ensureAlbumsIsMutable();
    // Later albums move down one place, and an index outside 0..size-1 throws.
    albums_.remove(index);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Each album is written as field 1 with a length prefix, in list order. No albums means no
    // output, and decoding restores the same order.
    for (int i = 0; i < albums_.size(); i++) {
      output.writeMessage(1, albums_.get(i));
    }
  }

  public int getSerializedSize() {
    // A cached value of -1 means the size has not been computed yet. Once computed, it stays valid
    // because a built message's list is frozen.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < albums_.size(); i++) {
      // Each entry costs a tag, a varint length and the body. An empty album costs 1 + 1 + 0 = 2
      // bytes, and three of them cost 6.
      size += CodedOutputStream
        .computeMessageSize(1, albums_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static AlbumList parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // The parse overloads pass the default instance to the runtime as the template to fill in. Bad
    // input raises InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static AlbumList parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AlbumList parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static AlbumList parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AlbumList parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static AlbumList parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AlbumList parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length, then decodes exactly that many bytes, which lets several messages sit
    // one after another in a single stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AlbumList parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AlbumList parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static AlbumList parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AlbumList prototype) {
    // Starts from the default instance, then merges the prototype, which appends its albums to the
    // empty list.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Works on a private AlbumList in instance. Every mutator calls copyOnWrite first, so lists
   * already returned by build() are unaffected.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        AlbumList, Builder> implements
      AlbumListOrBuilder  {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public java.util.List<Album> getAlbumsList() {
      // Returned read-only so callers cannot modify the instance's list without going through
      // copyOnWrite.
      return java.util.Collections.unmodifiableList(
          ((AlbumList) instance).getAlbumsList());
    }
    @Override
    public int getAlbumsCount() {
      return ((AlbumList) instance).getAlbumsCount();
    }
    @Override
    public Album getAlbums(int index) {
      return ((AlbumList) instance).getAlbums(index);
    }
    public Builder setAlbums(
        int index, Album value) {
      copyOnWrite();
      ((AlbumList) instance).setAlbums(index, value);
      return this;
    }
    public Builder setAlbums(
        int index, Album.Builder builderForValue) {
      copyOnWrite();
      ((AlbumList) instance).setAlbums(index, builderForValue);
      return this;
    }
    public Builder addAlbums(Album value) {
      copyOnWrite();
      ((AlbumList) instance).addAlbums(value);
      return this;
    }
    public Builder addAlbums(
        int index, Album value) {
      copyOnWrite();
      ((AlbumList) instance).addAlbums(index, value);
      return this;
    }
    public Builder addAlbums(
        Album.Builder builderForValue) {
      copyOnWrite();
      ((AlbumList) instance).addAlbums(builderForValue);
      return this;
    }
    public Builder addAlbums(
        int index, Album.Builder builderForValue) {
      copyOnWrite();
      ((AlbumList) instance).addAlbums(index, builderForValue);
      return this;
    }
    public Builder addAllAlbums(
        Iterable<? extends Album> values) {
      copyOnWrite();
      ((AlbumList) instance).addAllAlbums(values);
      return this;
    }
    public Builder clearAlbums() {
      copyOnWrite();
      ((AlbumList) instance).clearAlbums();
      return this;
    }
    public Builder removeAlbums(int index) {
      copyOnWrite();
      ((AlbumList) instance).removeAlbums(index);
      return this;
    }
  }
  /**
   * Dispatcher the lite runtime calls for construction, freezing, merging, decoding and parser
   * lookup. Operations with no case throw UnsupportedOperationException.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AlbumList();
      }
      case IS_INITIALIZED: {
        // With no required fields to check, this always yields the same non-null value.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list, so any later write must copy it first through ensureAlbumsIsMutable.
        albums_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        AlbumList other = (AlbumList) arg1;
        // The visitor chooses how the two lists combine. A merge appends the other message's
        // albums after this one's.
        albums_= visitor.visitList(albums_, other.albums_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag of 0 marks the end of input and stops the loop. skipField returning false, for
            // example on a group end, stops it too.
            int tag = input.readTag();
            // Tag 10 is field 1 times 8 plus wire type 2, length-delimited. Any other tag falls to
            // default and is skipped without being kept.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Field 1 (albums), length-delimited.
              case 10: {
                // Takes a private copy before appending, because the list may still be the frozen
                // shared one.
                if (!albums_.isModifiable()) {
                  albums_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(albums_);
                }
                albums_.add(
                    input.readMessage(Album.parser(), extensionRegistry));
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Decoding errors are rethrown unchecked with the partial message attached. Plain I/O
            // errors become InvalidProtocolBufferException first, so callers see one wrapped type.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The stream case falls through to here when its loop ends, so a completed decode returns
      // the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking with a volatile field creates at most one stored parser and makes
        // it fully visible to all threads.
        if (PARSER == null) {    synchronized (AlbumList.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final AlbumList DEFAULT_INSTANCE;
  static {
    // Frozen once at class load, so it can be shared as the empty value and template without being
    // changed.
    DEFAULT_INSTANCE = new AlbumList();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static AlbumList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AlbumList> PARSER;

  public static Parser<AlbumList> parser() {
    // Resolved through the GET_PARSER case of dynamicMethod, which creates the parser on first
    // request.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
