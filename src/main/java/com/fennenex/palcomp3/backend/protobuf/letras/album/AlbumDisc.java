/*
 * Holds an ordered list of song messages as repeated field 1, and serializes, sizes and parses
 * that list with the protobuf lite runtime. Once built, the message does not change: the private
 * mutators copy a frozen list before writing to it, and the nested Builder calls copyOnWrite
 * before it delegates to them. Parsing goes from the static parseFrom overloads into
 * dynamicMethod, which appends each decoded song in wire order. A single frozen default instance
 * is the template for builders and parsers.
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

public final class AlbumDisc extends
    GeneratedMessageLite<
        AlbumDisc, AlbumDisc.Builder> implements
    AlbumDiscOrBuilder  {
  private AlbumDisc() {
    // Starts with the runtime's shared empty list, which is not modifiable, so the first write
    // must go through a mutable copy.
    songs_ = emptyProtobufList();
  }
  public static final int SONGS_FIELD_NUMBER = 1;
  /**
   * Backing list for field 1. It may be a frozen list shared with another instance, so each
   * in-place change first passes a mutability check.
   */
  private Internal.ProtobufList<AlbumSong> songs_;

  @Override
  public java.util.List<AlbumSong> getSongsList() {
    // Returns the backing list itself, with no copy or wrapper.
    return songs_;
  }
  public java.util.List<? extends AlbumSongOrBuilder>
      getSongsOrBuilderList() {
    return songs_;
  }
  @Override
  public int getSongsCount() {
    return songs_.size();
  }
  @Override
  public AlbumSong getSongs(int index) {
    return songs_.get(index);
  }
  public AlbumSongOrBuilder getSongsOrBuilder(
      int index) {
    return songs_.get(index);
  }
  private void ensureSongsIsMutable() {
    // Copies only when the list is frozen, so later writes on the same instance reuse that copy. A
    // run of adds costs one copy, not one per call.
    if (!songs_.isModifiable()) {
      songs_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(songs_);
     }
  }

  private void setSongs(
      int index, AlbumSong value) {
    // Null is rejected before the list is touched, so a failed call leaves the message unchanged.
    // An index outside 0..size-1 throws from the list.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSongsIsMutable();
    songs_.set(index, value);
  }
  private void setSongs(
      int index, AlbumSong.Builder builderForValue) {
    // There is no null check here: a null builder throws NullPointerException at build(), after
    // the list may already have been copied.
    ensureSongsIsMutable();
    songs_.set(index, builderForValue.build());
  }
  private void addSongs(AlbumSong value) {
    // Null check comes first, as in the other mutators, so a rejected value never reaches the
    // list.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSongsIsMutable();
    songs_.add(value);
  }
  private void addSongs(
      int index, AlbumSong value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSongsIsMutable();
    // Shifts later songs up by one. An index equal to size appends, and any larger index throws.
    songs_.add(index, value);
  }
  private void addSongs(
      AlbumSong.Builder builderForValue) {
    ensureSongsIsMutable();
    songs_.add(builderForValue.build());
  }
  private void addSongs(
      int index, AlbumSong.Builder builderForValue) {
    ensureSongsIsMutable();
    songs_.add(index, builderForValue.build());
  }
  private void addAllSongs(
      Iterable<? extends AlbumSong> values) {
    // Appends the values in iteration order after the existing songs.
    ensureSongsIsMutable();
    AbstractMessageLite.addAll(
        values, songs_);
  }
  private void clearSongs() {
    // Swaps in the shared empty list instead of clearing in place, so a list still shared with
    // another instance is left intact.
    songs_ = emptyProtobufList();
  }
  private void removeSongs(int index) {
    ensureSongsIsMutable();
    // Later songs shift down by one, and an index outside 0..size-1 throws.
    songs_.remove(index);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes each song as field 1 with a length prefix, in list order. An empty list writes no
    // bytes, and parsing rebuilds the same order.
    for (int i = 0; i < songs_.size(); i++) {
      output.writeMessage(1, songs_.get(i));
    }
  }

  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation, and the cached total stays
    // valid because a built message's list no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < songs_.size(); i++) {
      // Each entry costs a tag, a varint length and the body. One empty song costs 1 + 1 + 0 = 2
      // bytes, so two empty songs give 4.
      size += CodedOutputStream
        .computeMessageSize(1, songs_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static AlbumDisc parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // Each parse overload hands the default instance to the runtime as the template to fill.
    // Malformed input throws InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static AlbumDisc parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AlbumDisc parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static AlbumDisc parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AlbumDisc parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static AlbumDisc parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AlbumDisc parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix, then exactly that many bytes as one message, so several
    // messages can be read back to back from one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AlbumDisc parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AlbumDisc parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static AlbumDisc parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AlbumDisc prototype) {
    // Starts from the frozen default instance, then merges in the prototype's songs, which are
    // appended to the empty list.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Edits a private AlbumDisc held in instance. Each mutator calls copyOnWrite first, so a message
   * already returned by build() is not changed by later edits.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        AlbumDisc, Builder> implements
      AlbumDiscOrBuilder  {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public java.util.List<AlbumSong> getSongsList() {
      // Wrapped as unmodifiable so a caller cannot bypass copyOnWrite by editing the instance's
      // list directly.
      return java.util.Collections.unmodifiableList(
          ((AlbumDisc) instance).getSongsList());
    }
    @Override
    public int getSongsCount() {
      return ((AlbumDisc) instance).getSongsCount();
    }
    @Override
    public AlbumSong getSongs(int index) {
      return ((AlbumDisc) instance).getSongs(index);
    }
    public Builder setSongs(
        int index, AlbumSong value) {
      copyOnWrite();
      ((AlbumDisc) instance).setSongs(index, value);
      return this;
    }
    public Builder setSongs(
        int index, AlbumSong.Builder builderForValue) {
      copyOnWrite();
      ((AlbumDisc) instance).setSongs(index, builderForValue);
      return this;
    }
    public Builder addSongs(AlbumSong value) {
      copyOnWrite();
      ((AlbumDisc) instance).addSongs(value);
      return this;
    }
    public Builder addSongs(
        int index, AlbumSong value) {
      copyOnWrite();
      ((AlbumDisc) instance).addSongs(index, value);
      return this;
    }
    public Builder addSongs(
        AlbumSong.Builder builderForValue) {
      copyOnWrite();
      ((AlbumDisc) instance).addSongs(builderForValue);
      return this;
    }
    public Builder addSongs(
        int index, AlbumSong.Builder builderForValue) {
      copyOnWrite();
      ((AlbumDisc) instance).addSongs(index, builderForValue);
      return this;
    }
    public Builder addAllSongs(
        Iterable<? extends AlbumSong> values) {
      copyOnWrite();
      ((AlbumDisc) instance).addAllSongs(values);
      return this;
    }
    public Builder clearSongs() {
      copyOnWrite();
      ((AlbumDisc) instance).clearSongs();
      return this;
    }
    public Builder removeSongs(int index) {
      copyOnWrite();
      ((AlbumDisc) instance).removeSongs(index);
      return this;
    }
  }
  /**
   * Single entry point the lite runtime calls for creating, freezing, merging, parsing and parser
   * lookup. Any other operation throws UnsupportedOperationException.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AlbumDisc();
      }
      case IS_INITIALIZED: {
        // There are no required fields to check, so this returns the same non-null value every
        // time.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list, so any later write must first take a copy through
        // ensureSongsIsMutable.
        songs_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        AlbumDisc other = (AlbumDisc) arg1;
        // The visitor decides how the two lists combine. On a merge, the other message's songs are
        // appended after this one's.
        songs_= visitor.visitList(songs_, other.songs_);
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
            // readTag returns 0 at the end of input, which ends the loop. A tag that skipField
            // cannot skip, such as a group end, also stops it.
            int tag = input.readTag();
            // Tag 10 is field 1 shifted left three bits (8) plus wire type 2, length-delimited.
            // Any other tag goes to the default branch and is skipped without being kept.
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
              // Field 1 (songs), length-delimited.
              case 10: {
                // Takes a private copy before the first append, because the list may still be the
                // frozen shared one.
                if (!songs_.isModifiable()) {
                  songs_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(songs_);
                }
                songs_.add(
                    input.readMessage(AlbumSong.parser(), extensionRegistry));
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked with the partly filled message attached. Other
            // I/O errors are first turned into InvalidProtocolBufferException, so callers find one
            // exception type inside.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Also reached by fall-through once the stream loop ends, so a finished parse returns the
      // default instance from here.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on a volatile field ensures only one parser is ever stored and
        // every thread sees it fully built.
        if (PARSER == null) {    synchronized (AlbumDisc.class) {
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


  private static final AlbumDisc DEFAULT_INSTANCE;
  static {
    // Frozen at class load, so the shared empty state can be handed out and used as a template
    // without being changed.
    DEFAULT_INSTANCE = new AlbumDisc();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static AlbumDisc getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AlbumDisc> PARSER;

  public static Parser<AlbumDisc> parser() {
    // Goes through dynamicMethod's GET_PARSER case, which creates the parser on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
