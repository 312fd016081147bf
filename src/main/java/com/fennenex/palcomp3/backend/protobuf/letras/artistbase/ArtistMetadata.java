/*
 * Holds three unsigned int counts, an optional nested Hits message and a boolean flag as a
 * protobuf-lite message. Callers build values through the nested Builder, whose methods copy the
 * instance first and then call the message's private mutators on that copy. Serialization goes
 * through writeTo and the memoized getSerializedSize, which both leave out zero, false and unset
 * fields. Parsing goes through the static parseFrom overloads into the MERGE_FROM_STREAM loop in
 * dynamicMethod. The protobuf-lite runtime drives creation, merging, parser lookup and
 * default-instance access by calling dynamicMethod with a MethodToInvoke value.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artistbase;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class ArtistMetadata extends GeneratedMessageLite<ArtistMetadata, ArtistMetadata.Builder> implements ArtistMetadataOrBuilder {
    /**
     * Field numbers on the wire, matching the tag checks in MERGE_FROM_STREAM; for example field 2
     * with varint wire type 0 gives tag 2 << 3 | 0 = 16.
     */
    public static final int ALBUMSLENGTH_FIELD_NUMBER = 2;
    /**
     * Shared prototype, frozen by the static block; every parser and builder starts from it, and
     * getDefaultInstance returns it.
     */
    private static final ArtistMetadata DEFAULT_INSTANCE = new ArtistMetadata();
    public static final int HITS_FIELD_NUMBER = 4;
    public static final int ISTOP1000_FIELD_NUMBER = 5;
    /**
     * Created lazily under a lock in GET_PARSER; volatile so the unlocked first check sees a fully
     * built parser.
     */
    private static volatile Parser<ArtistMetadata> PARSER = null;
    public static final int PHOTOSLENGTH_FIELD_NUMBER = 3;
    public static final int SONGLISTLENGTH_FIELD_NUMBER = 1;
    private int albumsLength_;
    /**
     * Null means unset: hasHits reports that, while getHits substitutes the Hits default instance
     * so readers never get null.
     */
    private Hits hits_;
    private boolean isTop1000_;
    private int photosLength_;
    private int songListLength_;

    private ArtistMetadata() {
    }

    /**
     * Each setter and clear calls copyOnWrite before touching instance, so a message already built
     * from this builder, or the shared default it starts from, is never changed.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ArtistMetadata, Builder> implements ArtistMetadataOrBuilder {
        private Builder() {
            super(ArtistMetadata.DEFAULT_INSTANCE);
        }

        public int getSongListLength() {
            return ((ArtistMetadata) this.instance).getSongListLength();
        }

        public Builder setSongListLength(int value) {
            copyOnWrite();
            ((ArtistMetadata) this.instance).setSongListLength(value);
            return this;
        }

        public Builder clearSongListLength() {
            copyOnWrite();
            ((ArtistMetadata) this.instance).clearSongListLength();
            return this;
        }

        public int getAlbumsLength() {
            return ((ArtistMetadata) this.instance).getAlbumsLength();
        }

        public Builder setAlbumsLength(int value) {
            copyOnWrite();
            ((ArtistMetadata) this.instance).setAlbumsLength(value);
            return this;
        }

        public Builder clearAlbumsLength() {
            copyOnWrite();
            ((ArtistMetadata) this.instance).clearAlbumsLength();
            return this;
        }

        public int getPhotosLength() {
            return ((ArtistMetadata) this.instance).getPhotosLength();
        }

        public Builder setPhotosLength(int value) {
            copyOnWrite();
            ((ArtistMetadata) this.instance).setPhotosLength(value);
            return this;
        }

        public Builder clearPhotosLength() {
            copyOnWrite();
            ((ArtistMetadata) this.instance).clearPhotosLength();
            return this;
        }

        public boolean hasHits() {
            return ((ArtistMetadata) this.instance).hasHits();
        }

        public Hits getHits() {
            return ((ArtistMetadata) this.instance).getHits();
        }

        /**
         * A null value fails inside the message's setHits through requireNonNull, leaving the
         * builder's copy unchanged.
         */
        public Builder setHits(Hits value) {
            copyOnWrite();
            ((ArtistMetadata) this.instance).setHits(value);
            return this;
        }

        /**
         * The builder is built at this call, so later changes to builderForValue do not reach this
         * message.
         */
        public Builder setHits(Hits.Builder builderForValue) {
            copyOnWrite();
            ((ArtistMetadata) this.instance).setHits(builderForValue);
            return this;
        }

        /**
         * Unlike setHits, fields already stored in hits_ survive unless value sets them too.
         */
        public Builder mergeHits(Hits value) {
            copyOnWrite();
            ((ArtistMetadata) this.instance).mergeHits(value);
            return this;
        }

        public Builder clearHits() {
            copyOnWrite();
            ((ArtistMetadata) this.instance).clearHits();
            return this;
        }

        public boolean getIsTop1000() {
            return ((ArtistMetadata) this.instance).getIsTop1000();
        }

        public Builder setIsTop1000(boolean value) {
            copyOnWrite();
            ((ArtistMetadata) this.instance).setIsTop1000(value);
            return this;
        }

        public Builder clearIsTop1000() {
            copyOnWrite();
            ((ArtistMetadata) this.instance).clearIsTop1000();
            return this;
        }
    }

    public int getSongListLength() {
        return this.songListLength_;
    }

    private void setSongListLength(int value) {
        this.songListLength_ = value;
    }

    /**
     * Zero is also the value writeTo treats as absent, so a cleared count is not serialized.
     */
    private void clearSongListLength() {
        this.songListLength_ = 0;
    }

    public int getAlbumsLength() {
        return this.albumsLength_;
    }

    private void setAlbumsLength(int value) {
        this.albumsLength_ = value;
    }

    private void clearAlbumsLength() {
        this.albumsLength_ = 0;
    }

    public int getPhotosLength() {
        return this.photosLength_;
    }

    private void setPhotosLength(int value) {
        this.photosLength_ = value;
    }

    private void clearPhotosLength() {
        this.photosLength_ = 0;
    }

    public boolean hasHits() {
        return this.hits_ != null;
    }

    public Hits getHits() {
        return this.hits_ == null ? Hits.getDefaultInstance() : this.hits_;
    }

    private void setHits(Hits value) {
        Objects.requireNonNull(value);
        this.hits_ = value;
    }

    private void setHits(Hits.Builder builderForValue) {
        this.hits_ = (Hits) builderForValue.build();
    }

    /**
     * With nothing stored, or only the Hits default, value is taken as is; otherwise the stored
     * Hits is copied into a builder, value's set fields overwrite its own, and buildPartial builds
     * the result without an initialization check.
     */
    private void mergeHits(Hits value) {
        if (this.hits_ == null || this.hits_ == Hits.getDefaultInstance()) {
            this.hits_ = value;
        } else {
            this.hits_ = Hits.newBuilder(this.hits_).mergeFrom(value).buildPartial();
        }
    }

    private void clearHits() {
        this.hits_ = null;
    }

    public boolean getIsTop1000() {
        return this.isTop1000_;
    }

    private void setIsTop1000(boolean value) {
        this.isTop1000_ = value;
    }

    private void clearIsTop1000() {
        this.isTop1000_ = false;
    }

    /**
     * Writes fields in ascending field-number order and leaves out each one at its default (0,
     * false or null hits_); a message with every field at its default writes zero bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.songListLength_ != 0) {
            // Ints go out as unsigned 32-bit varints, so a negative value takes five bytes.
            output.writeUInt32(1, this.songListLength_);
        }
        if (this.albumsLength_ != 0) {
            output.writeUInt32(2, this.albumsLength_);
        }
        if (this.photosLength_ != 0) {
            output.writeUInt32(3, this.photosLength_);
        }
        if (this.hits_ != null) {
            // The nested message is written with a length prefix (wire type 2), so its own size
            // must be known first.
            output.writeMessage(4, getHits());
        }
        if (this.isTop1000_) {
            output.writeBool(5, this.isTop1000_);
        }
    }

    /**
     * Caches the byte count in memoizedSerializedSize, where -1 means not yet computed; this
     * relies on a built message not changing afterwards. Example: songListLength_ = 5 and
     * isTop1000_ = true with all else default gives 2 + 2 = 4 bytes, one tag byte and one value
     * byte each.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.songListLength_ != 0) {
            // Each condition mirrors writeTo; if the two disagree, a length prefix computed from
            // this size would not match the bytes written.
            size = 0 + CodedOutputStream.computeUInt32Size(1, this.songListLength_);
        }
        if (this.albumsLength_ != 0) {
            size += CodedOutputStream.computeUInt32Size(2, this.albumsLength_);
        }
        if (this.photosLength_ != 0) {
            size += CodedOutputStream.computeUInt32Size(3, this.photosLength_);
        }
        if (this.hits_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getHits());
        }
        if (this.isTop1000_) {
            size += CodedOutputStream.computeBoolSize(5, this.isTop1000_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload parses into a new message with DEFAULT_INSTANCE as the prototype,
     * ending in MERGE_FROM_STREAM; malformed data raises InvalidProtocolBufferException.
     */
    public static ArtistMetadata parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ArtistMetadata) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ArtistMetadata parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ArtistMetadata) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ArtistMetadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ArtistMetadata) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ArtistMetadata parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ArtistMetadata) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ArtistMetadata parseFrom(InputStream input) throws IOException {
        return (ArtistMetadata) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ArtistMetadata parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ArtistMetadata) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first and then only that many bytes, so several messages can follow
     * one another on one stream.
     */
    public static ArtistMetadata parseDelimitedFrom(InputStream input) throws IOException {
        return (ArtistMetadata) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ArtistMetadata parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ArtistMetadata) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ArtistMetadata parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (ArtistMetadata) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ArtistMetadata parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ArtistMetadata) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's fields into a fresh builder; its zero, false and unset values leave
     * the builder's defaults in place.
     */
    public static Builder newBuilder(ArtistMetadata prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Entry point the protobuf-lite runtime calls for each per-type operation; cases that break
     * out of the switch return DEFAULT_INSTANCE at the end.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ArtistMetadata();
            case NEW_BUILDER:
                return new Builder();
            // A non-null result reports the message as initialized; this message has no required
            // fields to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // There are no list fields here to freeze, so this does nothing.
            case MAKE_IMMUTABLE:
                return null;
            // Used for merging: for each int the visitor gets both values and whether each is
            // nonzero, so with the merge visitor a nonzero value from other replaces this one,
            // while other's zero keeps this message's value.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ArtistMetadata other = (ArtistMetadata) arg1;
                this.songListLength_ = visitor.visitInt(this.songListLength_ != 0, this.songListLength_, other.songListLength_ != 0, other.songListLength_);
                this.albumsLength_ = visitor.visitInt(this.albumsLength_ != 0, this.albumsLength_, other.albumsLength_ != 0, other.albumsLength_);
                this.photosLength_ = visitor.visitInt(this.photosLength_ != 0, this.photosLength_, other.photosLength_ != 0, other.photosLength_);
                this.hits_ = (Hits) visitor.visitMessage(this.hits_, other.hits_);
                // The flag is passed as its own presence marker, so a merge can turn false into
                // true but never true back into false.
                this.isTop1000_ = visitor.visitBoolean(this.isTop1000_, this.isTop1000_, other.isTop1000_, other.isTop1000_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Tag 0 ends the input; unknown fields are skipped until that fails.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.songListLength_ = input.readUInt32();
                        } else if (tag == 16) {
                            this.albumsLength_ = input.readUInt32();
                        } else if (tag == 24) {
                            this.photosLength_ = input.readUInt32();
                        } else if (tag == 34) {
                            // Tag 34 = 4 << 3 | 2 is the length-delimited Hits field; if Hits was
                            // already read, the new occurrence is merged over the old one instead
                            // of replacing it.
                            Hits.Builder subBuilder = null;
                            if (this.hits_ != null) {
                                subBuilder = (Hits.Builder) this.hits_.toBuilder();
                            }
                            this.hits_ = (Hits) input.readMessage(Hits.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.hits_);
                                this.hits_ = (Hits) subBuilder.buildPartial();
                            }
                        } else if (tag == 40) {
                            this.isTop1000_ = input.readBool();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly read message to the error and rethrows it unchecked,
                        // since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors are first wrapped as InvalidProtocolBufferException so
                        // both paths carry the same exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unlocked check avoids taking the lock after first use; the second check
                // inside the lock stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (ArtistMetadata.class) {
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
        // Runs once at class load, before any builder can start from the shared prototype.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ArtistMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same lazily created parser that GET_PARSER hands out.
     */
    public static Parser<ArtistMetadata> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
