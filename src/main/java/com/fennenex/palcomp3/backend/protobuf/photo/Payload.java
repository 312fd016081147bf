/*
 * Holds a protobuf-lite message with one string field (artist), three int64 fields (album, limit,
 * offset) and one SortOptions enum field (sort), and converts it to and from the protobuf wire
 * format. Instances are treated as immutable, because their setters are private. Changes go
 * through Builder: each Builder setter calls copyOnWrite and then the matching private setter on
 * its own instance. Encoding goes through writeTo and getSerializedSize, and both skip fields that
 * hold empty or zero values. Decoding enters through the static parseFrom overloads and reaches
 * dynamicMethod's MERGE_FROM_STREAM branch, which fills a fresh instance tag by tag. Parsers and
 * builders all start from the shared immutable DEFAULT_INSTANCE.
 */
package com.fennenex.palcomp3.backend.protobuf.photo;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code Payload}
 */
public final class Payload extends
        GeneratedMessageLite<Payload, Payload.Builder> implements
        PayloadOrBuilder {
    /**
     * The constructor sets artist_ to "" so that the isEmpty checks in writeTo, getSerializedSize
     * and VISIT never see null; album_, limit_ and offset_ keep Java's default of 0L.
     */
    private Payload() {
        artist_ = "";
        sort_ = 0;
    }

    public static final int ARTIST_FIELD_NUMBER = 1;
    /**
     * This field is never null: the constructor sets it to "", both setters reject null, and
     * parsing stores only strings read from the stream.
     */
    private String artist_;
    /**
     * <code>string artist = 1;</code>
     */
    @Override
    public String getArtist() {
        return artist_;
    }
    /**
     * <code>string artist = 1;</code>
     */
    @Override
    public ByteString
    getArtistBytes() {
        // A new ByteString is encoded from artist_ on every call, and nothing is cached.
        return ByteString.copyFromUtf8(artist_);
    }
    /**
     * <code>string artist = 1;</code>
     */
    private void setArtist(
            String value) {
        // Rejecting null keeps artist_ non-null, which every isEmpty check in this class relies
        // on.
        if (value == null) {
            throw new NullPointerException();
        }

        artist_ = value;
    }
    /**
     * <code>string artist = 1;</code>
     */
    private void clearArtist() {

        // The default instance's artist is the "" set by its constructor, so this resets the field
        // to the empty string, which writeTo then omits.
        artist_ = getDefaultInstance().getArtist();
    }
    /**
     * <code>string artist = 1;</code>
     */
    private void setArtistBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // This throws before the assignment when the bytes are not valid UTF-8, so artist_ keeps
        // its previous value.
        checkByteStringIsUtf8(value);

        artist_ = value.toStringUtf8();
    }

    public static final int ALBUM_FIELD_NUMBER = 2;
    private long album_;
    @Override
    public long getAlbum() {
        return album_;
    }
    /**
     * <code>int64 album = 2;</code>
     */
    private void setAlbum(long value) {

        // Any long is accepted, including negatives. On the wire, a negative int64 is a ten-byte
        // varint.
        album_ = value;
    }
    /**
     * <code>int64 album = 2;</code>
     */
    private void clearAlbum() {

        album_ = 0L;
    }

    public static final int LIMIT_FIELD_NUMBER = 3;
    private long limit_;
    /**
     * <code>int64 limit = 3;</code>
     */
    @Override
    public long getLimit() {
        return limit_;
    }
    /**
     * <code>int64 limit = 3;</code>
     */
    private void setLimit(long value) {

        limit_ = value;
    }
    /**
     * <code>int64 limit = 3;</code>
     */
    private void clearLimit() {

        limit_ = 0L;
    }

    public static final int OFFSET_FIELD_NUMBER = 4;
    private long offset_;
    /**
     * <code>int64 offset = 4;</code>
     */
    @Override
    public long getOffset() {
        return offset_;
    }
    /**
     * <code>int64 offset = 4;</code>
     */
    private void setOffset(long value) {

        offset_ = value;
    }
    /**
     * <code>int64 offset = 4;</code>
     */
    private void clearOffset() {

        offset_ = 0L;
    }

    public static final int SORT_FIELD_NUMBER = 5;
    private int sort_;
    /**
     * <code>SortOptions sort = 5;</code>
     */
    @Override
    public int getSortValue() {
        return sort_;
    }
    /**
     * <code>SortOptions sort = 5;</code>
     */
    @Override
    public SortOptions getSort() {
        // forNumber yields null for a number with no SortOptions constant, and that case maps to
        // UNRECOGNIZED. For example, after setSortValue(99) with no matching constant, getSort
        // returns UNRECOGNIZED while getSortValue still returns 99.
        SortOptions result = SortOptions.forNumber(sort_);
        return result == null ? SortOptions.UNRECOGNIZED : result;
    }
    /**
     * <code>SortOptions sort = 5;</code>
     */
    private void setSortValue(int value) {
        // The raw number is stored without any check against SortOptions, so unknown values pass
        // through to serialization unchanged.
        sort_ = value;
    }
    /**
     * <code>SortOptions sort = 5;</code>
     */
    private void setSort(SortOptions value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sort_ = value.getNumber();
    }
    /**
     * <code>SortOptions sort = 5;</code>
     */
    private void clearSort() {

        sort_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order, from 1 to 5. Each field is written only when
        // it differs from its empty or zero value; sort is compared against RECENT's number rather
        // than against 0.
        if (!artist_.isEmpty()) {
            output.writeString(1, getArtist());
        }
        if (album_ != 0L) {
            output.writeInt64(2, album_);
        }
        if (limit_ != 0L) {
            output.writeInt64(3, limit_);
        }
        if (offset_ != 0L) {
            output.writeInt64(4, offset_);
        }
        if (sort_ != SortOptions.RECENT.getNumber()) {
            output.writeEnum(5, sort_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation. After that, the cached size is
        // returned on every call, so the fields must not change once the size has been measured.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: with artist "ab" and album 5 set, the artist takes 1 tag byte, 1 length byte
        // and 2 data bytes (4 in total), the album takes 1 tag byte and 1 varint byte (2 in
        // total), so the size is 6.
        if (!artist_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getArtist());
        }
        if (album_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, album_);
        }
        if (limit_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, limit_);
        }
        if (offset_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, offset_);
        }
        if (sort_ != SortOptions.RECENT.getNumber()) {
            size += CodedOutputStream.computeEnumSize(5, sort_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype to GeneratedMessageLite's
     * static helper. That helper decodes through dynamicMethod's MERGE_FROM_STREAM branch and
     * reports malformed input as InvalidProtocolBufferException.
     */
    public static Payload parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Payload parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Payload parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Payload parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Payload parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Payload parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length prefix and then parse exactly that many
     * bytes. This lets several messages share one stream.
     */
    public static Payload parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Payload parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Payload parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Payload parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The new builder starts with the default instance's values. The cast is needed because
        // toBuilder is declared with the general builder type.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Payload prototype) {
        // mergeFrom copies the prototype's fields over those defaults and leaves the prototype
        // itself untouched.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Payload}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Payload, Builder> implements
            PayloadOrBuilder {
        /**
         * The builder is seeded with DEFAULT_INSTANCE, and copyOnWrite replaces that instance with
         * a private mutable copy before the first change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string artist = 1;</code>
         */
        @Override
        public String getArtist() {
            return instance.getArtist();
        }
        /**
         * <code>string artist = 1;</code>
         */
        @Override
        public ByteString
        getArtistBytes() {
            return instance.getArtistBytes();
        }
        /**
         * <code>string artist = 1;</code>
         */
        public Builder setArtist(
                String value) {
            // copyOnWrite must come before the private setter, so that a message already returned
            // by build, or the shared default, is not modified through this builder.
            copyOnWrite();
            instance.setArtist(value);
            return this;
        }
        /**
         * <code>string artist = 1;</code>
         */
        public Builder clearArtist() {
            copyOnWrite();
            instance.clearArtist();
            return this;
        }
        /**
         * <code>string artist = 1;</code>
         */
        public Builder setArtistBytes(
                ByteString value) {
            copyOnWrite();
            instance.setArtistBytes(value);
            return this;
        }



        @Override
        public long getAlbum() {
            return instance.getAlbum();
        }
        /**
         * <code>int64 album = 2;</code>
         */
        public Builder setAlbum(long value) {
            copyOnWrite();
            instance.setAlbum(value);
            return this;
        }
        /**
         * <code>int64 album = 2;</code>
         */
        public Builder clearAlbum() {
            copyOnWrite();
            instance.clearAlbum();
            return this;
        }

        /**
         * <code>int64 limit = 3;</code>
         */
        @Override
        public long getLimit() {
            return instance.getLimit();
        }
        /**
         * <code>int64 limit = 3;</code>
         */
        public Builder setLimit(long value) {
            copyOnWrite();
            instance.setLimit(value);
            return this;
        }
        /**
         * <code>int64 limit = 3;</code>
         */
        public Builder clearLimit() {
            copyOnWrite();
            instance.clearLimit();
            return this;
        }

        /**
         * <code>int64 offset = 4;</code>
         */
        @Override
        public long getOffset() {
            return instance.getOffset();
        }
        /**
         * <code>int64 offset = 4;</code>
         */
        public Builder setOffset(long value) {
            copyOnWrite();
            instance.setOffset(value);
            return this;
        }
        /**
         * <code>int64 offset = 4;</code>
         */
        public Builder clearOffset() {
            copyOnWrite();
            instance.clearOffset();
            return this;
        }

        /**
         * <code>SortOptions sort = 5;</code>
         */
        @Override
        public int getSortValue() {
            return instance.getSortValue();
        }
        /**
         * <code>SortOptions sort = 5;</code>
         */
        public Builder setSortValue(int value) {
            copyOnWrite();
            instance.setSortValue(value);
            return this;
        }
        /**
         * <code>SortOptions sort = 5;</code>
         */
        @Override
        public SortOptions getSort() {
            return instance.getSort();
        }
        /**
         * <code>SortOptions sort = 5;</code>
         */
        public Builder setSort(SortOptions value) {
            copyOnWrite();
            instance.setSort(value);
            return this;
        }
        /**
         * <code>SortOptions sort = 5;</code>
         */
        public Builder clearSort() {
            copyOnWrite();
            instance.clearSort();
            return this;
        }

    }
    /**
     * The lite runtime calls this single entry point for object creation, merging, parsing and
     * parser lookup, choosing the operation through the MethodToInvoke value.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Payload();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // In VISIT, each field's presence is judged by a non-empty string or a non-zero
                // number, for this message and for the other one. The visitor receives both pairs,
                // and its result is stored back into this instance.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                artist_ = visitor.visitString(!artist_.isEmpty(), artist_,
                        !other.artist_.isEmpty(), other.artist_);
                album_ = visitor.visitLong(album_ != 0L, album_,
                        other.album_ != 0L, other.album_);
                limit_ = visitor.visitLong(limit_ != 0L, limit_,
                        other.limit_ != 0L, other.limit_);
                offset_ = visitor.visitLong(offset_ != 0L, offset_,
                        other.offset_ != 0L, other.offset_);
                sort_ = visitor.visitInt(sort_ != 0, sort_,
                        other.sort_ != 0, other.sort_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // The stream is decoded into this instance field by field. If a field number
                // appears more than once, the later assignment overwrites the earlier one.
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs the field number and wire type as (field << 3) | type, and
                        // readTag returns 0 at the end of input, which stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Fields with unknown numbers are skipped rather than stored.
                                // skipField returns false when it reads an end-group tag, and that
                                // also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 with wire type 2 (length-delimited). The UTF-8 check
                            // rejects invalid string bytes with an exception.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                artist_ = s;
                                break;
                            }
                            // 16, 24 and 32 are fields 2, 3 and 4 with wire type 0 (varint).
                            case 16: {

                                album_ = input.readInt64();
                                break;
                            }
                            case 24: {

                                limit_ = input.readInt64();
                                break;
                            }
                            case 32: {

                                offset_ = input.readInt64();
                                break;
                            }
                            case 40: {
                                // 40 is field 5 as a varint. The raw enum number is kept even when
                                // no SortOptions constant matches it.
                                int rawValue = input.readEnum();

                                sort_ = rawValue;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception is wrapped in a RuntimeException because dynamicMethod
                        // declares no checked exceptions. setUnfinishedMessage attaches the partly
                        // filled instance to it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted into InvalidProtocolBufferException with
                        // the same message, so callers see a single exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking, together with the volatile field, creates the parser at
                // most once, even when several threads call this at the same time.
                if (PARSER == null) {   synchronized (Payload.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value not handled above reaches this throw.
        throw new UnsupportedOperationException();
    }


    private static final Payload DEFAULT_INSTANCE;
    static {

        DEFAULT_INSTANCE = new Payload();
        // The default instance is frozen once at class load, so every newBuilder and parse call
        // starts from the same unchanging values.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The parser starts as null and is filled lazily in GET_PARSER. volatile makes the assignment
     * visible to threads that skip the lock.
     */
    private static volatile Parser<Payload> PARSER;

    public static Parser<Payload> parser() {
        // getParserForType goes through the GET_PARSER branch of dynamicMethod, so this returns
        // the shared lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
