/*
 * Holds a request's sort choice, offset and limit as a protobuf-lite message with three scalar
 * fields, numbered 1 to 3. Callers cannot change a built message, because the setters are private
 * and are reached only through Builder, which calls copyOnWrite before each change. writeTo and
 * getSerializedSize both skip any field still at its zero default, so the two must keep matching
 * conditions. Parsing goes through the static parseFrom overloads into the library, which calls
 * back into dynamicMethod with MERGE_FROM_STREAM to read tags 8, 16 and 24.
 */
package com.fennenex.palcomp3.backend.protobuf.genre;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code Payload}
 */
public  final class Payload extends
        GeneratedMessageLite<Payload,
                Payload.Builder> implements
        PayloadOrBuilder {
    /**
     * The enum field starts at 0, the number of ACCESSES_DESC, which writeTo treats as unset;
     * offset_ and limit_ rely on Java's default of 0L.
     */
    private Payload() {
        sort_ = 0;
    }
    public static final int SORT_FIELD_NUMBER = 1;
    /**
     * Stores the raw wire number rather than the enum constant, so a number with no SortOptions
     * constant survives a parse and a re-serialize unchanged.
     */
    private int sort_;
    /**
     * <code>SortOptions sort = 1;</code>
     */
    public int getSortValue() {
        // Returns the raw number even when getSort reports UNRECOGNIZED, for example 7 if the
        // parsed bytes carried 7.
        return sort_;
    }
    /**
     * <code>SortOptions sort = 1;</code>
     */
    public com.fennenex.palcomp3.backend.protobuf.genre.SortOptions getSort() {
        // forNumber returns null for any number without a constant; for sort_ = 7 it yields null
        // and the next line maps that to UNRECOGNIZED, so this getter never returns null.
        com.fennenex.palcomp3.backend.protobuf.genre.SortOptions result = com.fennenex.palcomp3.backend.protobuf.genre.SortOptions.forNumber(sort_);
        return result == null ? com.fennenex.palcomp3.backend.protobuf.genre.SortOptions.UNRECOGNIZED : result;
    }
    /**
     * <code>SortOptions sort = 1;</code>
     */
    private void setSortValue(int value) {
        this.sort_ = value;
    }
    /**
     * <code>SortOptions sort = 1;</code>
     */
    private void setSort(com.fennenex.palcomp3.backend.protobuf.genre.SortOptions value) {
        // A null enum is rejected before any state changes, so sort_ keeps its old value when this
        // throws.
        if (value == null) {
            throw new NullPointerException();
        }

        sort_ = value.getNumber();
    }
    /**
     * <code>SortOptions sort = 1;</code>
     */
    private void clearSort() {

        // Resetting to 0 makes the field equal ACCESSES_DESC, so it is left out of the next
        // writeTo.
        sort_ = 0;
    }

    public static final int OFFSET_FIELD_NUMBER = 2;
    private long offset_;
    /**
     * <code>int64 offset = 2;</code>
     */
    public long getOffset() {
        return offset_;
    }
    /**
     * <code>int64 offset = 2;</code>
     */
    private void setOffset(long value) {

        offset_ = value;
    }
    /**
     * <code>int64 offset = 2;</code>
     */
    private void clearOffset() {

        // 0L is the proto3 default, so a cleared offset adds nothing to the encoded bytes.
        offset_ = 0L;
    }

    public static final int LIMIT_FIELD_NUMBER = 3;
    private long limit_;
    /**
     * <code>int64 limit = 3;</code>
     */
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

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields equal to their defaults are not written, so an all-default Payload serializes to
        // zero bytes. Fields go out in number order: 1, 2, then 3.
        if (sort_ != com.fennenex.palcomp3.backend.protobuf.genre.SortOptions.ACCESSES_DESC.getNumber()) {
            output.writeEnum(1, sort_);
        }
        if (offset_ != 0L) {
            // writeInt64 encodes a negative value as a ten-byte varint, so an offset of -1 costs
            // 11 bytes including its tag.
            output.writeInt64(2, offset_);
        }
        if (limit_ != 0L) {
            output.writeInt64(3, limit_);
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the size is first computed; after that the cached
        // value is reused, which holds up only because a built message's fields cannot be changed
        // through the public API.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Must mirror writeTo's conditions field by field, or the declared size and the written
        // bytes disagree. Example: sort NAME (1), offset 0 and limit 20 give 2 bytes for field 1
        // (tag plus a one-byte varint), nothing for field 2 and 2 bytes for field 3, so the total
        // is 4.
        if (sort_ != com.fennenex.palcomp3.backend.protobuf.genre.SortOptions.ACCESSES_DESC.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, sort_);
        }
        if (offset_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, offset_);
        }
        if (limit_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, limit_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload differs only in input type and in whether an extension registry is
     * passed; all of them hand DEFAULT_INSTANCE to the library as the type to create.
     */
    public static Payload parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Payload parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Payload parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Payload parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Payload parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes as one Payload, so several
     * messages can follow one another on a stream.
     */
    public static Payload parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Payload parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the frozen default gives a fresh Builder whose fields all start at zero.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Payload prototype) {
        // Merging the prototype into an all-zero builder copies over each non-zero field, which
        // reproduces the prototype exactly.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Payload}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Payload, Builder> implements
            PayloadOrBuilder {
        private Builder() {
            // The builder wraps DEFAULT_INSTANCE until its first change; copyOnWrite then gives it
            // a private mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>SortOptions sort = 1;</code>
         */
        public int getSortValue() {
            return instance.getSortValue();
        }
        /**
         * <code>SortOptions sort = 1;</code>
         */
        public Builder setSortValue(int value) {
            // copyOnWrite comes before every mutation, so a message already returned by build() is
            // not altered by later setter calls.
            copyOnWrite();
            instance.setSortValue(value);
            return this;
        }
        /**
         * <code>SortOptions sort = 1;</code>
         */
        public com.fennenex.palcomp3.backend.protobuf.genre.SortOptions getSort() {
            return instance.getSort();
        }
        /**
         * <code>SortOptions sort = 1;</code>
         */
        public Builder setSort(com.fennenex.palcomp3.backend.protobuf.genre.SortOptions value) {
            copyOnWrite();
            instance.setSort(value);
            return this;
        }
        /**
         * <code>SortOptions sort = 1;</code>
         */
        public Builder clearSort() {
            copyOnWrite();
            instance.clearSort();
            return this;
        }

        /**
         * <code>int64 offset = 2;</code>
         */
        public long getOffset() {
            return instance.getOffset();
        }
        /**
         * <code>int64 offset = 2;</code>
         */
        public Builder setOffset(long value) {
            copyOnWrite();
            instance.setOffset(value);
            return this;
        }
        /**
         * <code>int64 offset = 2;</code>
         */
        public Builder clearOffset() {
            copyOnWrite();
            instance.clearOffset();
            return this;
        }

        /**
         * <code>int64 limit = 3;</code>
         */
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
    }
    /**
     * Single entry point through which the protobuf-lite runtime asks for per-type operations:
     * creating instances and builders, freezing, merging, stream parsing and fetching the parser.
     */
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Payload();
            }
            case IS_INITIALIZED: {
                // No field has a check, so this case returns a non-null value without inspecting
                // any field.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Payload holds only primitives, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                // Proto3 scalars have no has-bit, so presence is taken as value != 0. Under a
                // merge, a non-zero value in other replaces this one, and a zero leaves this one
                // as it is. Example: this offset 5 and other offset 0 keeps 5, while other offset
                // 9 gives 9.
                sort_ = visitor.visitInt(sort_ != 0, sort_, other.sort_ != 0, other.sort_);
                offset_ = visitor.visitLong(offset_ != 0L, offset_, other.offset_ != 0L, other.offset_);
                limit_ = visitor.visitLong(limit_ != 0L, limit_, other.limit_ != 0L, other.limit_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Any other tag is passed to input.skipField, and a false result ends
                                // parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Each tag is the field number shifted left by three, plus wire type 0
                            // for varints: 8 is field 1, 16 is field 2 and 24 is field 3. A field
                            // that appears twice keeps the last value read.
                            case 8: {
                                // The number is stored without checking it against SortOptions, so
                                // an unknown number is kept and later shows up as UNRECOGNIZED
                                // from getSort.
                                int rawValue = input.readEnum();

                                sort_ = rawValue;
                                break;
                            }
                            case 16: {

                                offset_ = input.readInt64();
                                break;
                            }
                            case 24: {

                                limit_ = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in RuntimeException with this partly filled
                        // message attached, so the fields read before the failure travel with the
                        // exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so both kinds of failure carry the same exception type and the partial
                        // message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop ends, control falls
            // into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile, so the unsynchronized first read sees a fully built parser,
                // and the lock with a second check keeps two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Payload.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Payload DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Payload();
        // The default is frozen at class load, so it can be handed out by getDefaultInstance and
        // used as the starting point for builders without being changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Payload> PARSER;

    public static Parser<Payload> parser() {
        // Goes through the GET_PARSER case, so every call returns the same lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
