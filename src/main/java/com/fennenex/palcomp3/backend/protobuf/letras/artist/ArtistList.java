/*
 * Holds a repeated list of Artist messages as field 1 of a protobuf-lite message and moves it to
 * and from the protobuf wire format. A built message exposes the list only through getters.
 * Builder methods first call copyOnWrite and then pass the change to the private mutators on the
 * wrapped instance, which copy the list into a modifiable one before editing it. The static parse
 * methods give the frozen DEFAULT_INSTANCE to the library, which calls dynamicMethod to create,
 * fill and freeze a new instance. writeTo and getSerializedSize iterate in list order, and the
 * size is computed once and cached.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artist;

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

/**
 * Protobuf type {@code ArtistList}
 */
public final class ArtistList extends
        GeneratedMessageLite<ArtistList, ArtistList.Builder> implements
        // @@protoc_insertion_point(message_implements:ArtistList)
        ArtistListOrBuilder {
    /**
     * Begins with the library's shared empty list, which refuses changes, so the first add or set
     * through ensureArtistsIsMutable or the parse loop replaces it with a mutable copy.
     */
    private ArtistList() {
        artists_ = emptyProtobufList();
    }
    public static final int ARTISTS_FIELD_NUMBER = 1;
    /**
     * Storage for field 1. It holds the shared empty list, a private mutable copy, or a list
     * frozen by MAKE_IMMUTABLE.
     */
    private Internal.ProtobufList<com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> artists_;
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    @Override
    public List<com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> getArtistsList() {
        // Hands out the stored list directly; the Builder's getter wraps it in an unmodifiable
        // view.
        return artists_;
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    public List<? extends com.fennenex.palcomp3.backend.protobuf.letras.artistbase.ArtistOrBuilder>
    getArtistsOrBuilderList() {
        // Exposes the same stored list under the read-only ArtistOrBuilder element type.
        return artists_;
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    @Override
    public int getArtistsCount() {
        return artists_.size();
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    @Override
    public com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getArtists(int index) {
        // Indexes outside 0 to getArtistsCount() - 1 throw IndexOutOfBoundsException from the
        // list.
        return artists_.get(index);
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    public com.fennenex.palcomp3.backend.protobuf.letras.artistbase.ArtistOrBuilder getArtistsOrBuilder(
            int index) {
        return artists_.get(index);
    }
    /**
     * Must run before any in-place change. The initial empty list and a frozen list both report
     * not modifiable; without this copy, set, add and remove would throw on them.
     */
    private void ensureArtistsIsMutable() {
        if (!artists_.isModifiable()) {
            artists_ =
                    GeneratedMessageLite.mutableCopy(artists_);
        }
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void setArtists(
            int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
        // Calling getClass() on null throws NullPointerException, which rejects a null Artist
        // before anything changes.
        value.getClass();
        ensureArtistsIsMutable();
        artists_.set(index, value);
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void setArtists(
            int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        // The element stored is the message built at this moment; later changes to builderForValue
        // do not reach it.
        artists_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void addArtists(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
        value.getClass();
        ensureArtistsIsMutable();
        // Appends at the end, so the new artist's index is the previous count.
        artists_.add(value);
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void addArtists(
            int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
        value.getClass();
        ensureArtistsIsMutable();
        // An index equal to the count appends; anything larger makes the list throw.
        artists_.add(index, value);
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void addArtists(
            com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        artists_.add(builderForValue.build());
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void addArtists(
            int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        artists_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void addAllArtists(
            Iterable<? extends com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> values) {
        ensureArtistsIsMutable();
        // Appends each value in iteration order once the list accepts changes.
        AbstractMessageLite.addAll(
                values, artists_);
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void clearArtists() {
        // Replaces the field with the shared empty list rather than clearing in place, so a frozen
        // list is left as it is and nothing is copied.
        artists_ = emptyProtobufList();
    }
    /**
     * <code>repeated .Artist artists = 1;</code>
     */
    private void removeArtists(int index) {
        ensureArtistsIsMutable();
        // Later elements move down one place, so indexes past the removed one shift by one.
        artists_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < artists_.size(); i++) {
            // Writes one field-1 entry per artist in list order; with no artists nothing is
            // written.
            output.writeMessage(1, artists_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks an uncomputed size; any other value is the cached total and is returned
        // immediately.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < artists_.size(); i++) {
            // Adds tag, length varint and payload for each artist: a 10-byte artist contributes 1
            // + 1 + 10 = 12.
            size += CodedOutputStream
                    .computeMessageSize(1, artists_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom forms pass DEFAULT_INSTANCE as the prototype. The library creates a fresh
     * instance through NEW_MUTABLE_INSTANCE, merges the input via MERGE_FROM_STREAM and freezes
     * the result; bad input raises InvalidProtocolBufferException.
     */
    public static ArtistList parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ArtistList parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ArtistList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ArtistList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ArtistList parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ArtistList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint byte count before the message and parses only that many bytes, allowing
     * several messages in sequence on one stream.
     */
    public static ArtistList parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ArtistList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ArtistList parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ArtistList parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance ends up in the NEW_BUILDER case; the cast narrows the
        // library's generic return type.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ArtistList prototype) {
        // Begins empty and merges the prototype, which appends its artists to the builder's list.
        return (Builder) DEFAULT_INSTANCE.toBuilder()
                .mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ArtistList}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ArtistList, Builder> implements
            // @@protoc_insertion_point(builder_implements:ArtistList)
            ArtistListOrBuilder {
        private Builder() {
            // The wrapped instance starts from DEFAULT_INSTANCE and is reached by the mutators
            // through the inherited instance field.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        @Override
        public List<com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> getArtistsList() {
            // The unmodifiable view stops callers from editing the builder's list without
            // copyOnWrite.
            return Collections.unmodifiableList(
                    ((ArtistList) instance).getArtistsList());
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        @Override
        public int getArtistsCount() {
            return ((ArtistList) instance).getArtistsCount();
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        @Override
        public com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getArtists(int index) {
            return ((ArtistList) instance).getArtists(index);
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder setArtists(
                int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
            // copyOnWrite runs first so that a message previously returned by build() keeps its
            // contents. The private setter then checks for null and makes the list modifiable.
            copyOnWrite();
            ((ArtistList) instance).setArtists(index, value);
            return this;
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder setArtists(
                int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
            copyOnWrite();
            ((ArtistList) instance).setArtists(index,
                    builderForValue);
            return this;
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder addArtists(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
            copyOnWrite();
            ((ArtistList) instance).addArtists(value);
            return this;
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder addArtists(
                int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
            copyOnWrite();
            ((ArtistList) instance).addArtists(index, value);
            return this;
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder addArtists(
                com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
            copyOnWrite();
            ((ArtistList) instance).addArtists(builderForValue);
            return this;
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder addArtists(
                int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
            copyOnWrite();
            ((ArtistList) instance).addArtists(index,
                    builderForValue);
            return this;
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder addAllArtists(
                Iterable<? extends com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> values) {
            copyOnWrite();
            ((ArtistList) instance).addAllArtists(values);
            return this;
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder clearArtists() {
            // Goes through copyOnWrite like the other mutators, so clearing does not empty an
            // already built message.
            copyOnWrite();
            ((ArtistList) instance).clearArtists();
            return this;
        }
        /**
         * <code>repeated .Artist artists = 1;</code>
         */
        public Builder removeArtists(int index) {
            copyOnWrite();
            ((ArtistList) instance).removeArtists(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:ArtistList)
    }
    /**
     * Library callbacks arrive here keyed by MethodToInvoke; unhandled values end at the
     * UnsupportedOperationException after the switch.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ArtistList();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so a built message cannot be changed through it; the private
                // mutators copy it before editing.
                artists_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ArtistList other = (ArtistList) arg1;
                // visitList combines both lists; when merging, the other message's artists are
                // added after this one's.
                artists_= visitor.visitList(artists_,
                        other.artists_);
                if (visitor ==
                        MergeFromVisitor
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
                        // A tag of 0 means the input is exhausted and stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // For any tag other than 0 or 10, the loop stops once input.skipField(tag)
                                // returns false.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Field 1 with wire type 2 (length-delimited) encodes as (1 << 3) | 2
                            // = 10.
                            case 10: {
                                // Inline version of ensureArtistsIsMutable, needed because the
                                // list may still be the shared empty one.
                                if (!artists_.isModifiable()) {
                                    artists_ =
                                            GeneratedMessageLite.mutableCopy(artists_);
                                }
                                // Reads one length-prefixed Artist with Artist's parser and
                                // appends it; every repeated occurrence of field 1 adds another
                                // element.
                                artists_.add(
                                        input.readMessage(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error in a RuntimeException with the partially read
                        // instance attached, ending the loop.
                        throw new RuntimeException(e.setUnfinishedMessage(
                                this));
                    } catch (IOException e) {
                        // Other I/O errors become an InvalidProtocolBufferException carrying the
                        // original message and the partial instance.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            //noinspection fallthrough
            case GET_DEFAULT_INSTANCE: {
                // The end of the MERGE_FROM_STREAM loop falls through to this case, so stream
                // merging also returns DEFAULT_INSTANCE.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy double-checked setup on the volatile PARSER field: the class lock is taken
                // only while it is null, so concurrent first calls still assign a single parser.
                if (PARSER == null) {    synchronized (ArtistList.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:ArtistList)
    private static final ArtistList DEFAULT_INSTANCE;
    static {
        // Creates the shared prototype once when the class loads and freezes it so its list stays
        // empty.
        DEFAULT_INSTANCE = new ArtistList();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ArtistList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ArtistList> PARSER;

    public static Parser<ArtistList> parser() {
        // Delegates to getParserForType, which lands in the GET_PARSER case and its lazily created
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
