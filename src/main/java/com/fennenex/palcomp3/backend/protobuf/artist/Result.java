/*
 * Result is a protobuf-lite message that holds one repeated field: an ordered list of Artist
 * messages under field number 1. Reads go straight to the backing list. Changes go through the
 * Builder, whose copyOnWrite step mutates a private instance before it forwards to the private
 * mutators here. Serialization writes each list element as its own field-1 record. Parsing,
 * merging, freezing and parser creation all route through dynamicMethod, which the
 * GeneratedMessageLite base class calls with a MethodToInvoke selector. A single immutable
 * DEFAULT_INSTANCE, built in the static block, seeds every parser and builder.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Objects;

public final class Result extends
    GeneratedMessageLite<Result, Result.Builder> implements
    ResultOrBuilder {
  /**
   * Starts with the library's shared empty list. The first mutation then swaps in a modifiable
   * copy through ensureArtistsIsMutable instead of allocating eagerly.
   */
  private Result() {
    artists_ = emptyProtobufList();
  }
  public static final int ARTISTS_FIELD_NUMBER = 1;
  /**
   * Backing list for field 1. It may be the shared empty list or a frozen list, so every writer
   * must call ensureArtistsIsMutable first.
   */
  private Internal.ProtobufList<Artist> artists_;
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  public List<Artist> getArtistsList() {
    // Returns the backing list itself, not a copy; once MAKE_IMMUTABLE has run, that list rejects
    // modification.
    return artists_;
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  public List<? extends ArtistOrBuilder> getArtistsOrBuilderList() {
    return artists_;
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  public int getArtistsCount() {
    return artists_.size();
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  public Artist getArtists(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to getArtistsCount() minus 1.
    return artists_.get(index);
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  public ArtistOrBuilder getArtistsOrBuilder(
      int index) {
    return artists_.get(index);
  }
  /**
   * Copy-on-first-write: a frozen or shared list is replaced by a modifiable copy, so the default
   * instance and earlier built messages are never altered.
   */
  private void ensureArtistsIsMutable() {
    if (!artists_.isModifiable()) {
      artists_ =
          GeneratedMessageLite.mutableCopy(artists_);
     }
  }

  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void setArtists(
      int index, Artist value) {
    // Null is rejected before the list is touched, so a failed call leaves the list unchanged.
    Objects.requireNonNull(value);
    ensureArtistsIsMutable();
    artists_.set(index, value);
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void setArtists(
      int index, Artist.Builder builderForValue) {
    ensureArtistsIsMutable();
    // Stores a snapshot built from the builder; later changes to that builder do not reach this
    // list.
    artists_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void addArtists(Artist value) {
    Objects.requireNonNull(value);
    ensureArtistsIsMutable();
    artists_.add(value);
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void addArtists(
      int index, Artist value) {
    Objects.requireNonNull(value);
    ensureArtistsIsMutable();
    artists_.add(index, value);
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void addArtists(
      Artist.Builder builderForValue) {
    ensureArtistsIsMutable();
    artists_.add(builderForValue.build());
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void addArtists(
      int index, Artist.Builder builderForValue) {
    ensureArtistsIsMutable();
    artists_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void addAllArtists(
      Iterable<? extends Artist> values) {
    ensureArtistsIsMutable();
    // Appends each element in iteration order after any existing artists.
    AbstractMessageLite.addAll(
        values, artists_);
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void clearArtists() {
    // Swaps in the shared empty list instead of clearing in place, so a frozen list that another
    // message shares is not emptied.
    artists_ = emptyProtobufList();
  }
  /**
   * <code>repeated Artist artists = 1;</code>
   */
  private void removeArtists(int index) {
    ensureArtistsIsMutable();
    artists_.remove(index);
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Emits one length-delimited field-1 record per artist, in list order; an empty list writes no
    // bytes at all.
    for (int i = 0; i < artists_.size(); i++) {
      output.writeMessage(1, artists_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    // A cached size other than the -1 sentinel is returned as is, so the list must not change
    // after the first size computation.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < artists_.size(); i++) {
      // Each artist adds its tag, a varint length and the artist's own serialized size.
      size += CodedOutputStream
        .computeMessageSize(1, artists_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Result parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // Every parse overload delegates to the library and uses DEFAULT_INSTANCE as the prototype for
    // the new message.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Result parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Result parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Result parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Result parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Result parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Result parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, then only that many bytes, so several messages can be
    // read back to back from one stream.
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Result parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Result parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Result parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the empty default, so a new builder begins with no artists.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Result prototype) {
    // Copies the prototype's artists into the fresh builder; the prototype itself is not modified.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code Result}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Result, Builder> implements
      ResultOrBuilder {
    // Construct using com.fennenex.palcomp3.backend.protobuf.artist.Result.newBuilder()
    private Builder() {
      // The builder works on a private Result instance; copyOnWrite clones it before the first
      // change, so messages already built from this builder stay unaffected.
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public List<Artist> getArtistsList() {
      // Wraps the list in a read-only view, so callers cannot bypass copyOnWrite.
      return Collections.unmodifiableList(
          instance.getArtistsList());
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public int getArtistsCount() {
      return instance.getArtistsCount();
    }/**
     * <code>repeated Artist artists = 1;</code>
     */
    public Artist getArtists(int index) {
      return instance.getArtists(index);
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder setArtists(
        int index, Artist value) {
      // copyOnWrite must come before the mutation, so the change lands on the builder's own copy.
      copyOnWrite();
      instance.setArtists(index, value);
      return this;
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder setArtists(
        int index, Artist.Builder builderForValue) {
      copyOnWrite();
      instance.setArtists(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder addArtists(Artist value) {
      copyOnWrite();
      instance.addArtists(value);
      return this;
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder addArtists(
        int index, Artist value) {
      copyOnWrite();
      instance.addArtists(index, value);
      return this;
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder addArtists(
        Artist.Builder builderForValue) {
      copyOnWrite();
      instance.addArtists(builderForValue);
      return this;
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder addArtists(
        int index, Artist.Builder builderForValue) {
      copyOnWrite();
      instance.addArtists(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder addAllArtists(
        Iterable<? extends Artist> values) {
      copyOnWrite();
      instance.addAllArtists(values);
      return this;
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder clearArtists() {
      copyOnWrite();
      instance.clearArtists();
      return this;
    }
    /**
     * <code>repeated Artist artists = 1;</code>
     */
    public Builder removeArtists(int index) {
      copyOnWrite();
      instance.removeArtists(index);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Single entry point for the library's generic message machinery; selectors not listed here
    // fall out of the switch to the final throw.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Result();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list in place; later writes must go through ensureArtistsIsMutable, which
        // copies it.
        artists_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor =
            (GeneratedMessageLite.Visitor) arg0;
        Result other = (Result) arg1;
        // The visitor decides how the two lists combine; the result is assigned back because the
        // visitor may return a different list object.
        artists_= visitor.visitList(artists_, other.artists_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at end of input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
              case 10: {
                if (!artists_.isModifiable()) {
                  artists_ =
                      GeneratedMessageLite.mutableCopy(artists_);
                }
                artists_.add(
                    input.readMessage(Artist.parser(), extensionRegistry));
                break;
              }
              default: {
                // Unknown fields are skipped and dropped; skipField returns false on an end-group
                // tag, which also stops parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaches the partly filled message to the exception and wraps it unchecked, because
          // dynamicMethod declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // falls through to return the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class: the volatile field makes one parser visible to all
        // threads, and the second null check stops a duplicate parser from being created.
        if (PARSER == null) {    synchronized (Result.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Result>(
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
    DEFAULT_INSTANCE = new Result();
    // The default is frozen at class load, so it can be shared by every parser and builder.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Result getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Result> PARSER;

  public static Parser<Result> parser() {
    // Reaches the GET_PARSER branch of dynamicMethod, which creates the parser lazily.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
