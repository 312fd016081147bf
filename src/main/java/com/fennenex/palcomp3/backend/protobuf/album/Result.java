/*
 * Holds a list of Album messages and converts it to and from the protobuf wire format, where each
 * album is a separate field-1 record. Builder methods copy the instance and then call private list
 * helpers, which first make albums_ modifiable. The static parse methods go through the
 * GeneratedMessageLite base, which calls dynamicMethod to create instances, append parsed albums
 * and freeze the list. writeTo and getSerializedSize walk the list in order. ResultOrBuilder names
 * the read methods that the message and its Builder share.
 */
package com.fennenex.palcomp3.backend.protobuf.album;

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

public final class Result extends GeneratedMessageLite<Result, Result.Builder> implements ResultOrBuilder {
    public static final int ALBUMS_FIELD_NUMBER = 1;
    private static final Result DEFAULT_INSTANCE;
    private static volatile Parser<Result> PARSER;
    /**
     * Starts as the shared empty list, which cannot be modified; each change first passes through
     * ensureAlbumsIsMutable, or the same check during parsing, which swaps in a modifiable copy.
     */
    private Internal.ProtobufList<Album> albums_ = emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<Result, Builder> implements ResultOrBuilder {
        private Builder() {
            super(Result.DEFAULT_INSTANCE);
        }

        @Override
        public List<Album> getAlbumsList() {
            // Wrapped so callers of the builder cannot edit the list directly and get around
            // copyOnWrite.
            return Collections.unmodifiableList(((Result) this.instance).getAlbumsList());
        }

        @Override
        public int getAlbumsCount() {
            return this.instance.getAlbumsCount();
        }

        @Override
        public Album getAlbums(int index) {
            return this.instance.getAlbums(index);
        }

        public Builder setAlbums(int index, Album value) {
            copyOnWrite();
            ((Result) this.instance).setAlbums(index, value);
            return this;
        }

        public Builder setAlbums(int index, Album.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).setAlbums(index, builderForValue);
            return this;
        }

        public Builder addAlbums(Album value) {
            copyOnWrite();
            ((Result) this.instance).addAlbums(value);
            return this;
        }

        public Builder addAlbums(int index, Album value) {
            copyOnWrite();
            ((Result) this.instance).addAlbums(index, value);
            return this;
        }

        public Builder addAlbums(Album.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addAlbums(builderForValue);
            return this;
        }

        public Builder addAlbums(int index, Album.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addAlbums(index, builderForValue);
            return this;
        }

        public Builder addAllAlbums(Iterable<? extends Album> values) {
            copyOnWrite();
            ((Result) this.instance).addAllAlbums(values);
            return this;
        }

        public Builder clearAlbums() {
            copyOnWrite();
            ((Result) this.instance).clearAlbums();
            return this;
        }

        public Builder removeAlbums(int index) {
            copyOnWrite();
            ((Result) this.instance).removeAlbums(index);
            return this;
        }
    }

    @Override
    public List<Album> getAlbumsList() {
        // Returns the live list, not a copy; once MAKE_IMMUTABLE has run on this message, that
        // list rejects changes.
        return this.albums_;
    }

    /**
     * Same list typed as AlbumOrBuilder, for callers that need only the read methods.
     */
    public List<? extends AlbumOrBuilder> getAlbumsOrBuilderList() {
        return this.albums_;
    }

    @Override
    public int getAlbumsCount() {
        return this.albums_.size();
    }

    @Override
    public Album getAlbums(int index) {
        return this.albums_.get(index);
    }

    public AlbumOrBuilder getAlbumsOrBuilder(int index) {
        return this.albums_.get(index);
    }

    private void ensureAlbumsIsMutable() {
        // Copies only when the list is frozen, e.g. the first add after construction copies the
        // shared empty list and later adds reuse that copy.
        if (!this.albums_.isModifiable()) {
            this.albums_ = GeneratedMessageLite.mutableCopy(this.albums_);
        }
    }

    private void setAlbums(int index, Album value) {
        if (value == null) {
            // Null is rejected before any copy is made, so the list is left untouched.
            throw new NullPointerException();
        }
        ensureAlbumsIsMutable();
        // The index must lie in 0..size-1, as for List.set, or an IndexOutOfBoundsException
        // follows.
        this.albums_.set(index, value);
    }

    private void setAlbums(int index, Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        this.albums_.set(index, builderForValue.build());
    }

    private void addAlbums(Album value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAlbumsIsMutable();
        this.albums_.add(value);
    }

    private void addAlbums(int index, Album value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAlbumsIsMutable();
        // The index may equal the current size, which appends, as for List.add(int, E).
        this.albums_.add(index, value);
    }

    private void addAlbums(Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        this.albums_.add(builderForValue.build());
    }

    private void addAlbums(int index, Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        this.albums_.add(index, builderForValue.build());
    }

    private void addAllAlbums(Iterable<? extends Album> values) {
        ensureAlbumsIsMutable();
        // Appends the given albums after the current ones, in iteration order.
        AbstractMessageLite.addAll(values, this.albums_);
    }

    private void clearAlbums() {
        // Swaps in the shared empty list instead of clearing in place, so a list returned earlier
        // by getAlbumsList keeps its albums.
        this.albums_ = emptyProtobufList();
    }

    private void removeAlbums(int index) {
        ensureAlbumsIsMutable();
        // Later albums shift down by one index.
        this.albums_.remove(index);
    }

    public static Result parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Result prototype) {
        // Starts from an empty builder and merges the prototype's albums into it, leaving the
        // prototype unchanged.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Result();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list, so any later edit must copy it first; this is why each list
                // helper checks isModifiable.
                this.albums_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor gets both lists and returns the one to keep; how they combine
                // depends on the visitor passed in.
                this.albums_ = ((GeneratedMessageLite.Visitor) arg0).visitList(this.albums_, ((Result) arg1).albums_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // tag 10: one album (field 1); unknown fields are skipped
                        int tag = input.readTag();
                        // A tag of 0 means the input has ended.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Same copy rule as ensureAlbumsIsMutable, because parsing may begin
                            // while the list is still the shared empty one.
                            if (!this.albums_.isModifiable()) {
                                this.albums_ = GeneratedMessageLite.mutableCopy(this.albums_);
                            }
                            // 10 is (field 1 << 3) | wire type 2; each record holds one
                            // length-prefixed Album, appended in stream order, so repeated records
                            // build up the list.
                            this.albums_.add(input.readMessage(Album.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            // skipField returns false on an end-group tag, which ends this
                            // message.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // The partly filled message is attached before wrapping, so albums read so
                        // far remain reachable from the error.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                // Leaves the switch and reaches the final return of DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER ensures only one parser is created
                // across threads.
                if (PARSER == null) {
                    synchronized (Result.class) {
                        if (PARSER == null) {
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

    static {
        // Shared default with an empty, frozen list; every builder starts from it.
        DEFAULT_INSTANCE = new Result();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Result() {
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Result> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each album is written as its own field-1 record in list order; an empty list writes
        // nothing.
        for (int i = 0; i < this.albums_.size(); i++) {
            output.writeMessage(1, this.albums_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // Cached in memoizedSerializedSize from the base class; -1 means not yet computed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.albums_.size(); i++) {
            // Example: two albums of 5 bytes each take 1 tag byte + 1 length byte + 5 = 7 bytes
            // apiece, 14 in total.
            size += CodedOutputStream.computeMessageSize(1, this.albums_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
