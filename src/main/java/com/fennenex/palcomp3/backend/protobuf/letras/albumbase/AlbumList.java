/*
 * Holds a repeated list of Album messages as field 1 of a protobuf-lite message and converts it to
 * and from the protobuf wire format. A built message is read through its getters. Changes go
 * through Builder: each of its mutators calls copyOnWrite and then the matching private mutator on
 * the wrapped instance, which makes the list modifiable before touching it. The parseFrom variants
 * hand the frozen DEFAULT_INSTANCE to the library, which calls back into dynamicMethod to create
 * an instance, fill it from the stream and freeze it. writeTo and getSerializedSize walk the list
 * in order, and the size is cached after the first computation.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.albumbase;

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
 * Protobuf type {@code AlbumList}
 */
public final class AlbumList extends
        GeneratedMessageLite<AlbumList, AlbumList.Builder> implements
        // @@protoc_insertion_point(message_implements:AlbumList)
        AlbumListOrBuilder {
    /**
     * Starts albums_ as the library's shared empty list, which is not modifiable, so the first
     * change made through a mutator or the parse loop swaps in a mutable copy.
     */
    private AlbumList() {
        albums_ = emptyProtobufList();
    }
    public static final int ALBUMS_FIELD_NUMBER = 1;
    /**
     * Backing list for field 1: either the shared empty list, a mutable copy made just before a
     * change, or a list frozen by MAKE_IMMUTABLE.
     */
    private Internal.ProtobufList<Album> albums_;
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    @Override
    public List<Album> getAlbumsList() {
        // Returns the backing list itself, not a wrapper; the Builder's getter wraps the same list
        // in an unmodifiable view instead.
        return albums_;
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    public List<? extends AlbumOrBuilder>
    getAlbumsOrBuilderList() {
        // The same backing list as getAlbumsList, typed through the read-only AlbumOrBuilder
        // interface.
        return albums_;
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    @Override
    public int getAlbumsCount() {
        return albums_.size();
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    @Override
    public Album getAlbums(int index) {
        // An index outside 0 to getAlbumsCount() - 1 makes the list's get throw
        // IndexOutOfBoundsException.
        return albums_.get(index);
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    public AlbumOrBuilder getAlbumsOrBuilder(int index) {
        return albums_.get(index);
    }
    /**
     * Guard run before every in-place change. The constructor's empty list and a list frozen by
     * MAKE_IMMUTABLE both report not modifiable, so the list is replaced by a mutable copy first;
     * without this step set, add and remove would throw on those lists.
     */
    private void ensureAlbumsIsMutable() {
        if (!albums_.isModifiable()) {
            albums_ =
                    GeneratedMessageLite.mutableCopy(albums_);
        }
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void setAlbums(
            int index, Album value) {
        // getClass() on a null reference throws NullPointerException, so a null Album is rejected
        // before the list is copied or changed.
        value.getClass();
        ensureAlbumsIsMutable();
        albums_.set(index, value);
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void setAlbums(
            int index, Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        // The builder is built at call time, so the stored element is a message that later edits
        // to builderForValue do not change.
        albums_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void addAlbums(Album value) {
        value.getClass();
        ensureAlbumsIsMutable();
        albums_.add(value);
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void addAlbums(
            int index, Album value) {
        value.getClass();
        ensureAlbumsIsMutable();
        // index may equal the current count, which appends at the end; a larger index throws from
        // the list.
        albums_.add(index, value);
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void addAlbums(
            Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        albums_.add(builderForValue.build());
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void addAlbums(
            int index, Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        albums_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void addAllAlbums(
            Iterable<? extends Album> values) {
        ensureAlbumsIsMutable();
        // Appends the values in iteration order after the list has been made modifiable.
        AbstractMessageLite.addAll(
                values, albums_);
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void clearAlbums() {
        // Assigns the shared empty list instead of emptying the current one in place, so no copy
        // is needed and a frozen list is never touched.
        albums_ = emptyProtobufList();
    }
    /**
     * <code>repeated .Album albums = 1;</code>
     */
    private void removeAlbums(int index) {
        ensureAlbumsIsMutable();
        // Elements after index shift down by one, so later indexes change after a removal.
        albums_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each album is written as its own field-1 entry in list order, so the order survives a
        // round trip; an empty list writes zero bytes.
        for (int i = 0; i < albums_.size(); i++) {
            output.writeMessage(1, albums_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; after that the cached total
        // is returned without walking the list.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < albums_.size(); i++) {
            // Counts the tag, the length varint and the album's own bytes: a 20-byte album adds 1
            // + 1 + 20 = 22.
            size += CodedOutputStream
                    .computeMessageSize(1, albums_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom variant passes DEFAULT_INSTANCE as the prototype. The library then creates a
     * new instance through NEW_MUTABLE_INSTANCE, fills it through MERGE_FROM_STREAM and freezes
     * it. Malformed input surfaces as InvalidProtocolBufferException.
     */
    public static AlbumList parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AlbumList parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlbumList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AlbumList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AlbumList parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AlbumList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then parses exactly that many bytes, so several lists can
     * be read one after another from one stream.
     */
    public static AlbumList parseDelimitedFrom(InputStream input)
            throws IOException {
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
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AlbumList parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AlbumList.Builder newBuilder() {
        // toBuilder on the default instance reaches the NEW_BUILDER case of dynamicMethod. The
        // cast narrows the library's generic builder type.
        return (AlbumList.Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static AlbumList.Builder newBuilder(AlbumList prototype) {
        // Starts from an empty builder and merges the prototype in; for this repeated field,
        // merging appends the prototype's albums.
        return (AlbumList.Builder) DEFAULT_INSTANCE.toBuilder()
                .mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code AlbumList}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AlbumList, AlbumList.Builder> implements
            // @@protoc_insertion_point(builder_implements:AlbumList)
            AlbumListOrBuilder {
        private Builder() {
            // The builder wraps an instance made from DEFAULT_INSTANCE, and every mutator below
            // reaches it through the inherited instance field.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated .Album albums = 1;</code>
         */
        @Override
        public List<Album> getAlbumsList() {
            // The list is wrapped as unmodifiable so callers cannot change the builder's state
            // without going through copyOnWrite.
            return Collections.unmodifiableList(
                    ((AlbumList) instance).getAlbumsList());
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        @Override
        public int getAlbumsCount() {
            return ((AlbumList) instance).getAlbumsCount();
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        @Override
        public Album getAlbums(int index) {
            return ((AlbumList) instance).getAlbums(index);
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder setAlbums(
                int index, Album value) {
            // copyOnWrite first gives the builder its own instance, so a message already returned
            // by build() does not change. The private setter then checks for null and copies the
            // list if needed.
            copyOnWrite();
            ((AlbumList) instance).setAlbums(index, value);
            return this;
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder setAlbums(
                int index, Album.Builder builderForValue) {
            copyOnWrite();
            ((AlbumList) instance).setAlbums(index,
                    builderForValue);
            return this;
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder addAlbums(Album value) {
            copyOnWrite();
            ((AlbumList) instance).addAlbums(value);
            return this;
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder addAlbums(
                int index, Album value) {
            copyOnWrite();
            ((AlbumList) instance).addAlbums(index, value);
            return this;
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder addAlbums(
                Album.Builder builderForValue) {
            copyOnWrite();
            ((AlbumList) instance).addAlbums(builderForValue);
            return this;
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder addAlbums(
                int index, Album.Builder builderForValue) {
            copyOnWrite();
            ((AlbumList) instance).addAlbums(index,
                    builderForValue);
            return this;
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder addAllAlbums(
                Iterable<? extends Album> values) {
            copyOnWrite();
            ((AlbumList) instance).addAllAlbums(values);
            return this;
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder clearAlbums() {
            // Clearing also goes through copyOnWrite, so an already built message keeps its
            // albums.
            copyOnWrite();
            ((AlbumList) instance).clearAlbums();
            return this;
        }
        /**
         * <code>repeated .Album albums = 1;</code>
         */
        public AlbumList.Builder removeAlbums(int index) {
            copyOnWrite();
            ((AlbumList) instance).removeAlbums(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:AlbumList)
    }
    /**
     * The library dispatches its requests here by MethodToInvoke. A value with no case below
     * reaches the UnsupportedOperationException at the end.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AlbumList();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list, so any later change attempt on the message's list throws.
                // Mutators avoid this by copying the list first.
                albums_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new AlbumList.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AlbumList other = (AlbumList) arg1;
                // visitList combines this list with the other message's list; with the merge
                // visitor, the other list's elements end up after this one's.
                albums_= visitor.visitList(albums_,
                        other.albums_);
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
                        // readTag returns 0 at the end of input, which is the case that ends the
                        // loop.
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
                            // Tag 10 is field number 1 shifted left three bits plus wire type 2
                            // (length-delimited): (1 << 3) | 2 = 10.
                            case 10: {
                                // The same copy-before-write step as ensureAlbumsIsMutable, done
                                // inline.
                                if (!albums_.isModifiable()) {
                                    albums_ =
                                            GeneratedMessageLite.mutableCopy(albums_);
                                }
                                // readMessage reads the length prefix and parses one Album with
                                // Album's parser. Each occurrence of field 1 appends one element,
                                // so three entries yield three albums.
                                albums_.add(
                                        input.readMessage(Album.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse error is rethrown wrapped in a RuntimeException with this partly
                        // filled instance attached, which leaves the loop.
                        throw new RuntimeException(e.setUnfinishedMessage(
                                this));
                    } catch (IOException e) {
                        // Any other I/O failure is turned into an InvalidProtocolBufferException
                        // that keeps the original message and the partial instance.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            //noinspection fallthrough
            case GET_DEFAULT_INSTANCE: {
                // When the MERGE_FROM_STREAM loop ends, control falls through to this case, so
                // that request also returns DEFAULT_INSTANCE.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation. PARSER is volatile, so the class lock is taken only
                // while it is still null, and a single parser is assigned even when threads race.
                if (PARSER == null) {    synchronized (AlbumList.class) {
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


    // @@protoc_insertion_point(class_scope:AlbumList)
    private static final AlbumList DEFAULT_INSTANCE;
    static {
        // Builds the shared prototype once and freezes it, so its empty list cannot be changed
        // through it.
        DEFAULT_INSTANCE = new AlbumList();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AlbumList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AlbumList> PARSER;

    public static Parser<AlbumList> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case and its lazily created
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
