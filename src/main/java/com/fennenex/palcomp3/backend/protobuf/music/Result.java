/*
 * Holds a protocol-buffers lite message whose only content is a repeated list of Music messages
 * under field 1. Readers get the list straight from the message. The Builder first calls
 * copyOnWrite and then forwards each change to a private mutator on its own instance. Each mutator
 * copies the list into a modifiable one before changing it, so a list shared with another message
 * is never edited in place. Writing emits each element as field 1, and the encoded size is cached.
 * Parsing and building start from the shared DEFAULT_INSTANCE and run through dynamicMethod.
 */
package com.fennenex.palcomp3.backend.protobuf.music;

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
    /**
     * With wire type 2 (length-delimited), field 1 gives the tag byte 10 that the parse loop
     * checks: (1 << 3) | 2 = 10.
     */
    public static final int MUSICS_FIELD_NUMBER = 1;
    /**
     * Shared empty prototype, frozen in the static block; every parseFrom overload and newBuilder
     * starts from it.
     */
    private static final Result DEFAULT_INSTANCE = new Result();
    /**
     * Created lazily by the GET_PARSER case; volatile lets the double-checked locking there
     * publish it safely across threads.
     */
    private static volatile Parser<Result> PARSER;
    /**
     * Starts as the library's shared empty list, which reports itself unmodifiable, so the first
     * write replaces it with a mutable copy.
     */
    private Internal.ProtobufList<Music> musics_ = emptyProtobufList();

    /**
     * Each mutator calls copyOnWrite before forwarding, so the builder edits its own instance and
     * a message already returned by build is not changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Result, Builder> implements ResultOrBuilder {
        private Builder() {
            super(Result.DEFAULT_INSTANCE);
        }

        public List<Music> getMusicsList() {
            // Wrapped unmodifiable so callers cannot edit the builder's list directly and skip
            // copyOnWrite.
            return Collections.unmodifiableList(((Result) this.instance).getMusicsList());
        }

        public int getMusicsCount() {
            return ((Result) this.instance).getMusicsCount();
        }

        public Music getMusics(int index) {
            return ((Result) this.instance).getMusics(index);
        }

        /**
         * The index must name an existing element; the list's set enforces the range.
         */
        public Builder setMusics(int index, Music value) {
            copyOnWrite();
            ((Result) this.instance).setMusics(index, value);
            return this;
        }

        /**
         * The builder is built at call time, so later changes to builderForValue do not reach the
         * stored element.
         */
        public Builder setMusics(int index, Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).setMusics(index, builderForValue);
            return this;
        }

        public Builder addMusics(Music value) {
            copyOnWrite();
            ((Result) this.instance).addMusics(value);
            return this;
        }

        public Builder addMusics(int index, Music value) {
            copyOnWrite();
            ((Result) this.instance).addMusics(index, value);
            return this;
        }

        public Builder addMusics(Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addMusics(builderForValue);
            return this;
        }

        public Builder addMusics(int index, Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addMusics(index, builderForValue);
            return this;
        }

        public Builder addAllMusics(Iterable<? extends Music> values) {
            // The raw Iterable cast only adapts the wildcard type to the private method's
            // parameter.
            copyOnWrite();
            ((Result) this.instance).addAllMusics((Iterable) values);
            return this;
        }

        public Builder clearMusics() {
            copyOnWrite();
            ((Result) this.instance).clearMusics();
            return this;
        }

        public Builder removeMusics(int index) {
            copyOnWrite();
            ((Result) this.instance).removeMusics(index);
            return this;
        }
    }

    private Result() {
    }

    public List<Music> getMusicsList() {
        // Returns the internal list itself; once MAKE_IMMUTABLE has run on this message, the list
        // rejects changes.
        return this.musics_;
    }

    public List<? extends MusicOrBuilder> getMusicsOrBuilderList() {
        // Same list; this compiles only because Music is a subtype of MusicOrBuilder.
        return this.musics_;
    }

    public int getMusicsCount() {
        return this.musics_.size();
    }

    public Music getMusics(int index) {
        return (Music) this.musics_.get(index);
    }

    public MusicOrBuilder getMusicsOrBuilder(int index) {
        return (MusicOrBuilder) this.musics_.get(index);
    }

    private void ensureMusicsIsMutable() {
        // The empty list and lists frozen by MAKE_IMMUTABLE fail this check; mutableCopy then
        // gives this message its own list with the same elements.
        if (!this.musics_.isModifiable()) {
            this.musics_ = GeneratedMessageLite.mutableCopy(this.musics_);
        }
    }

    private void setMusics(int index, Music value) {
        // Null is rejected before any copy, so the list is left unchanged when this throws.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusicsIsMutable();
        this.musics_.set(index, value);
    }

    private void setMusics(int index, Music.Builder builderForValue) {
        ensureMusicsIsMutable();
        this.musics_.set(index, builderForValue.build());
    }

    private void addMusics(Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusicsIsMutable();
        this.musics_.add(value);
    }

    private void addMusics(int index, Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusicsIsMutable();
        this.musics_.add(index, value);
    }

    private void addMusics(Music.Builder builderForValue) {
        ensureMusicsIsMutable();
        this.musics_.add(builderForValue.build());
    }

    private void addMusics(int index, Music.Builder builderForValue) {
        ensureMusicsIsMutable();
        this.musics_.add(index, builderForValue.build());
    }

    private void addAllMusics(Iterable<? extends Music> values) {
        ensureMusicsIsMutable();
        // The list is made mutable first, then the library's addAll appends the values in
        // iteration order.
        addAll((Iterable) values, this.musics_);
    }

    private void clearMusics() {
        // Swaps in the shared empty list instead of clearing in place, so a list that another
        // message may share is left intact.
        this.musics_ = emptyProtobufList();
    }

    private void removeMusics(int index) {
        ensureMusicsIsMutable();
        // Later elements shift down by one, and an out-of-range index throws from the list.
        this.musics_.remove(index);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // One length-delimited field 1 per element, in list order; an empty list writes nothing,
        // so the default message encodes to zero bytes.
        for (int i = 0; i < this.musics_.size(); i++) {
            output.writeMessage(1, this.musics_.get(i));
        }
    }

    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        // -1 means not yet computed; after the first call the cached total is returned without
        // walking the list.
        if (i != -1) {
            return i;
        }
        i = 0;
        for (int i2 = 0; i2 < this.musics_.size(); i2++) {
            // Each element costs a tag byte, a length varint and its body: two Music bodies of 5
            // bytes give 1 + 1 + 5 = 7 each, 14 in total.
            i += CodedOutputStream.computeMessageSize(1, this.musics_.get(i2));
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    public static Result parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the library, which reaches the
        // MERGE_FROM_STREAM case below.
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(InputStream input) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then a message of that length; the library returns null
        // if the stream is already at its end.
        return (Result) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The library answers with the NEW_BUILDER case.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Result prototype) {
        // Starts from an empty builder and merges the prototype in, which copies its musics
        // elements through the VISIT case.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single dispatch point the library calls for instance creation, freezing, merging, parsing
     * and parser lookup, chosen by the method selector.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Result();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so that any later change on this message goes through
                // ensureMusicsIsMutable and gets a copy.
                this.musics_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Result other = (Result) arg1;
                // The visitor decides how the two lists combine; a merge appends other's elements
                // after this message's.
                this.musics_ = visitor.visitList(this.musics_, other.musics_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which falls through to done = true.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                if (!this.musics_.isModifiable()) {
                                    this.musics_ = GeneratedMessageLite.mutableCopy(this.musics_);
                                }
                                this.musics_.add((Music) input.readMessage(Music.parser(), extensionRegistry));
                                continue;
                            }
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which also ends the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked, carrying this partly filled message as the
                        // unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures become an InvalidProtocolBufferException with the
                        // same message text, wrapped the same way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed data lives in this instance; the returned value is not the result.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Result.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Frozen at class load, so the shared prototype's empty list stays unmodifiable.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Result> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
