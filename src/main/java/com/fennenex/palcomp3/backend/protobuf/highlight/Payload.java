/*
 * Represents an immutable protobuf lite message with two UTF-8 string fields, genre (1) and state
 * (2), and two int64 fields, offset (3) and limit (4). Outside code changes values only through
 * the nested Builder, whose mutators copy the edited instance first and then call this class's
 * private setters. The lite runtime drives parsing, merging, parser creation and freezing through
 * dynamicMethod, while getSerializedSize and writeTo produce the wire bytes. A field equal to its
 * default, an empty string or zero, is never written, so it costs no bytes and reads back as the
 * default. One immutable DEFAULT_INSTANCE, built in the static block, is the template for builders
 * and every parse method.
 */
package com.fennenex.palcomp3.backend.protobuf.highlight;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Payload extends GeneratedMessageLite<Payload, Payload.Builder> implements PayloadOrBuilder {
    /**
     * Field numbers of the wire format; each one also fixes the field's tag as fieldNumber<<3 |
     * wireType, so genre (1, length-delimited) has tag 10 and limit (4, varint) has tag 32.
     */
    public static final int GENRE_FIELD_NUMBER = 1;
    public static final int LIMIT_FIELD_NUMBER = 4;
    public static final int OFFSET_FIELD_NUMBER = 3;
    public static final int STATE_FIELD_NUMBER = 2;
    /**
     * Shared all-default message, assigned once in the static block and then frozen;
     * getDefaultInstance, newBuilder, parser and every parse overload start from it.
     */
    private static final Payload DEFAULT_INSTANCE;
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked locking there
     * hands other threads a fully built parser.
     */
    private static volatile Parser<Payload> PARSER;
    /**
     * Defaults are the empty string and zero; after a write and read, a field holding its default
     * cannot be told apart from one never set.
     */
    private String genre_ = "";
    private long limit_;
    private long offset_;
    private String state_ = "";

    /**
     * Mutable builder over a private Payload copy; each setter or clear calls copyOnWrite first,
     * so a message already returned by build() is never changed, and returns this for chaining.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Payload, Payload.Builder> implements PayloadOrBuilder {
        @Override
        public String getGenre() {
            return this.instance.getGenre();
        }

        @Override
        public com.google.protobuf.ByteString getGenreBytes() {
            return this.instance.getGenreBytes();
        }

        @Override
        public long getLimit() {
            return this.instance.getLimit();
        }

        @Override
        public long getOffset() {
            return this.instance.getOffset();
        }

        @Override
        public String getState() {
            return this.instance.getState();
        }

        @Override
        public com.google.protobuf.ByteString getStateBytes() {
            return this.instance.getStateBytes();
        }

        /**
         * Starts from the shared default instance; the first mutation copies it before any field
         * changes.
         */
        private Builder() {
            super(Payload.DEFAULT_INSTANCE);
        }

        public Builder clearGenre() {
            copyOnWrite();
            ((Payload) this.instance).clearGenre();
            return this;
        }

        public Builder clearLimit() {
            copyOnWrite();
            ((Payload) this.instance).clearLimit();
            return this;
        }

        public Builder clearOffset() {
            copyOnWrite();
            ((Payload) this.instance).clearOffset();
            return this;
        }

        public Builder clearState() {
            copyOnWrite();
            ((Payload) this.instance).clearState();
            return this;
        }

        /**
         * A null value throws NullPointerException from the private setter after the copy, leaving
         * the genre unchanged.
         */
        public Builder setGenre(String value) {
            copyOnWrite();
            ((Payload) this.instance).setGenre(value);
            return this;
        }

        /**
         * Stores the bytes decoded as UTF-8; invalid UTF-8 is rejected before the field changes.
         */
        public Builder setGenreBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setGenreBytes(value);
            return this;
        }

        /**
         * Any long is accepted, negatives included; setting zero has the same effect as clearLimit
         * because zero is never serialized.
         */
        public Builder setLimit(long value) {
            copyOnWrite();
            ((Payload) this.instance).setLimit(value);
            return this;
        }

        public Builder setOffset(long value) {
            copyOnWrite();
            ((Payload) this.instance).setOffset(value);
            return this;
        }

        public Builder setState(String value) {
            copyOnWrite();
            ((Payload) this.instance).setState(value);
            return this;
        }

        public Builder setStateBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setStateBytes(value);
            return this;
        }
    }

    /**
     * Private, so instances come only from the static block, NEW_MUTABLE_INSTANCE and builders.
     */
    private Payload() {
    }

    private void clearGenre() {
        // The default instance is frozen, so its genre is always the empty string and this resets
        // the field to its default.
        this.genre_ = getDefaultInstance().getGenre();
    }

    private void clearLimit() {
        this.limit_ = 0;
    }

    private void clearOffset() {
        this.offset_ = 0;
    }

    private void clearState() {
        this.state_ = getDefaultInstance().getState();
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<Payload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Rejects null so genre_ is never null, which getSerializedSize, writeTo and VISIT rely on
     * when they call isEmpty().
     */
    private void setGenre(String value) {
        if (value != null) {
            this.genre_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setGenreBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            // Validating before the assignment means bad bytes throw and leave the previous value
            // in place.
            AbstractMessageLite.checkByteStringIsUtf8(value);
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

    private void setState(String value) {
        if (value != null) {
            this.state_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setStateBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.state_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            // There are no required fields to check, so every instance gets the same non-null
            // answer.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze: the fields are Strings and primitives, which cannot be changed
            // through a shared reference.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                // Each field passes a has-value flag for both sides, non-empty or non-zero;
                // isEmpty() ^ true is the same as !isEmpty(). With a merge visitor a non-default
                // value in other replaces this one and a default in other leaves this field alone,
                // so merging offset 0 into offset 20 keeps 20.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                this.genre_ = visitor.visitString(this.genre_.isEmpty() ^ true, this.genre_, other.genre_.isEmpty() ^ true, other.genre_);
                this.state_ = visitor.visitString(this.state_.isEmpty() ^ true, this.state_, other.state_.isEmpty() ^ true, other.state_);
                long offset = this.offset_;
                boolean isNotDefault = offset != 0;
                long otherOffset = other.offset_;
                this.offset_ = visitor.visitLong(isNotDefault, offset, otherOffset != 0, otherOffset);
                long limit = this.limit_;
                boolean isLimitNotDefault = limit != 0;
                long otherLimit = other.limit_;
                this.limit_ = visitor.visitLong(isLimitNotDefault, limit, otherLimit != 0, otherLimit);
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.genre_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.state_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.offset_ = input.readInt64();
                        } else if (tag == 32) {
                            this.limit_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            // unknown field that could not be skipped ends the message
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // The exception carries the partly filled message and is wrapped in
                        // RuntimeException because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException so
                        // callers see one error type, also carrying the partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer check skips the lock once the parser exists,
                // the inner one stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Payload.class) {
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

    @Override
    public String getGenre() {
        return this.genre_;
    }

    @Override
    public com.google.protobuf.ByteString getGenreBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.genre_);
    }

    @Override
    public long getLimit() {
        return this.limit_;
    }

    @Override
    public long getOffset() {
        return this.offset_;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until computed; after that the cached value is returned
        // without recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Only non-default fields count, matching writeTo. Example: genre "rock" costs 1 tag byte
        // + 1 length byte + 4 = 6, offset 20 costs 1 + 1 = 2, limit 300 costs 1 + 2 = 3, total 11;
        // a negative long always takes 10 varint bytes plus its tag.
        size = this.genre_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, getGenre());
        if (!this.state_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getState());
        }
        long value = this.offset_;
        if (value != 0) {
            size += CodedOutputStream.computeInt64Size(3, value);
        }
        value = this.limit_;
        if (value != 0) {
            size += CodedOutputStream.computeInt64Size(4, value);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public String getState() {
        return this.state_;
    }

    @Override
    public com.google.protobuf.ByteString getStateBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.state_);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in number order with the same default-skipping tests as getSerializedSize,
        // so the bytes written equal the size it reports.
        if (!this.genre_.isEmpty()) {
            output.writeString(1, getGenre());
        }
        if (!this.state_.isEmpty()) {
            output.writeString(2, getState());
        }
        long value = this.offset_;
        if (value != 0) {
            output.writeInt64(3, value);
        }
        value = this.limit_;
        if (value != 0) {
            output.writeInt64(4, value);
        }
    }

    public static Builder newBuilder(Payload prototype) {
        // Starts from the default and merges prototype in, so the builder begins with every
        // non-default field of prototype.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message, so several
     * messages can follow each other on one stream.
     */
    public static Payload parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Every parse overload uses DEFAULT_INSTANCE as its template and fills a new instance through
     * MERGE_FROM_STREAM; malformed input raises InvalidProtocolBufferException.
     */
    public static Payload parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        // Builds the all-default message once per class load; freezing it lets builders and
        // parsers share it across threads.
        Payload payload = new Payload();
        DEFAULT_INSTANCE = payload;
        payload.makeImmutable();
    }
}
