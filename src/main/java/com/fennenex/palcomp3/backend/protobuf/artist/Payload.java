/*
 * Holds an artist query with three text filters (genre, state, city), a sort option and int64
 * offset and limit, and converts it to and from the protobuf wire format. Outside code cannot
 * change a message directly: the nested Builder copies its wrapped instance on first write, then
 * calls the private setters and clearers, which are the only code that changes fields. The static
 * parseFrom and parseDelimitedFrom overloads hand DEFAULT_INSTANCE to the library, which calls
 * dynamicMethod to create a mutable instance and fill it from the stream. Serialization writes
 * only fields that differ from their defaults, and getSerializedSize caches its result.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Payload extends GeneratedMessageLite<Payload, Payload.Builder> implements PayloadOrBuilder {
    /**
     * Wire field numbers; each must agree with the tag constants in MERGE_FROM_STREAM (tag =
     * number * 8 + wire type) and with the numbers passed in writeTo and getSerializedSize.
     */
    public static final int CITY_FIELD_NUMBER = 3;
    public static final int GENRE_FIELD_NUMBER = 1;
    public static final int LIMIT_FIELD_NUMBER = 6;
    public static final int OFFSET_FIELD_NUMBER = 5;
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked locking in
     * dynamicMethod publishes a fully built parser.
     */
    private static volatile Parser<Payload> PARSER = null;
    public static final int SORT_FIELD_NUMBER = 4;
    public static final int STATE_FIELD_NUMBER = 2;
    /**
     * Shared empty instance, made immutable in the static block; the parse methods, newBuilder and
     * the clear methods all use it as their template.
     */
    private static final Payload DEFAULT_INSTANCE = new Payload();
    private long limit_;
    private long offset_;
    private int sort_;
    /**
     * Strings start empty rather than null; writeTo, getSerializedSize and VISIT treat empty as
     * unset, and the setters reject null, so isEmpty() never runs on null.
     */
    private String genre_ = "";
    private String state_ = "";
    private String city_ = "";

    /**
     * Every setter or clearer first calls copyOnWrite, which gives the builder its own copy of the
     * wrapped message, so messages already built from it keep their values; getters read the
     * wrapped instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Payload, Payload.Builder>
            implements PayloadOrBuilder {
        private Builder() {
            // Starts from the frozen default; the first copyOnWrite replaces it with a mutable
            // copy.
            super(DEFAULT_INSTANCE);
        }

        public Payload.Builder clearCity() {
            copyOnWrite();
            ((Payload) this.instance).clearCity();
            return this;
        }

        public Payload.Builder clearGenre() {
            copyOnWrite();
            ((Payload) this.instance).clearGenre();
            return this;
        }

        public Payload.Builder clearLimit() {
            copyOnWrite();
            ((Payload) this.instance).clearLimit();
            return this;
        }

        public Payload.Builder clearOffset() {
            copyOnWrite();
            ((Payload) this.instance).clearOffset();
            return this;
        }

        public Payload.Builder clearSort() {
            copyOnWrite();
            ((Payload) this.instance).clearSort();
            return this;
        }

        public Payload.Builder clearState() {
            copyOnWrite();
            ((Payload) this.instance).clearState();
            return this;
        }

        public String getCity() {
            return ((Payload) this.instance).getCity();
        }

        public com.google.protobuf.ByteString getCityBytes() {
            return ((Payload) this.instance).getCityBytes();
        }

        public String getGenre() {
            return ((Payload) this.instance).getGenre();
        }

        public com.google.protobuf.ByteString getGenreBytes() {
            return ((Payload) this.instance).getGenreBytes();
        }

        public long getLimit() {
            return ((Payload) this.instance).getLimit();
        }

        public long getOffset() {
            return ((Payload) this.instance).getOffset();
        }

        @Override
        public SortOptions getSort() {
            return ((Payload) this.instance).getSort();
        }

        @Override
        public int getSortValue() {
            return ((Payload) this.instance).getSortValue();
        }

        public String getState() {
            return ((Payload) this.instance).getState();
        }

        public com.google.protobuf.ByteString getStateBytes() {
            return ((Payload) this.instance).getStateBytes();
        }

        public Payload.Builder setCity(String value) {
            copyOnWrite();
            ((Payload) this.instance).setCity(value);
            return this;
        }

        public Payload.Builder setCityBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setCityBytes(value);
            return this;
        }

        public Payload.Builder setGenre(String value) {
            copyOnWrite();
            ((Payload) this.instance).setGenre(value);
            return this;
        }

        public Payload.Builder setGenreBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setGenreBytes(value);
            return this;
        }

        public Payload.Builder setLimit(long value) {
            copyOnWrite();
            ((Payload) this.instance).setLimit(value);
            return this;
        }

        public Payload.Builder setOffset(long value) {
            copyOnWrite();
            ((Payload) this.instance).setOffset(value);
            return this;
        }

        public Payload.Builder setSort(SortOptions value) {
            copyOnWrite();
            ((Payload) this.instance).setSort(value);
            return this;
        }

        /**
         * Stores the raw number without checking it against SortOptions, so a value such as 99
         * survives a round trip while getSort reports UNRECOGNIZED.
         */
        public Payload.Builder setSortValue(int value) {
            copyOnWrite();
            ((Payload) this.instance).setSortValue(value);
            return this;
        }

        public Payload.Builder setState(String value) {
            copyOnWrite();
            ((Payload) this.instance).setState(value);
            return this;
        }

        public Payload.Builder setStateBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setStateBytes(value);
            return this;
        }
    }

    static {
        // Marks the shared default immutable before any builder or parser uses it as a template.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Payload() {
    }

    private void clearCity() {
        // Resets to the default's value, the empty string, so writeTo then omits the field.
        this.city_ = getDefaultInstance().getCity();
    }

    private void clearGenre() {
        this.genre_ = getDefaultInstance().getGenre();
    }

    private void clearLimit() {
        this.limit_ = 0;
    }

    private void clearOffset() {
        this.offset_ = 0;
    }

    private void clearSort() {
        this.sort_ = 0;
    }

    private void clearState() {
        this.state_ = getDefaultInstance().getState();
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Payload.Builder newBuilder() {
        return (Payload.Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Payload.Builder newBuilder(Payload prototype) {
        // Starts from an empty builder and merges prototype into it, so the result carries
        // prototype's values.
        return (Payload.Builder) ((Payload.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Payload parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first, so several messages can be read one after another
        // from the same stream.
        return (Payload) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Payload) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(InputStream input) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Payload> parser() {
        // Returns the lazily created shared parser that dynamicMethod builds for GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCity(String value) {
        // Throws NullPointerException on null before the assignment, so the field stays non-null.
        value.getClass();
        this.city_ = value;
    }

    private void setCityBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            // Rejects byte strings that are not valid UTF-8 before decoding them into the stored
            // String.
            checkByteStringIsUtf8(value);
            this.city_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setGenre(String value) {
        value.getClass();
        this.genre_ = value;
    }

    private void setGenreBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.genre_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setLimit(long value) {
        this.limit_ = value;
    }

    private void setOffset(long value) {
        this.offset_ = value;
    }

    private void setSort(SortOptions value) {
        // Stores only the enum's wire number; a value equal to NONE's number is omitted by
        // writeTo.
        this.sort_ = value.getNumber();
    }

    private void setSortValue(int value) {
        this.sort_ = value;
    }

    private void setState(String value) {
        value.getClass();
        this.state_ = value;
    }

    private void setStateBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.state_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single dispatch point the protobuf lite runtime calls for creation, merging, stream
        // parsing and parser lookup; arg0 and arg1 mean different things for each operation.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Payload.Builder();
            case VISIT:
                // For a merge, each visit call receives whether this and other hold non-default
                // values; a merging visitor keeps this value unless other's is set, e.g. limit 10
                // merged with other limit 0 stays 10, while other limit 25 replaces it.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                this.genre_ = visitor.visitString(!this.genre_.isEmpty(), this.genre_, !other.genre_.isEmpty(), other.genre_);
                this.state_ = visitor.visitString(!this.state_.isEmpty(), this.state_, !other.state_.isEmpty(), other.state_);
                this.city_ = visitor.visitString(!this.city_.isEmpty(), this.city_, !other.city_.isEmpty(), other.city_);
                boolean hasSort = this.sort_ != 0;
                int sort = this.sort_;
                this.sort_ = visitor.visitInt(hasSort, sort, other.sort_ != 0, other.sort_);
                boolean hasOffset = this.offset_ != 0;
                long offset = this.offset_;
                this.offset_ = visitor.visitLong(hasOffset, offset, other.offset_ != 0, other.offset_);
                boolean hasLimit = this.limit_ != 0;
                long limit = this.limit_;
                this.limit_ = visitor.visitLong(hasLimit, limit, other.limit_ != 0, other.limit_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop; other tags pack
                        // field number and wire type as number * 8 + type, so 10 is field 1
                        // length-delimited and 32 is field 4 varint.
                        int tag = ((com.google.protobuf.CodedInputStream) arg0).readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // A repeated occurrence of a field overwrites the earlier one, so the
                            // last value in the stream wins.
                            this.genre_ = ((com.google.protobuf.CodedInputStream) arg0).readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.state_ = ((com.google.protobuf.CodedInputStream) arg0).readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.city_ = ((com.google.protobuf.CodedInputStream) arg0).readStringRequireUtf8();
                        } else if (tag == 32) {
                            // Stores the raw enum number even if SortOptions has no constant for
                            // it; getSort maps such numbers to UNRECOGNIZED.
                            this.sort_ = ((com.google.protobuf.CodedInputStream) arg0).readEnum();
                        } else if (tag == 40) {
                            this.offset_ = ((com.google.protobuf.CodedInputStream) arg0).readInt64();
                        } else if (tag == 48) {
                            this.limit_ = ((com.google.protobuf.CodedInputStream) arg0).readInt64();
                        } else if (!((com.google.protobuf.CodedInputStream) arg0).skipField(tag)) {
                            // unknown field that could not be skipped ends the message
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in an unchecked exception because dynamicMethod declares none;
                        // setUnfinishedMessage attaches the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures become InvalidProtocolBufferException so callers see
                        // one exception type, again carrying the partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unsynchronized read skips the lock once the parser exists, and the second
                // check inside the lock stops two threads from creating separate parsers.
                if (PARSER == null) {
                    synchronized (Payload.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public String getCity() {
        return this.city_;
    }

    public com.google.protobuf.ByteString getCityBytes() {
        // Encodes a new UTF-8 byte string on each call rather than caching one.
        return com.google.protobuf.ByteString.copyFromUtf8(this.city_);
    }

    public String getGenre() {
        return this.genre_;
    }

    public com.google.protobuf.ByteString getGenreBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.genre_);
    }

    public long getLimit() {
        return this.limit_;
    }

    public long getOffset() {
        return this.offset_;
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; once stored, later calls return it without looking at
        // the fields again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.genre_.isEmpty()) {
            // Each string costs one tag byte, a varint length and its UTF-8 bytes, e.g. genre
            // "rock" adds 1 + 1 + 4 = 6 bytes.
            size = 0 + CodedOutputStream.computeStringSize(1, getGenre());
        }
        if (!this.state_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getState());
        }
        if (!this.city_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getCity());
        }
        if (this.sort_ != SortOptions.NONE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, this.sort_);
        }
        long value = this.offset_;
        if (value != 0) {
            // int64 values are varint encoded: offset 20 adds 2 bytes (tag plus one byte), while a
            // negative value takes 10 bytes plus the tag.
            size += CodedOutputStream.computeInt64Size(5, value);
        }
        value = this.limit_;
        if (value != 0) {
            size += CodedOutputStream.computeInt64Size(6, value);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public SortOptions getSort() {
        SortOptions result = SortOptions.forNumber(this.sort_);
        // Numbers with no SortOptions constant, which setSortValue and parsing both accept, come
        // back as UNRECOGNIZED instead of null; getSortValue still gives the raw number.
        return result == null ? SortOptions.UNRECOGNIZED : result;
    }

    @Override
    public int getSortValue() {
        return this.sort_;
    }

    public String getState() {
        return this.state_;
    }

    public com.google.protobuf.ByteString getStateBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.state_);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in field-number order and skips any at its default, using the same
        // conditions as getSerializedSize so the written length matches the computed size.
        if (!this.genre_.isEmpty()) {
            output.writeString(1, getGenre());
        }
        if (!this.state_.isEmpty()) {
            output.writeString(2, getState());
        }
        if (!this.city_.isEmpty()) {
            output.writeString(3, getCity());
        }
        if (this.sort_ != SortOptions.NONE.getNumber()) {
            output.writeEnum(4, this.sort_);
        }
        long value = this.offset_;
        if (value != 0) {
            output.writeInt64(5, value);
        }
        value = this.limit_;
        if (value != 0) {
            output.writeInt64(6, value);
        }
    }
}
