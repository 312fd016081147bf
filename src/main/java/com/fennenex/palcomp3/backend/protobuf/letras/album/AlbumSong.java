/*
 * Defines an immutable protobuf-lite message for one song entry of an album: an id, a name, a
 * nested Song message, a cd number and an order. Values are set through the nested Builder, which
 * copies on write and then calls the message's private setters. The GeneratedMessageLite runtime
 * calls dynamicMethod to create instances, merge them and parse them from a coded stream. Fields
 * left at zero, empty or null are skipped when writing, so a message with every field at its
 * default serializes to zero bytes. The immutable default instance made in the static block is the
 * starting point for builders and parsers.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.letras.songbase.Song;

import java.io.IOException;
import java.io.InputStream;

public final class AlbumSong extends GeneratedMessageLite<AlbumSong, AlbumSong.Builder> implements AlbumSongOrBuilder {
    /**
     * Each field number constant is the number written on the wire; the parse loop combines it
     * with a wire type into a tag, for example 4 shifted left three bits plus 0 for a varint gives
     * 32 for cd.
     */
    public static final int CD_FIELD_NUMBER = 4;
    private static final AlbumSong DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int ORDER_FIELD_NUMBER = 5;
    /**
     * Created lazily by the GET_PARSER branch of dynamicMethod; volatile so a thread that skips
     * the lock still sees a fully built parser.
     */
    private static volatile Parser<AlbumSong> PARSER = null;
    public static final int SONG_FIELD_NUMBER = 3;
    /**
     * These backing fields start at 0, empty or null, which are the proto3 defaults and mean the
     * field is absent on the wire.
     */
    private int cd_;
    private long id_;
    private int order_;
    /**
     * Null means no song was set; getSong hides this by returning Song's default instance, and
     * hasSong reports it.
     */
    private Song song_;
    private String name_ = "";

    private AlbumSong() {
    }

    /**
     * The private mutators are reached through Builder, which calls copyOnWrite first; a built
     * AlbumSong has no public setter.
     */
    private void clearCd() {
        this.cd_ = 0;
    }

    private void clearId() {
        this.id_ = 0L;
    }

    /**
     * Resets to the default instance's value, which the field initializer leaves empty, so writeTo
     * again omits field 2.
     */
    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearOrder() {
        this.order_ = 0;
    }

    private void clearSong() {
        this.song_ = null;
    }

    public static AlbumSong getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Replaces the song outright when none is set or it is Song's shared default; otherwise merges
     * the argument into a builder copy of the current song and keeps the result from buildPartial,
     * which skips the initialization check.
     */
    private void mergeSong(Song song) {
        if (this.song_ == null || this.song_ == Song.getDefaultInstance()) {
            this.song_ = song;
        } else {
            this.song_ = Song.newBuilder(this.song_).mergeFrom(song).buildPartial();
        }
    }

    /**
     * Starts from the immutable default, so a fresh builder holds all-default fields.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix before the message, so several messages can follow one another
     * on one stream.
     */
    public static AlbumSong parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AlbumSong parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Returns the same lazily created parser that the GET_PARSER branch caches.
     */
    public static Parser<AlbumSong> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCd(int cd) {
        this.cd_ = cd;
    }

    private void setId(long id) {
        this.id_ = id;
    }

    /**
     * Null is rejected; an empty string is accepted and makes writeTo skip the field.
     */
    private void setName(String name) {
        if (name == null) {
            throw new NullPointerException();
        }
        this.name_ = name;
    }

    /**
     * Bytes that are not valid UTF-8 cause an exception before name_ changes, so invalid bytes
     * never reach the field through this path.
     */
    private void setNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    private void setOrder(int order) {
        this.order_ = order;
    }

    /**
     * Unlike mergeSong, this discards any song already present.
     */
    private void setSong(Song song) {
        if (song == null) {
            throw new NullPointerException();
        }
        this.song_ = song;
    }

    // Dispatches the operations the protobuf runtime requests from a generated message.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        // Set when the parse loop reaches the end of input or an end-group tag.
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AlbumSong();
            // Returning a non-null value reports the message as initialized without checking any
            // field.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // No field holds a list or other container to freeze, so nothing is done before
            // returning null.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Used for merging: each field of this and the other message is handed to the visitor
            // together with a flag saying whether it differs from its default.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                AlbumSong other = (AlbumSong) secondArg;
                // For example, with this id_ 0 and other id_ 7 the flags are false and true,
                // letting the visitor tell that only the other side set the field.
                this.id_ = visitor.visitLong(this.id_ != 0, this.id_, other.id_ != 0, other.id_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                // The song is passed by reference, with null standing for absent instead of a
                // flag.
                this.song_ = visitor.visitMessage(this.song_, other.song_);
                this.cd_ = visitor.visitInt(this.cd_ != 0, this.cd_, other.cd_ != 0, other.cd_);
                this.order_ = visitor.visitInt(this.order_ != 0, this.order_, other.order_ != 0, other.order_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) secondArg;
                // Reads fields until the end of input or a tag that cannot be skipped.
                while (!done) {
                    try {
                        try {
                            // Field numbers start at 1, so no real field has tag 0, and readTag
                            // uses it to signal that the input is exhausted.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); the unsigned
                                // 64-bit varint lands in a long, so values above Long.MAX_VALUE
                                // read as negative.
                                this.id_ = input.readUInt64();
                            } else if (tag == 18) {
                                // Tag 18 is field 2, length-delimited (2 << 3 | 2); the read fails
                                // on bytes that are not valid UTF-8.
                                this.name_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                // Tag 26 is field 3, length-delimited (3 << 3 | 2). If a song is
                                // already present, from the builder or an earlier field 3 in the
                                // same input, the newly read song is merged into a copy of it
                                // instead of replacing it, as protobuf requires for repeated
                                // occurrences of a message field.
                                GeneratedMessageLite.Builder builder = this.song_ != null ? (Song.Builder) this.song_.toBuilder() : null;
                                this.song_ = input.readMessage(Song.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.song_);
                                    this.song_ = (Song) builder.buildPartial();
                                }
                            } else if (tag == 32) {
                                // Tags 32 and 40 are fields 4 and 5 as varints; readUInt32 returns
                                // an int, so values above Integer.MAX_VALUE come back negative.
                                this.cd_ = input.readUInt32();
                            } else if (tag == 40) {
                                this.order_ = input.readUInt32();
                            } else if (!input.skipField(tag)) {
                                // skipField discards unknown fields so input carrying extra fields
                                // still parses; it returns false on an end-group tag, which also
                                // ends this message.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached, then the exception is wrapped
                            // unchecked because dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O failures are first turned into a protocol buffer
                            // exception, so callers see a single exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Parsing fills this instance in place; the branch then reaches the final return
                // of DEFAULT_INSTANCE.
                break;
            // Falls through to the final return of DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked check avoids the lock after the first call,
                // and the check inside the lock stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (AlbumSong.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any operation not handled above is rejected.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getCd() {
        return this.cd_;
    }

    @Override
    public long getId() {
        return this.id_;
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override
    public int getOrder() {
        return this.order_;
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; any other value is returned without walking the fields
        // again.
        int cachedSize = this.memoizedSerializedSize;
        if (cachedSize != -1) {
            return cachedSize;
        }
        // Each present field adds a tag, a length for strings and messages, and its payload: id
        // 150 adds 3 bytes (one tag byte and a two-byte varint) and name "abc" adds 5 (tag,
        // length, three bytes). Fields at their defaults add nothing.
        int size = this.id_ != 0 ? 0 + CodedOutputStream.computeUInt64Size(1, this.id_) : 0;
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getName());
        }
        if (this.song_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getSong());
        }
        if (this.cd_ != 0) {
            size += CodedOutputStream.computeUInt32Size(4, this.cd_);
        }
        if (this.order_ != 0) {
            size += CodedOutputStream.computeUInt32Size(5, this.order_);
        }
        // Later calls return this cached value without re-checking the fields, so it is valid only
        // while the fields stay as they are now.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public Song getSong() {
        // Never returns null: an absent song reads as Song's default, so callers use hasSong to
        // tell absent from empty.
        return this.song_ == null ? Song.getDefaultInstance() : this.song_;
    }

    @Override
    public boolean hasSong() {
        return this.song_ != null;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields go out in field-number order under the same presence tests as getSerializedSize,
        // so the bytes written match the size reported there.
        if (this.id_ != 0) {
            codedOutputStream.writeUInt64(1, this.id_);
        }
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(2, getName());
        }
        // A present song is written even if it equals Song's default, because presence here is the
        // null check, not a value comparison.
        if (this.song_ != null) {
            codedOutputStream.writeMessage(3, getSong());
        }
        if (this.cd_ != 0) {
            codedOutputStream.writeUInt32(4, this.cd_);
        }
        if (this.order_ != 0) {
            codedOutputStream.writeUInt32(5, this.order_);
        }
    }

    /**
     * Mutable front for AlbumSong: each mutator calls copyOnWrite so a message already returned
     * from build() is left unchanged, then runs the private setter on the builder's own instance,
     * and the getters read that instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<AlbumSong, Builder> implements AlbumSongOrBuilder {
        public Builder clearCd() {
            copyOnWrite();
            ((AlbumSong) this.instance).clearCd();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((AlbumSong) this.instance).clearId();
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((AlbumSong) this.instance).clearName();
            return this;
        }

        public Builder clearOrder() {
            copyOnWrite();
            ((AlbumSong) this.instance).clearOrder();
            return this;
        }

        public Builder clearSong() {
            copyOnWrite();
            ((AlbumSong) this.instance).clearSong();
            return this;
        }

        @Override
        public int getCd() {
            return this.instance.getCd();
        }

        @Override
        public long getId() {
            return this.instance.getId();
        }

        @Override
        public String getName() {
            return this.instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        @Override
        public int getOrder() {
            return this.instance.getOrder();
        }

        @Override
        public Song getSong() {
            return this.instance.getSong();
        }

        @Override
        public boolean hasSong() {
            return this.instance.hasSong();
        }

        /**
         * Merges rather than replaces, as AlbumSong.mergeSong does; when no song is set yet, the
         * argument simply becomes the song.
         */
        public Builder mergeSong(Song song) {
            copyOnWrite();
            ((AlbumSong) this.instance).mergeSong(song);
            return this;
        }

        public Builder setCd(int cd) {
            copyOnWrite();
            ((AlbumSong) this.instance).setCd(cd);
            return this;
        }

        public Builder setId(long id) {
            copyOnWrite();
            ((AlbumSong) this.instance).setId(id);
            return this;
        }

        public Builder setName(String name) {
            copyOnWrite();
            ((AlbumSong) this.instance).setName(name);
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ((AlbumSong) this.instance).setNameBytes(value);
            return this;
        }

        public Builder setOrder(int order) {
            copyOnWrite();
            ((AlbumSong) this.instance).setOrder(order);
            return this;
        }

        /**
         * Builds the given Song builder at once, so later changes to that builder do not reach
         * this message.
         */
        public Builder setSong(Song.Builder builder) {
            copyOnWrite();
            ((AlbumSong) this.instance).setSong(builder);
            return this;
        }

        /**
         * Private, so builders are created only inside AlbumSong, by newBuilder or by the
         * runtime's NEW_BUILDER request, both starting from DEFAULT_INSTANCE.
         */
        private Builder() {
            super(AlbumSong.DEFAULT_INSTANCE);
        }

        public Builder setSong(Song song) {
            copyOnWrite();
            ((AlbumSong) this.instance).setSong(song);
            return this;
        }
    }

    static {
        // Runs before any builder or parser can be made, since both start from this instance;
        // makeImmutable freezes it so it can be shared by all of them.
        DEFAULT_INSTANCE = new AlbumSong();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Copies the prototype's set fields onto a fresh builder; the prototype itself is not changed.
     */
    public static Builder newBuilder(AlbumSong prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static AlbumSong parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AlbumSong parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * The byte-array, stream and coded-stream overloads all hand the default instance to the
     * runtime as the template for the parsed message.
     */
    public static AlbumSong parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Used by Builder.setSong(Song.Builder); the built song replaces any current one.
     */
    private void setSong(Song.Builder builder) {
        this.song_ = builder.build();
    }

    public static AlbumSong parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AlbumSong parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AlbumSong parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Reads one message starting at the current position of an already open coded stream.
     */
    public static AlbumSong parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AlbumSong parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
