/*
 * Carries a list of Genre messages as a protobuf-lite message with one repeated field, number 1.
 * The list genres_ starts as the shared empty list and is copied into a modifiable list only when
 * first changed, either by Builder's methods (each after copyOnWrite) or while parsing;
 * MAKE_IMMUTABLE freezes it again. writeTo emits each Genre as a length-delimited record in list
 * order, and getSerializedSize adds up the same records and caches the total. Parsing reads tag 10
 * repeatedly and appends one parsed Genre for each occurrence.
 */
package com.fennenex.palcomp3.backend.protobuf.genre;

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
 * Protobuf type {@code Result}
 */
public  final class Result extends
        GeneratedMessageLite<Result,
                Result.Builder> implements
        ResultOrBuilder {
    private Result() {
        // emptyProtobufList is a shared list that cannot be changed, so every write path must
        // first go through ensureGenresIsMutable or the matching check in parsing.
        genres_ = emptyProtobufList();
    }
    public static final int GENRES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<com.fennenex.palcomp3.backend.protobuf.genre.Genre> genres_;
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    public List<com.fennenex.palcomp3.backend.protobuf.genre.Genre> getGenresList() {
        // Returns the internal list itself, not a copy; once MAKE_IMMUTABLE has frozen it,
        // attempts to change it through this reference fail.
        return genres_;
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    public List<? extends com.fennenex.palcomp3.backend.protobuf.genre.GenreOrBuilder>
    getGenresOrBuilderList() {
        // Same list as getGenresList, typed as GenreOrBuilder to satisfy the interface.
        return genres_;
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    public int getGenresCount() {
        return genres_.size();
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    public com.fennenex.palcomp3.backend.protobuf.genre.Genre getGenres(int index) {
        // An index outside 0 to getGenresCount() - 1 throws IndexOutOfBoundsException.
        return genres_.get(index);
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    public com.fennenex.palcomp3.backend.protobuf.genre.GenreOrBuilder getGenresOrBuilder(
            int index) {
        return genres_.get(index);
    }
    /**
     * Replaces a list that cannot be changed (the shared empty one, or one frozen by
     * MAKE_IMMUTABLE) with a modifiable copy that holds the same elements; a list that can already
     * be changed is reused as it is.
     */
    private void ensureGenresIsMutable() {
        if (!genres_.isModifiable()) {
            genres_ =
                    GeneratedMessageLite.mutableCopy(genres_);
        }
    }

    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void setGenres(
            int index, com.fennenex.palcomp3.backend.protobuf.genre.Genre value) {
        // Nulls are rejected before the list is touched, so a failed call leaves genres_
        // unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureGenresIsMutable();
        genres_.set(index, value);
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void setGenres(
            int index, com.fennenex.palcomp3.backend.protobuf.genre.Genre.Builder builderForValue) {
        ensureGenresIsMutable();
        // build() runs on the builder at this moment, so later changes to builderForValue do not
        // reach the stored Genre.
        genres_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void addGenres(com.fennenex.palcomp3.backend.protobuf.genre.Genre value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureGenresIsMutable();
        genres_.add(value);
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void addGenres(
            int index, com.fennenex.palcomp3.backend.protobuf.genre.Genre value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureGenresIsMutable();
        // Inserts at index and shifts later entries right; index may equal the current size, which
        // appends.
        genres_.add(index, value);
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void addGenres(
            com.fennenex.palcomp3.backend.protobuf.genre.Genre.Builder builderForValue) {
        ensureGenresIsMutable();
        genres_.add(builderForValue.build());
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void addGenres(
            int index, com.fennenex.palcomp3.backend.protobuf.genre.Genre.Builder builderForValue) {
        ensureGenresIsMutable();
        genres_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void addAllGenres(
            Iterable<? extends com.fennenex.palcomp3.backend.protobuf.genre.Genre> values) {
        // values are appended after the existing entries, in iteration order.
        ensureGenresIsMutable();
        AbstractMessageLite.addAll(
                values, genres_);
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void clearGenres() {
        // Swaps in the shared empty list rather than clearing in place, so this works even when
        // genres_ cannot be changed.
        genres_ = emptyProtobufList();
    }
    /**
     * <code>repeated Genre genres = 1;</code>
     */
    private void removeGenres(int index) {
        ensureGenresIsMutable();
        // Removing shifts later entries left; a bad index throws IndexOutOfBoundsException, but
        // only after the list has been made modifiable.
        genres_.remove(index);
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty list writes nothing, so a Result with no genres is zero bytes on the wire.
        for (int i = 0; i < genres_.size(); i++) {
            output.writeMessage(1, genres_.get(i));
        }
    }

    public int getSerializedSize() {
        // -1 means the size has not been computed yet; any other value is the cached total.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each entry costs a one-byte tag, a varint length and the Genre's own bytes: a 5-byte
        // Genre adds 1 + 1 + 5 = 7, so two of them total 14. This loop must stay in step with
        // writeTo.
        for (int i = 0; i < genres_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, genres_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The parse overloads differ only in input type and in whether an extension registry is
     * passed; all of them hand DEFAULT_INSTANCE to the library as the type to create.
     */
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

    public static Result parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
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
        // Reads a varint length prefix and then one Result of exactly that many bytes.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Result parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Result prototype) {
        // Merging the prototype into an empty builder appends its genres to an empty list, which
        // gives the same entries in the same order.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Result}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Result, Builder> implements
            ResultOrBuilder {
        private Builder() {
            // The builder wraps DEFAULT_INSTANCE until its first change; copyOnWrite then gives it
            // a private mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public List<com.fennenex.palcomp3.backend.protobuf.genre.Genre> getGenresList() {
            // Wrapped as unmodifiable so callers cannot change the builder's list without
            // copyOnWrite running first.
            return Collections.unmodifiableList(
                    instance.getGenresList());
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public int getGenresCount() {
            return instance.getGenresCount();
        }/**
         * <code>repeated Genre genres = 1;</code>
         */
        public com.fennenex.palcomp3.backend.protobuf.genre.Genre getGenres(int index) {
            return instance.getGenres(index);
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder setGenres(
                int index, com.fennenex.palcomp3.backend.protobuf.genre.Genre value) {
            // copyOnWrite comes before every change, so messages already returned by build() keep
            // their own genres.
            copyOnWrite();
            instance.setGenres(index, value);
            return this;
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder setGenres(
                int index, com.fennenex.palcomp3.backend.protobuf.genre.Genre.Builder builderForValue) {
            copyOnWrite();
            // The Genre is built from builderForValue at this point, so the caller may reuse that
            // builder afterwards.
            instance.setGenres(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder addGenres(com.fennenex.palcomp3.backend.protobuf.genre.Genre value) {
            copyOnWrite();
            instance.addGenres(value);
            return this;
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder addGenres(
                int index, com.fennenex.palcomp3.backend.protobuf.genre.Genre value) {
            copyOnWrite();
            instance.addGenres(index, value);
            return this;
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder addGenres(
                com.fennenex.palcomp3.backend.protobuf.genre.Genre.Builder builderForValue) {
            copyOnWrite();
            instance.addGenres(builderForValue);
            return this;
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder addGenres(
                int index, com.fennenex.palcomp3.backend.protobuf.genre.Genre.Builder builderForValue) {
            copyOnWrite();
            instance.addGenres(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder addAllGenres(
                Iterable<? extends com.fennenex.palcomp3.backend.protobuf.genre.Genre> values) {
            copyOnWrite();
            instance.addAllGenres(values);
            return this;
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder clearGenres() {
            copyOnWrite();
            instance.clearGenres();
            return this;
        }
        /**
         * <code>repeated Genre genres = 1;</code>
         */
        public Builder removeGenres(int index) {
            copyOnWrite();
            instance.removeGenres(index);
            return this;
        }
    }
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Result();
            }
            case IS_INITIALIZED: {
                // No field has a check, so this case returns a non-null value without inspecting
                // the genres.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so a built Result cannot be changed through getGenresList; the
                // Genre elements themselves are not touched here.
                genres_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Result other = (Result) arg1;
                // Under proto3 merge rules, the other message's genres are appended after this
                // one's: [a, b] merged with [c] gives [a, b, c].
                genres_= visitor.visitList(genres_, other.genres_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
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
                            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
                            // Each occurrence adds one Genre, so entries land in the list in wire
                            // order.
                            case 10: {
                                // Same check as ensureGenresIsMutable: on the first record, the
                                // list may still be the shared empty one or a frozen one.
                                if (!genres_.isModifiable()) {
                                    genres_ =
                                            GeneratedMessageLite.mutableCopy(genres_);
                                }
                                genres_.add(
                                        input.readMessage(com.fennenex.palcomp3.backend.protobuf.genre.Genre.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in RuntimeException with the partly filled
                        // Result attached, so the genres read before the failure travel with the
                        // exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so both kinds of failure carry the same exception type and the partial
                        // message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop ends, control falls
            // into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile, so the unsynchronized first read sees a fully built parser,
                // and the lock with a second check keeps two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Result.class) {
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


    private static final Result DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Result();
        // Freezing the default at class load also freezes its empty list, so the shared instance
        // cannot gain genres.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Result> PARSER;

    public static Parser<Result> parser() {
        // Goes through the GET_PARSER case, so every call returns the same lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
