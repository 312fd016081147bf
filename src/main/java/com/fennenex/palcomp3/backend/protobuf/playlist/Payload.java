/*
 * Carries two strings, two 64-bit integers and two booleans as a protobuf-lite message with field
 * numbers 1 to 6. Changes go through the nested Builder, which calls copyOnWrite and then the
 * private setters. Parsing goes through the static methods into the MERGE_FROM_STREAM case of
 * dynamicMethod. Strings are stored as Java Strings, and their ByteString forms are encoded on
 * demand. Empty strings, zero numbers and false flags are treated as unset everywhere: in writeTo,
 * in getSerializedSize and as merge sources.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Payload extends GeneratedMessageLite<com.fennenex.palcomp3.backend.protobuf.playlist.Payload, com.fennenex.palcomp3.backend.protobuf.playlist.Payload.Builder> implements com.fennenex.palcomp3.backend.protobuf.playlist.PayloadOrBuilder {
    /**
     * Each field number fixes that field's wire tag as number * 8 + wire type, so changing a
     * number makes data already encoded unreadable as that field.
     */
    public static final int ARTIST_FIELD_NUMBER = 5;
    private static final com.fennenex.palcomp3.backend.protobuf.playlist.Payload DEFAULT_INSTANCE = new com.fennenex.palcomp3.backend.protobuf.playlist.Payload();
    public static final int GENRE_FIELD_NUMBER = 1;
    public static final int HIGHLIGHT_FIELD_NUMBER = 4;
    public static final int LIMIT_FIELD_NUMBER = 3;
    public static final int OFFSET_FIELD_NUMBER = 2;
    private static volatile Parser<com.fennenex.palcomp3.backend.protobuf.playlist.Payload> PARSER = null;
    public static final int WAS_HIGHLIGHT_FIELD_NUMBER = 6;
    /**
     * Never null, because the constructor sets both strings to "" and every setter rejects null;
     * the isEmpty calls in writeTo, sizing and merge therefore cannot throw.
     */
    private String artist_;
    private String genre_;
    private boolean highlight_;
    /**
     * Neither offset_ nor limit_ has a range check, so negative values are stored as given and go
     * on the wire as 10-byte varints.
     */
    private long limit_;
    private long offset_;
    private boolean wasHighlight_;

    /**
     * Each setter calls copyOnWrite first, so a message already returned by build() stays
     * unchanged. Each returns this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<com.fennenex.palcomp3.backend.protobuf.playlist.Payload, Builder> implements com.fennenex.palcomp3.backend.protobuf.playlist.PayloadOrBuilder {
        private Builder() {
            super(Payload.DEFAULT_INSTANCE);
        }

        public String getGenre() {
            return ((Payload) this.instance).getGenre();
        }

        public com.google.protobuf.ByteString getGenreBytes() {
            return ((Payload) this.instance).getGenreBytes();
        }

        public Builder setGenre(String value) {
            copyOnWrite();
            ((Payload) this.instance).setGenre(value);
            return this;
        }

        /**
         * Takes raw bytes instead of a String, and the message checks them for valid UTF-8 before
         * storing them.
         */
        public Builder setGenreBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setGenreBytes(value);
            return this;
        }

        public Builder clearGenre() {
            copyOnWrite();
            ((Payload) this.instance).clearGenre();
            return this;
        }

        public long getOffset() {
            return ((Payload) this.instance).getOffset();
        }

        public Builder setOffset(long value) {
            copyOnWrite();
            ((Payload) this.instance).setOffset(value);
            return this;
        }

        public Builder clearOffset() {
            copyOnWrite();
            ((Payload) this.instance).clearOffset();
            return this;
        }

        public long getLimit() {
            return ((Payload) this.instance).getLimit();
        }

        public Builder setLimit(long value) {
            copyOnWrite();
            ((Payload) this.instance).setLimit(value);
            return this;
        }

        public Builder clearLimit() {
            copyOnWrite();
            ((Payload) this.instance).clearLimit();
            return this;
        }

        public boolean getHighlight() {
            return ((Payload) this.instance).getHighlight();
        }

        public Builder setHighlight(boolean value) {
            copyOnWrite();
            ((Payload) this.instance).setHighlight(value);
            return this;
        }

        public Builder clearHighlight() {
            copyOnWrite();
            ((Payload) this.instance).clearHighlight();
            return this;
        }

        public String getArtist() {
            return ((Payload) this.instance).getArtist();
        }

        public com.google.protobuf.ByteString getArtistBytes() {
            return ((Payload) this.instance).getArtistBytes();
        }

        public Builder setArtist(String value) {
            copyOnWrite();
            ((Payload) this.instance).setArtist(value);
            return this;
        }

        public Builder setArtistBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setArtistBytes(value);
            return this;
        }

        public Builder clearArtist() {
            copyOnWrite();
            ((Payload) this.instance).clearArtist();
            return this;
        }

        public boolean getWasHighlight() {
            return ((Payload) this.instance).getWasHighlight();
        }

        public Builder setWasHighlight(boolean value) {
            copyOnWrite();
            ((Payload) this.instance).setWasHighlight(value);
            return this;
        }

        public Builder clearWasHighlight() {
            copyOnWrite();
            ((Payload) this.instance).clearWasHighlight();
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The strings start as "" rather than null, matching the unset default and keeping isEmpty
     * checks valid from the start.
     */
    private Payload() {
        this.genre_ = "";
        this.artist_ = "";
    }

    public String getGenre() {
        return this.genre_;
    }

    public com.google.protobuf.ByteString getGenreBytes() {
        // Encodes a new ByteString from the stored String on every call; no bytes are kept.
        return com.google.protobuf.ByteString.copyFromUtf8(this.genre_);
    }

    private void setGenre(String value) {
        // Rejecting null keeps genre_ non-null, which writeTo and the merge rely on.
        if (value == null) {
            throw new NullPointerException();
        }
        this.genre_ = value;
    }

    private void setGenreBytes(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before conversion, so any genre stored here
        // is written back as the same bytes.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.genre_ = value.toStringUtf8();
    }

    private void clearGenre() {
        // Resets to the default's genre, which is "", so the field is left out again on write.
        this.genre_ = getDefaultInstance().getGenre();
    }

    public long getOffset() {
        return this.offset_;
    }

    private void setOffset(long value) {
        this.offset_ = value;
    }

    private void clearOffset() {
        this.offset_ = 0;
    }

    public long getLimit() {
        return this.limit_;
    }

    private void setLimit(long value) {
        this.limit_ = value;
    }

    private void clearLimit() {
        this.limit_ = 0;
    }

    public boolean getHighlight() {
        return this.highlight_;
    }

    private void setHighlight(boolean value) {
        this.highlight_ = value;
    }

    private void clearHighlight() {
        this.highlight_ = false;
    }

    public String getArtist() {
        return this.artist_;
    }

    public com.google.protobuf.ByteString getArtistBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.artist_);
    }

    /**
     * The same null rule as setGenre holds for artist_.
     */
    private void setArtist(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.artist_ = value;
    }

    private void setArtistBytes(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.artist_ = value.toStringUtf8();
    }

    private void clearArtist() {
        this.artist_ = getDefaultInstance().getArtist();
    }

    public boolean getWasHighlight() {
        return this.wasHighlight_;
    }

    private void setWasHighlight(boolean value) {
        this.wasHighlight_ = value;
    }

    private void clearWasHighlight() {
        this.wasHighlight_ = false;
    }

    /**
     * Fields are written in field-number order. A field holding "", 0 or false is skipped, which
     * matches proto3 defaults.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.genre_.isEmpty()) {
            output.writeString(1, getGenre());
        }
        if (this.offset_ != 0) {
            output.writeInt64(2, this.offset_);
        }
        if (this.limit_ != 0) {
            output.writeInt64(3, this.limit_);
        }
        if (this.highlight_) {
            output.writeBool(4, this.highlight_);
        }
        if (!this.artist_.isEmpty()) {
            output.writeString(5, getArtist());
        }
        if (this.wasHighlight_) {
            output.writeBool(6, this.wasHighlight_);
        }
    }

    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet; otherwise the cached size is
        // returned at once.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each condition mirrors writeTo exactly, because callers size their buffers from this
        // total.
        if (!this.genre_.isEmpty()) {
            // Example: genre "rock" costs 1 tag byte, 1 length byte and 4 data bytes, 6 in all.
            // Adding limit 20 and highlight true adds 2 bytes each, for 10 bytes in total.
            size = 0 + CodedOutputStream.computeStringSize(1, getGenre());
        }
        if (this.offset_ != 0) {
            size += CodedOutputStream.computeInt64Size(2, this.offset_);
        }
        if (this.limit_ != 0) {
            size += CodedOutputStream.computeInt64Size(3, this.limit_);
        }
        if (this.highlight_) {
            size += CodedOutputStream.computeBoolSize(4, this.highlight_);
        }
        if (!this.artist_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getArtist());
        }
        if (this.wasHighlight_) {
            size += CodedOutputStream.computeBoolSize(6, this.wasHighlight_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parse overloads delegate to the library with DEFAULT_INSTANCE, ending up in the
     * MERGE_FROM_STREAM case below. The delimited forms first read a varint length prefix.
     */
    public static Payload parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(InputStream input) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseDelimitedFrom(InputStream input) throws IOException {
        return (Payload) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Payload) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Payload prototype) {
        // Merging into an empty builder copies every set field. Fields left at "", 0 or false are
        // skipped, which gives the same result because the builder already holds those values.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * clearGenre and clearArtist read their reset values from this instance.
     */
    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The single entry point the lite runtime uses for creating, freezing, merging and parsing;
     * arg0 and arg1 mean different things in each case.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER, so only one parser is created
                // even under concurrent first calls.
                if (PARSER == null) {
                    synchronized (Payload.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                // true ^ isEmpty() is simply a negation, so a string counts as present when it is
                // non-empty. Example with a merging visitor: this "rock" and other "" keeps
                // "rock".
                this.genre_ = visitor.visitString(!this.genre_.isEmpty(), this.genre_, true ^ other.genre_.isEmpty(), other.genre_);
                this.offset_ = visitor.visitLong(this.offset_ != 0, this.offset_, other.offset_ != 0, other.offset_);
                this.limit_ = visitor.visitLong(this.limit_ != 0, this.limit_, other.limit_ != 0, other.limit_);
                // For booleans the value is also its own presence flag, so a merge can turn a flag
                // on but never back off: this true and other false keeps true.
                this.highlight_ = visitor.visitBoolean(this.highlight_, this.highlight_, other.highlight_, other.highlight_);
                this.artist_ = visitor.visitString(!this.artist_.isEmpty(), this.artist_, true ^ other.artist_.isEmpty(), other.artist_);
                this.wasHighlight_ = visitor.visitBoolean(this.wasHighlight_, this.wasHighlight_, other.wasHighlight_, other.wasHighlight_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        // Reads tags until readTag returns 0 at the end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // readStringRequireUtf8 fails the parse on invalid UTF-8, the same
                            // rule setGenreBytes applies.
                            this.genre_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.offset_ = input.readInt64();
                        } else if (tag == 24) {
                            this.limit_ = input.readInt64();
                        } else if (tag == 32) {
                            // If a tag repeats in the input, its later value overwrites the
                            // earlier one, so the last occurrence wins.
                            this.highlight_ = input.readBool();
                        } else if (tag == 42) {
                            this.artist_ = input.readStringRequireUtf8();
                        } else if (tag == 48) {
                            this.wasHighlight_ = input.readBool();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped,
                        // with the partly parsed message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case NEW_BUILDER:
                return new Builder();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
