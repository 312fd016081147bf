/*
 * Payload is a protobuf-lite message that holds a repeated list of Artist messages (field 1), a
 * repeated list of Genre messages (field 2) and a uuid string (field 3). One shared, frozen
 * default instance is the prototype that every parse method and every new builder starts from. The
 * Builder wraps a Payload instance. Each of its setters calls copyOnWrite and then hands the
 * change to a private mutator on that instance. dynamicMethod carries the runtime's generic
 * operations: creating instances, freezing lists, merging through a visitor, reading the wire
 * format and handing out the parser. getSerializedSize and writeTo encode the fields in
 * field-number order and leave out an empty uuid.
 */
package com.fennenex.palcomp3.backend.protobuf.user;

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

/**
 * Its private mutators change the object in place, so they are only reached through the Builder
 * and the parse loop. Every public accessor reads the current fields without copying them.
 */
public final class Payload extends GeneratedMessageLite<Payload, Payload.Builder> implements PayloadOrBuilder {
    public static final int ARTISTS_FIELD_NUMBER = 1;
    public static final int GENRES_FIELD_NUMBER = 2;
    public static final int UUID_FIELD_NUMBER = 3;
    /**
     * The shared prototype is frozen in the static block below. Its lists are therefore
     * unmodifiable, and any instance that still shares them must copy them before writing.
     */
    private static final Payload DEFAULT_INSTANCE = new Payload();
    /**
     * The parser is created lazily in the GET_PARSER case. The volatile modifier lets the
     * double-checked locking there publish a fully built parser to other threads.
     */
    private static volatile Parser<Payload> PARSER;
    private Internal.ProtobufList<Artist> artists_ = emptyProtobufList();
    private int bitField0_;
    private Internal.ProtobufList<Genre> genres_ = emptyProtobufList();
    /**
     * An empty uuid counts as unset: getSerializedSize and writeTo skip it, and a merge does not
     * copy it over.
     */
    private String uuid_ = "";

    static {
        // Freezing the default here means a stray write to a shared empty list fails instead of
        // silently changing the prototype.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Payload() {
    }

    /**
     * The list is made mutable first because it may still be the frozen shared empty list or a
     * list frozen by makeImmutable.
     */
    private void addAllArtists(Iterable<? extends Artist> iterable) {
        ensureArtistsIsMutable();
        AbstractMessageLite.addAll(iterable, this.artists_);
    }

    private void addAllGenres(Iterable<? extends Genre> iterable) {
        ensureGenresIsMutable();
        AbstractMessageLite.addAll(iterable, this.genres_);
    }

    private void addArtists(Artist artist) {
        Objects.requireNonNull(artist);
        ensureArtistsIsMutable();
        this.artists_.add(artist);
    }

    private void addGenres(Genre genre) {
        Objects.requireNonNull(genre);
        ensureGenresIsMutable();
        this.genres_.add(genre);
    }

    /**
     * The field is replaced with the shared empty list instead of being cleared in place. A list
     * that other code may still hold is therefore never emptied, and the next add makes a fresh
     * copy.
     */
    private void clearArtists() {
        this.artists_ = emptyProtobufList();
    }

    private void clearGenres() {
        this.genres_ = emptyProtobufList();
    }

    private void clearUuid() {
        // The uuid is reset to the default instance's value, so writeTo will omit it again.
        this.uuid_ = getDefaultInstance().getUuid();
    }

    /**
     * Every list mutator calls this first. mutableCopy builds a new modifiable list with the same
     * elements, and the original list is left untouched.
     */
    private void ensureArtistsIsMutable() {
        if (!this.artists_.isModifiable()) {
            this.artists_ = GeneratedMessageLite.mutableCopy(this.artists_);
        }
    }

    private void ensureGenresIsMutable() {
        if (!this.genres_.isModifiable()) {
            this.genres_ = GeneratedMessageLite.mutableCopy(this.genres_);
        }
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The builder starts from the frozen default, so its first write copies the instance
        // before changing it.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The input is expected to start with a varint length prefix, and only that many bytes are
     * read as the message.
     */
    public static Payload parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Parser<Payload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The index must lie within the current list. Later elements shift down by one.
     */
    private void removeArtists(int index) {
        ensureArtistsIsMutable();
        this.artists_.remove(index);
    }

    private void removeGenres(int index) {
        ensureGenresIsMutable();
        this.genres_.remove(index);
    }

    private void setArtists(int index, Artist artist) {
        Objects.requireNonNull(artist);
        ensureArtistsIsMutable();
        this.artists_.set(index, artist);
    }

    private void setGenres(int index, Genre genre) {
        Objects.requireNonNull(genre);
        ensureGenresIsMutable();
        this.genres_.set(index, genre);
    }

    private void setUuid(String value) {
        Objects.requireNonNull(value);
        this.uuid_ = value;
    }

    private void setUuidBytes(com.google.protobuf.ByteString bytes) {
        Objects.requireNonNull(bytes);
        // Bytes that are not valid UTF-8 are rejected before decoding, so uuid_ only ever receives
        // text that round-trips through UTF-8.
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.uuid_ = bytes.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            case IS_INITIALIZED:
                // A non-null answer means the message is initialized. No field is inspected,
                // because this message has no required fields to verify.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the two lists need freezing, since a String is already immutable.
                this.artists_.makeImmutable();
                this.genres_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload payload = (Payload) arg1;
                // When merging, the other message's uuid replaces this one only if the other's is
                // non-empty. For example, "a" merged with "" stays "a", and "a" merged with "b"
                // becomes "b".
                this.uuid_ = visitor.visitString(!this.uuid_.isEmpty(), this.uuid_, !payload.uuid_.isEmpty(), payload.uuid_);
                // When merging, the other message's elements are appended after this message's
                // own. For example, artists [x] merged with [y, z] gives [x, y, z].
                this.artists_ = visitor.visitList(this.artists_, payload.artists_);
                this.genres_ = visitor.visitList(this.genres_, payload.genres_);
                // Presence bits are combined only for a merge, not for other visitors such as an
                // equality check.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= payload.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Tags: 10 = artists, 18 = genres, 26 = uuid; 0 marks the end of input
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Each tag is the field number shifted left by three, combined with
                            // wire type 2 (length-delimited). For example, 1<<3|2 = 10, 2<<3|2 =
                            // 18 and 3<<3|2 = 26.
                            if (tag == 10) {
                                // The list may still be frozen, so it is copied before its first
                                // append, exactly as ensureArtistsIsMutable does.
                                if (!this.artists_.isModifiable()) {
                                    this.artists_ = GeneratedMessageLite.mutableCopy(this.artists_);
                                }
                                // Each occurrence of the tag appends one element, so repeated
                                // entries build up in the order they appear on the wire.
                                this.artists_.add(input.readMessage(Artist.parser(), extensionRegistry));
                            } else if (tag == 18) {
                                if (!this.genres_.isModifiable()) {
                                    this.genres_ = GeneratedMessageLite.mutableCopy(this.genres_);
                                }
                                this.genres_.add(input.readMessage(Genre.parser(), extensionRegistry));
                            } else if (tag != 26) {
                                // Unknown fields are skipped. skipField returns false when it
                                // reaches an end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // If the uuid appears more than once, the last value read wins.
                                // readStringRequireUtf8 rejects bytes that are not valid UTF-8.
                                this.uuid_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in a RuntimeException. The partially filled message is attached
                        // to the wrapped exception.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        // A plain IOException is first turned into an
                        // InvalidProtocolBufferException with the same message, so callers see a
                        // single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Both the stream merge and this case fall through to the final return of the
                // shared default instance.
                break;
            case GET_PARSER:
                // The null check outside the lock avoids synchronizing once the parser exists. The
                // second check inside the lock stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Payload.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation code not listed above is refused.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public Artist getArtists(int index) {
        return this.artists_.get(index);
    }

    @Override
    public int getArtistsCount() {
        return this.artists_.size();
    }

    @Override
    public List<Artist> getArtistsList() {
        // The backing list itself is returned, with no copy. The Builder wraps this result in an
        // unmodifiable view.
        return this.artists_;
    }

    public ArtistOrBuilder getArtistsOrBuilder(int index) {
        return this.artists_.get(index);
    }

    public List<? extends ArtistOrBuilder> getArtistsOrBuilderList() {
        return this.artists_;
    }

    @Override
    public Genre getGenres(int index) {
        return this.genres_.get(index);
    }

    @Override
    public int getGenresCount() {
        return this.genres_.size();
    }

    @Override
    public List<Genre> getGenresList() {
        return this.genres_;
    }

    public GenreOrBuilder getGenresOrBuilder(int index) {
        return this.genres_.get(index);
    }

    public List<? extends GenreOrBuilder> getGenresOrBuilderList() {
        return this.genres_;
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once and cached. A value of -1 means it has not been computed yet.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        for (int i = 0; i < this.artists_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the nested message. For
            // example, a 5-byte Artist in field 1 takes 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream.computeMessageSize(1, this.artists_.get(i));
        }
        for (int i = 0; i < this.genres_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, this.genres_.get(i));
        }
        // An empty uuid adds nothing, which matches writeTo skipping it.
        if (!this.uuid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getUuid());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public String getUuid() {
        return this.uuid_;
    }

    @Override
    public com.google.protobuf.ByteString getUuidBytes() {
        // Each call encodes a new UTF-8 ByteString from the stored text.
        return com.google.protobuf.ByteString.copyFromUtf8(this.uuid_);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The fields are written in the same order and under the same conditions as
        // getSerializedSize. The two methods must change together, so the computed size always
        // equals the bytes written.
        for (int i = 0; i < this.artists_.size(); i++) {
            codedOutputStream.writeMessage(1, this.artists_.get(i));
        }
        for (int i = 0; i < this.genres_.size(); i++) {
            codedOutputStream.writeMessage(2, this.genres_.get(i));
        }
        if (!this.uuid_.isEmpty()) {
            codedOutputStream.writeString(3, getUuid());
        }
    }

    public static Builder newBuilder(Payload payload) {
        // The new builder starts empty and then merges the given message. Its lists are appended
        // and its uuid is copied if non-empty, so the builder ends up holding the same content.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(payload);
    }

    public static Payload parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * An index equal to the list size appends at the end. Any larger index is out of range.
     */
    private void addArtists(int index, Artist artist) {
        Objects.requireNonNull(artist);
        ensureArtistsIsMutable();
        this.artists_.add(index, artist);
    }

    private void addGenres(int index, Genre genre) {
        Objects.requireNonNull(genre);
        ensureGenresIsMutable();
        this.genres_.add(index, genre);
    }

    public static Payload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * The builder is built at once, so later changes to that builder do not reach the stored
     * element.
     */
    private void setArtists(int index, Artist.Builder builder) {
        ensureArtistsIsMutable();
        this.artists_.set(index, builder.build());
    }

    private void setGenres(int index, Genre.Builder builder) {
        ensureGenresIsMutable();
        this.genres_.set(index, builder.build());
    }

    public static Payload parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Payload parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    private void addArtists(Artist.Builder builder) {
        ensureArtistsIsMutable();
        this.artists_.add(builder.build());
    }

    private void addGenres(Genre.Builder builder) {
        ensureGenresIsMutable();
        this.genres_.add(builder.build());
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void addArtists(int index, Artist.Builder builder) {
        ensureArtistsIsMutable();
        this.artists_.add(index, builder.build());
    }

    private void addGenres(int index, Genre.Builder builder) {
        ensureGenresIsMutable();
        this.genres_.add(index, builder.build());
    }

    /**
     * Each mutator calls copyOnWrite before delegating. That copies the wrapped instance if it has
     * already been handed out by build, so a built message never changes afterwards.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Payload, Builder> implements PayloadOrBuilder {
        private Builder() {
            super(Payload.DEFAULT_INSTANCE);
        }

        public Builder addAllArtists(Iterable<? extends Artist> iterable) {
            copyOnWrite();
            ((Payload) this.instance).addAllArtists(iterable);
            return this;
        }

        public Builder addAllGenres(Iterable<? extends Genre> iterable) {
            copyOnWrite();
            ((Payload) this.instance).addAllGenres(iterable);
            return this;
        }

        public Builder addArtists(Artist artist) {
            copyOnWrite();
            ((Payload) this.instance).addArtists(artist);
            return this;
        }

        public Builder addGenres(Genre genre) {
            copyOnWrite();
            ((Payload) this.instance).addGenres(genre);
            return this;
        }

        public Builder clearArtists() {
            copyOnWrite();
            ((Payload) this.instance).clearArtists();
            return this;
        }

        public Builder clearGenres() {
            copyOnWrite();
            ((Payload) this.instance).clearGenres();
            return this;
        }

        public Builder clearUuid() {
            copyOnWrite();
            ((Payload) this.instance).clearUuid();
            return this;
        }

        @Override
        public Artist getArtists(int index) {
            return ((Payload) this.instance).getArtists(index);
        }

        @Override
        public int getArtistsCount() {
            return ((Payload) this.instance).getArtistsCount();
        }

        @Override
        public List<Artist> getArtistsList() {
            // The view is read-only because the wrapped instance's list is live and mutable. It
            // still reflects any later changes made through this builder.
            return Collections.unmodifiableList(((Payload) this.instance).getArtistsList());
        }

        @Override
        public Genre getGenres(int index) {
            return ((Payload) this.instance).getGenres(index);
        }

        @Override
        public int getGenresCount() {
            return ((Payload) this.instance).getGenresCount();
        }

        @Override
        public List<Genre> getGenresList() {
            return Collections.unmodifiableList(((Payload) this.instance).getGenresList());
        }

        @Override
        public String getUuid() {
            return ((Payload) this.instance).getUuid();
        }

        @Override
        public com.google.protobuf.ByteString getUuidBytes() {
            // The result is encoded from the current uuid on every call.
            return ((Payload) this.instance).getUuidBytes();
        }

        public Builder removeArtists(int index) {
            copyOnWrite();
            ((Payload) this.instance).removeArtists(index);
            return this;
        }

        public Builder removeGenres(int index) {
            copyOnWrite();
            ((Payload) this.instance).removeGenres(index);
            return this;
        }

        public Builder setArtists(int index, Artist artist) {
            copyOnWrite();
            ((Payload) this.instance).setArtists(index, artist);
            return this;
        }

        public Builder setGenres(int index, Genre genre) {
            copyOnWrite();
            ((Payload) this.instance).setGenres(index, genre);
            return this;
        }

        public Builder setUuid(String value) {
            copyOnWrite();
            ((Payload) this.instance).setUuid(value);
            return this;
        }

        public Builder setUuidBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((Payload) this.instance).setUuidBytes(bytes);
            return this;
        }

        public Builder addArtists(int index, Artist artist) {
            copyOnWrite();
            ((Payload) this.instance).addArtists(index, artist);
            return this;
        }

        public Builder addGenres(int index, Genre genre) {
            copyOnWrite();
            ((Payload) this.instance).addGenres(index, genre);
            return this;
        }

        /**
         * As with the message-taking overload, the index must already exist. Here the element is
         * built from the given builder at call time.
         */
        public Builder setArtists(int index, Artist.Builder builder) {
            copyOnWrite();
            ((Payload) this.instance).setArtists(index, builder);
            return this;
        }

        public Builder setGenres(int index, Genre.Builder builder) {
            copyOnWrite();
            ((Payload) this.instance).setGenres(index, builder);
            return this;
        }

        public Builder addArtists(Artist.Builder builder) {
            copyOnWrite();
            ((Payload) this.instance).addArtists(builder);
            return this;
        }

        public Builder addGenres(Genre.Builder builder) {
            copyOnWrite();
            ((Payload) this.instance).addGenres(builder);
            return this;
        }

        public Builder addArtists(int index, Artist.Builder builder) {
            copyOnWrite();
            ((Payload) this.instance).addArtists(index, builder);
            return this;
        }

        /**
         * The builder is built right away and the result is inserted at the index. Elements from
         * that index onward shift up by one.
         */
        public Builder addGenres(int index, Genre.Builder builder) {
            copyOnWrite();
            ((Payload) this.instance).addGenres(index, builder);
            return this;
        }
    }
}
