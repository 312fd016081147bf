/*
 * Holds one group of playlists as a protobuf lite message: an integer id and freq, title, start
 * and end strings, and a repeated list of Playlist messages. Builder methods call copyOnWrite,
 * which gives the builder its own instance, and then hand off to private mutators on that
 * instance. Reading from the wire happens in dynamicMethod's MERGE_FROM_STREAM branch, which turns
 * each tag into a field. writeTo and getSerializedSize emit only non-default fields, in
 * field-number order. A single frozen DEFAULT_INSTANCE is the template for new builders, for the
 * parser and for every static parse method.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.playlistbase;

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

public final class PlaylistGroup extends GeneratedMessageLite<PlaylistGroup, PlaylistGroup.Builder> implements PlaylistGroupOrBuilder {
    /**
     * Field numbers used in the wire tags: a tag is the field number shifted left three bits, ORed
     * with the wire type.
     */
    public static final int END_FIELD_NUMBER = 4;
    /**
     * Shared empty prototype, frozen in the static block below; newBuilder and every parseFrom
     * start from it, so it must never be mutated directly.
     */
    private static final PlaylistGroup DEFAULT_INSTANCE = new PlaylistGroup();
    public static final int FREQ_FIELD_NUMBER = 5;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Created lazily in the GET_PARSER branch; volatile so a thread that sees it non-null also
     * sees a fully built parser.
     */
    private static volatile Parser<PlaylistGroup> PARSER = null;
    public static final int PLAYLISTS_FIELD_NUMBER = 6;
    public static final int START_FIELD_NUMBER = 3;
    public static final int TITLE_FIELD_NUMBER = 2;
    private int bitField0_;
    private int freq_;
    private int id_;
    /**
     * Strings default to "" rather than null, and the setters reject null, so the isEmpty checks
     * in writeTo and getSerializedSize never meet null.
     */
    private String title_ = "";
    private String start_ = "";
    private String end_ = "";
    /**
     * Starts as the shared empty list, which is not modifiable; ensurePlaylistsIsMutable copies it
     * before the first write.
     */
    private Internal.ProtobufList<Playlist> playlists_ = GeneratedMessageLite.emptyProtobufList();

    static {
        // Runs the MAKE_IMMUTABLE branch, freezing the prototype's playlist list so any later
        // change must first go through a mutable copy.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private PlaylistGroup() {
    }

    /**
     * Every mutator calls copyOnWrite before changing the wrapped instance and returns this for
     * chaining; getters read the current instance without copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PlaylistGroup, Builder> implements PlaylistGroupOrBuilder {
        private Builder() {
            super(PlaylistGroup.DEFAULT_INSTANCE);
        }

        public Builder addAllPlaylists(Iterable<? extends Playlist> iterable) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).addAllPlaylists(iterable);
            return this;
        }

        public Builder addPlaylists(Playlist playlist) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).addPlaylists(playlist);
            return this;
        }

        public Builder clearEnd() {
            copyOnWrite();
            ((PlaylistGroup) this.instance).clearEnd();
            return this;
        }

        public Builder clearFreq() {
            copyOnWrite();
            ((PlaylistGroup) this.instance).clearFreq();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((PlaylistGroup) this.instance).clearId();
            return this;
        }

        public Builder clearPlaylists() {
            copyOnWrite();
            ((PlaylistGroup) this.instance).clearPlaylists();
            return this;
        }

        public Builder clearStart() {
            copyOnWrite();
            ((PlaylistGroup) this.instance).clearStart();
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((PlaylistGroup) this.instance).clearTitle();
            return this;
        }

        public String getEnd() {
            return this.instance.getEnd();
        }

        public com.google.protobuf.ByteString getEndBytes() {
            return this.instance.getEndBytes();
        }

        public int getFreq() {
            return this.instance.getFreq();
        }

        public int getId() {
            return this.instance.getId();
        }

        public Playlist getPlaylists(int i) {
            return this.instance.getPlaylists(i);
        }

        public int getPlaylistsCount() {
            return this.instance.getPlaylistsCount();
        }

        public List<Playlist> getPlaylistsList() {
            // Wrapped so a caller cannot change the instance's list directly and skip copyOnWrite.
            return Collections.unmodifiableList(((PlaylistGroup) this.instance).getPlaylistsList());
        }

        public String getStart() {
            return this.instance.getStart();
        }

        public com.google.protobuf.ByteString getStartBytes() {
            return this.instance.getStartBytes();
        }

        public String getTitle() {
            return this.instance.getTitle();
        }

        public com.google.protobuf.ByteString getTitleBytes() {
            return this.instance.getTitleBytes();
        }

        /**
         * An index outside 0..count-1 throws from the underlying list, and no element is removed.
         */
        public Builder removePlaylists(int i) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).removePlaylists(i);
            return this;
        }

        public Builder setEnd(String value) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setEnd(value);
            return this;
        }

        public Builder setEndBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setEndBytes(bytes);
            return this;
        }

        public Builder setFreq(int i) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setFreq(i);
            return this;
        }

        public Builder setId(int i) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setId(i);
            return this;
        }

        public Builder setPlaylists(int i, Playlist playlist) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setPlaylists(i, playlist);
            return this;
        }

        public Builder setStart(String value) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setStart(value);
            return this;
        }

        public Builder setStartBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setStartBytes(bytes);
            return this;
        }

        public Builder setTitle(String value) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setTitle(value);
            return this;
        }

        public Builder setTitleBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setTitleBytes(bytes);
            return this;
        }

        public Builder addPlaylists(int i, Playlist playlist) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).addPlaylists(i, playlist);
            return this;
        }

        public Builder setPlaylists(int i, Playlist.Builder builder) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).setPlaylists(i, builder);
            return this;
        }

        public Builder addPlaylists(Playlist.Builder builder) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).addPlaylists(builder);
            return this;
        }

        public Builder addPlaylists(int i, Playlist.Builder builder) {
            copyOnWrite();
            ((PlaylistGroup) this.instance).addPlaylists(i, builder);
            return this;
        }
    }

    /**
     * Appends the elements in iteration order after making the list mutable.
     */
    private void addAllPlaylists(Iterable<? extends Playlist> iterable) {
        ensurePlaylistsIsMutable();
        AbstractMessageLite.addAll(iterable, this.playlists_);
    }

    private void addPlaylists(Playlist playlist) {
        // The null check comes before the copy, so a null argument throws and leaves the list as
        // it was.
        Objects.requireNonNull(playlist);
        ensurePlaylistsIsMutable();
        this.playlists_.add(playlist);
    }

    private void clearEnd() {
        // Resets to the default instance's value, the empty string, which writeTo then omits.
        this.end_ = getDefaultInstance().getEnd();
    }

    private void clearFreq() {
        this.freq_ = 0;
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearPlaylists() {
        // Swaps in the shared empty list instead of clearing in place; the next add copies it
        // again through ensurePlaylistsIsMutable.
        this.playlists_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearStart() {
        this.start_ = getDefaultInstance().getStart();
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    private void ensurePlaylistsIsMutable() {
        // Copies only when the list is frozen or shared, so repeated adds on one instance copy at
        // most once.
        if (!this.playlists_.isModifiable()) {
            this.playlists_ = GeneratedMessageLite.mutableCopy(this.playlists_);
        }
    }

    public static PlaylistGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The builder starts from the empty prototype; copyOnWrite gives it a private instance on
        // the first change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PlaylistGroup parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlaylistGroup parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Parser<PlaylistGroup> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removePlaylists(int i) {
        ensurePlaylistsIsMutable();
        this.playlists_.remove(i);
    }

    private void setEnd(String value) {
        Objects.requireNonNull(value);
        this.end_ = value;
    }

    private void setEndBytes(com.google.protobuf.ByteString bytes) {
        Objects.requireNonNull(bytes);
        // Throws for bytes that are not valid UTF-8, before end_ is touched, so the field never
        // holds a lossy decode.
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.end_ = bytes.toStringUtf8();
    }

    private void setFreq(int i) {
        this.freq_ = i;
    }

    private void setId(int i) {
        this.id_ = i;
    }

    private void setPlaylists(int i, Playlist playlist) {
        Objects.requireNonNull(playlist);
        ensurePlaylistsIsMutable();
        this.playlists_.set(i, playlist);
    }

    private void setStart(String value) {
        Objects.requireNonNull(value);
        this.start_ = value;
    }

    private void setStartBytes(com.google.protobuf.ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.start_ = bytes.toStringUtf8();
    }

    private void setTitle(String value) {
        Objects.requireNonNull(value);
        this.title_ = value;
    }

    private void setTitleBytes(com.google.protobuf.ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.title_ = bytes.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Protobuf lite's single dispatch point: the library calls this for building, merging,
        // parsing, freezing and parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PlaylistGroup();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing; the strings and ints are already immutable values.
                this.playlists_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PlaylistGroup other = (PlaylistGroup) arg1;
                // Each boolean tells the visitor whether that side holds a non-default value, with
                // zero and "" counting as unset; with the merge visitor, id_ = 5 merged with
                // other.id_ = 0 stays 5.
                this.id_ = visitor.visitInt(this.id_ != 0, this.id_, other.id_ != 0, other.id_);
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                this.start_ = visitor.visitString(!this.start_.isEmpty(), this.start_, !other.start_.isEmpty(), other.start_);
                this.end_ = visitor.visitString(!this.end_.isEmpty(), this.end_, !other.end_.isEmpty(), other.end_);
                this.freq_ = visitor.visitInt(this.freq_ != 0, this.freq_, other.freq_ != 0, other.freq_);
                // With the merge visitor, the other message's playlists are appended to this list
                // rather than replacing it.
                this.playlists_ = visitor.visitList(this.playlists_, other.playlists_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags encode field and wire type: 8 is field 1 as a varint (1<<3|0), 18
                        // is field 2 length-delimited (2<<3|2), and 50 is field 6 (6<<3|2).
                        int tag = input.readTag();
                        // tag 0 marks the end of the input; unknown fields are skipped
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Stored in a Java int, so a uint32 value above 2147483647 reads back
                            // as a negative number.
                            this.id_ = input.readUInt32();
                        } else if (tag == 18) {
                            this.title_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.start_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.end_ = input.readStringRequireUtf8();
                        } else if (tag == 40) {
                            this.freq_ = input.readUInt32();
                        } else if (tag == 50) {
                            // Each tag-50 record adds one playlist to whatever the list already
                            // holds, so repeated records accumulate.
                            if (!this.playlists_.isModifiable()) {
                                this.playlists_ = GeneratedMessageLite.mutableCopy(this.playlists_);
                            }
                            this.playlists_.add(input.readMessage(Playlist.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception, so fields read
                        // before the error can still be inspected.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check avoids the lock once PARSER is
                // set, and the second check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (PlaylistGroup.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getEnd() {
        return this.end_;
    }

    public com.google.protobuf.ByteString getEndBytes() {
        // Encodes a new ByteString on each call; callers that need it repeatedly should keep the
        // result.
        return com.google.protobuf.ByteString.copyFromUtf8(this.end_);
    }

    public int getFreq() {
        return this.freq_;
    }

    public int getId() {
        return this.id_;
    }

    public Playlist getPlaylists(int i) {
        return this.playlists_.get(i);
    }

    public int getPlaylistsCount() {
        return this.playlists_.size();
    }

    public List<Playlist> getPlaylistsList() {
        return this.playlists_;
    }

    public PlaylistOrBuilder getPlaylistsOrBuilder(int i) {
        return this.playlists_.get(i);
    }

    public List<? extends PlaylistOrBuilder> getPlaylistsOrBuilderList() {
        return this.playlists_;
    }

    public int getSerializedSize() {
        // -1 means not yet computed; after the first call the cached value is returned unchanged.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // A field at its default adds nothing, so an empty message has size 0; id_ = 1 adds 2 (one
        // tag byte and one varint byte).
        int computeUInt32Size = this.id_ != 0 ? CodedOutputStream.computeUInt32Size(1, this.id_) + 0 : 0;
        if (!this.title_.isEmpty()) {
            computeUInt32Size += CodedOutputStream.computeStringSize(2, getTitle());
        }
        if (!this.start_.isEmpty()) {
            computeUInt32Size += CodedOutputStream.computeStringSize(3, getStart());
        }
        if (!this.end_.isEmpty()) {
            computeUInt32Size += CodedOutputStream.computeStringSize(4, getEnd());
        }
        if (this.freq_ != 0) {
            computeUInt32Size += CodedOutputStream.computeUInt32Size(5, this.freq_);
        }
        // Each playlist adds its tag, a length prefix and its own serialized size.
        for (int i2 = 0; i2 < this.playlists_.size(); i2++) {
            computeUInt32Size += CodedOutputStream.computeMessageSize(6, this.playlists_.get(i2));
        }
        this.memoizedSerializedSize = computeUInt32Size;
        return computeUInt32Size;
    }

    public String getStart() {
        return this.start_;
    }

    public com.google.protobuf.ByteString getStartBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.start_);
    }

    public String getTitle() {
        return this.title_;
    }

    public com.google.protobuf.ByteString getTitleBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.title_);
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The conditions and order here must match getSerializedSize, since the cached size is
        // used as the length prefix when this message is embedded.
        if (this.id_ != 0) {
            codedOutputStream.writeUInt32(1, this.id_);
        }
        if (!this.title_.isEmpty()) {
            codedOutputStream.writeString(2, getTitle());
        }
        if (!this.start_.isEmpty()) {
            codedOutputStream.writeString(3, getStart());
        }
        if (!this.end_.isEmpty()) {
            codedOutputStream.writeString(4, getEnd());
        }
        if (this.freq_ != 0) {
            codedOutputStream.writeUInt32(5, this.freq_);
        }
        for (int i = 0; i < this.playlists_.size(); i++) {
            codedOutputStream.writeMessage(6, this.playlists_.get(i));
        }
    }

    public static Builder newBuilder(PlaylistGroup playlistGroup) {
        // Merges the given message into a fresh builder, so the argument itself is never changed.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(playlistGroup);
    }

    public static PlaylistGroup parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static PlaylistGroup parseFrom(com.google.protobuf.ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static PlaylistGroup parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void addPlaylists(int i, Playlist playlist) {
        Objects.requireNonNull(playlist);
        ensurePlaylistsIsMutable();
        this.playlists_.add(i, playlist);
    }

    public static PlaylistGroup parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    private void setPlaylists(int i, Playlist.Builder builder) {
        ensurePlaylistsIsMutable();
        // build() takes a snapshot, so later changes to the passed builder do not reach this list.
        this.playlists_.set(i, builder.build());
    }

    public static PlaylistGroup parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlaylistGroup parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    private void addPlaylists(Playlist.Builder builder) {
        ensurePlaylistsIsMutable();
        this.playlists_.add(builder.build());
    }

    public static PlaylistGroup parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlaylistGroup parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void addPlaylists(int i, Playlist.Builder builder) {
        ensurePlaylistsIsMutable();
        this.playlists_.add(i, builder.build());
    }
}
