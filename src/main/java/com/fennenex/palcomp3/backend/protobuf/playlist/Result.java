/*
 * Holds a repeated list of Playlist messages under field number 1, using the protobuf lite
 * runtime. A built Result is not changed afterwards; its private mutators are reached only through
 * Builder, which calls copyOnWrite before each change so it works on its own copy. Parsing runs
 * through the MERGE_FROM_STREAM case of dynamicMethod, which appends each field-1 message to
 * playlists_. Serialization walks the same list in getSerializedSize and writeTo. A single frozen
 * DEFAULT_INSTANCE seeds every builder and parser.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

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

public final class Result extends
        GeneratedMessageLite<Result, Result.Builder> implements
        ResultOrBuilder {
    /**
     * On the wire this field appears as tag 10, which is field 1 shifted left by 3 and combined
     * with wire type 2 (length-delimited).
     */
    public static final int PLAYLISTS_FIELD_NUMBER = 1;

    /**
     * Created once at class initialization and frozen by makeImmutable, which reaches the
     * MAKE_IMMUTABLE case. Builders, parsers and the static helpers all start from this instance,
     * so it must stay unmodified.
     */
    private static final Result DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Result();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starts as the shared empty list, which cannot be modified, so every mutator goes through
     * ensurePlaylistsIsMutable before touching it.
     */
    private Internal.ProtobufList<Playlist> playlists_ = emptyProtobufList();

    private Result() {
    }

    private void addAllPlaylists(
            Iterable<? extends Playlist> values) {
        // Without this step the add could hit the shared empty list or a list already frozen by
        // makeImmutable.
        ensurePlaylistsIsMutable();
        // Appends every element of values to the end of the list, in iteration order.
        AbstractMessageLite.addAll(values, playlists_);
    }

    private void addPlaylists(
            Playlist value) {

        // Calling getClass on null throws NullPointerException before the list is touched, so a
        // null element never enters the list.
        value.getClass();
        ensurePlaylistsIsMutable();
        playlists_.add(value);
    }

    private void addPlaylists(
            int index,
            Playlist value) {

        value.getClass();
        ensurePlaylistsIsMutable();
        // index may range from 0 to the current size; inserting shifts later elements one place to
        // the right.
        playlists_.add(index, value);
    }

    private void clearPlaylists() {
        // Swaps in the shared empty list instead of emptying the current one, so the old list
        // object is left as it was.
        playlists_ = emptyProtobufList();
    }

    /**
     * Copy on first write: once the list has been copied, isModifiable is true and later calls do
     * nothing until makeImmutable freezes it again.
     */
    private void ensurePlaylistsIsMutable() {
        if (!playlists_.isModifiable()) {
            playlists_ =
                    GeneratedMessageLite.mutableCopy(playlists_);
        }
    }

    /**
     * @return the defaultInstance
     */
    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Result.Builder newBuilder() {
        // The builder starts from the default instance, so the list is empty until something is
        // added.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Result parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix, then exactly that many bytes, as one message.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Result> parser() {
        // Returns the parser that the GET_PARSER case creates lazily and then keeps in PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removePlaylists(
            int index) {
        ensurePlaylistsIsMutable();
        // index must be below getPlaylistsCount(); later elements shift one place to the left.
        playlists_.remove(index);
    }

    private void setPlaylists(
            int index,
            Playlist value) {

        value.getClass();
        ensurePlaylistsIsMutable();
        playlists_.set(index, value);
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime routes its per-message operations through this switch, selecting the
        // case by MethodToInvoke.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with an empty list, used as the target for parsing and for
                // builders.
                return new Result();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The list is the only mutable state in Result, so freezing it is enough to make
                // the instance read-only.
                playlists_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Result.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Result other = (Result) arg1;
                // Hands this list and the other message's list to the visitor and keeps whatever
                // list it returns.
                playlists_ = visitor.visitList(playlists_, other.playlists_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 at the end of input, or until skipField reports an
                // end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is one Playlist under field 1. Repeated occurrences are
                            // appended in stream order, so 3 such tags yield a list of 3.
                            case 10: {
                                // Same copy-on-first-write rule as ensurePlaylistsIsMutable,
                                // applied inline.
                                if (!playlists_.isModifiable()) {
                                    playlists_ =
                                            GeneratedMessageLite.mutableCopy(playlists_);
                                }
                                playlists_.add(
                                        input.readMessage(Playlist.parser(), extensionRegistry));
                                break;
                            }
                            default: {
                                // Unknown tags are skipped and their data is not kept in this
                                // message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures are wrapped in an unchecked exception, and the partly filled
                        // message is attached so callers can see what was read before the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O error is converted into an InvalidProtocolBufferException
                        // that carries the same message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After the loop, control falls into this case. The parsed fields stay in this
                // instance, and the value returned is the default instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile field is read once, then checked again
                // under the class lock, so racing threads still end up sharing a single parser.
                Parser<Result> parser = PARSER;
                if (parser == null) {
                    synchronized (Result.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Result>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Any operation not listed above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public Playlist getPlaylists(int index) {
        // Throws if index is negative or not below the list size.
        return playlists_.get(index);
    }

    @Override
    public int getPlaylistsCount() {
        return playlists_.size();
    }

    @Override
    public List<Playlist> getPlaylistsList() {
        // Returns the backing list itself. It is unmodifiable once the message is frozen, which is
        // why Builder wraps it before handing it out.
        return playlists_;
    }

    public PlaylistOrBuilder getPlaylistsOrBuilder(
            int index) {
        // Returns the same element as getPlaylists, typed as PlaylistOrBuilder.
        return playlists_.get(index);
    }

    public List<? extends PlaylistOrBuilder>
    getPlaylistsOrBuilderList() {
        return playlists_;
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. Caching is sound only because a
        // built message no longer changes.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < playlists_.size(); i++) {
            // Each element costs its tag, a varint length and its own encoded size. An empty list
            // gives 0.
            size += CodedOutputStream
                    .computeMessageSize(1, playlists_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < playlists_.size(); i++) {
            // Writes the elements in list order, each under field 1. The byte count matches what
            // getSerializedSize computes.
            output.writeMessage(1, playlists_.get(i));
        }
    }

    /**
     * Set lazily in the GET_PARSER case. It is volatile so that a parser published by one thread
     * is seen whole by others.
     */
    private static volatile Parser<Result> PARSER;

    public static Result.Builder newBuilder(Result prototype) {
        // Starts empty and merges prototype in, so the builder begins with the prototype's
        // playlists.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Result parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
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
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void setPlaylists(
            int index, Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        // build() is called at this point, so later changes to builderForValue do not reach the
        // stored element.
        playlists_.set(index, builderForValue.build());
    }

    private void addPlaylists(Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        playlists_.add(builderForValue.build());
    }

    private void addPlaylists(
            int index, Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        playlists_.add(index, builderForValue.build());
    }

    /**
     * Each mutator calls copyOnWrite before delegating to the private Result method, so a message
     * already returned by build() is not changed by later edits.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<Result, Result.Builder> implements
            ResultOrBuilder {
        private Builder() {
            // The builder's instance starts as the frozen default; copyOnWrite replaces it before
            // the first write.
            super(DEFAULT_INSTANCE);
        }

        public Builder addAllPlaylists(
                Iterable<? extends Playlist> values) {
            // The order matters: mutating before copyOnWrite would change the shared default or an
            // already built message.
            copyOnWrite();
            instance.addAllPlaylists(values);
            return this;
        }

        public Builder addPlaylists(
                Playlist value) {
            copyOnWrite();
            instance.addPlaylists(value);
            return this;
        }

        public Builder addPlaylists(
                int index, Playlist value) {
            copyOnWrite();
            instance.addPlaylists(index, value);
            return this;
        }

        public Builder clearPlaylists() {
            copyOnWrite();
            instance.clearPlaylists();
            return this;
        }

        @Override
        public Playlist getPlaylists(int index) {
            return instance.getPlaylists(index);
        }

        @Override
        public int getPlaylistsCount() {
            return instance.getPlaylistsCount();
        }

        @Override
        public List<Playlist> getPlaylistsList() {
            // Wrapped as read-only so callers cannot edit the instance's list directly and skip
            // copyOnWrite.
            return Collections.unmodifiableList(instance.getPlaylistsList());
        }

        public Builder removePlaylists(
                int index) {
            copyOnWrite();
            instance.removePlaylists(index);
            return this;
        }

        public Builder setPlaylists(
                int index, Playlist value) {
            copyOnWrite();
            instance.setPlaylists(index, value);
            return this;
        }

        public Builder setPlaylists(
                int index, Playlist.Builder builderForValue) {
            copyOnWrite();
            instance.setPlaylists(index, builderForValue);
            return this;
        }

        public Builder addPlaylists(Playlist.Builder builderForValue) {
            copyOnWrite();
            instance.addPlaylists(builderForValue);
            return this;
        }

        public Builder addPlaylists(
                int index, Playlist.Builder builderForValue) {
            copyOnWrite();
            instance.addPlaylists(index, builderForValue);
            return this;
        }
    }
}
