/*
 * Holds an artist entry with a UTF-8 name (field 1) and a 64-bit count (field 2) as an immutable
 * lite message, with a Builder that edits a private copy through the message's private setters.
 * Both fields follow proto3 defaults: an empty name and a zero count are never written, and they
 * are passed to the merge visitor as absent. Parsing runs from the static parseFrom overloads into
 * dynamicMethod's MERGE_FROM_STREAM case. writeTo and getSerializedSize apply the same skip rules,
 * so the computed size matches the bytes written. A DEFAULT_INSTANCE frozen at class load seeds
 * builders and parsers.
 */
package com.fennenex.palcomp3.backend.protobuf.user;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Artist extends
        GeneratedMessageLite<Artist, Artist.Builder>
        implements ArtistOrBuilder {
    private Artist() {
        // name_ starts as the empty string rather than null, and setName, setNameBytes and
        // clearName never store null, so the isEmpty checks in writeTo, getSerializedSize and
        // VISIT do not meet a null.
        name_ = "";
    }

    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;
    /**
     * <pre>
     * Artist name
     * </pre>
     *
     * <code>string name = 1;</code>
     *
     * @return The name.
     */
    @Override
    public String getName() {
        // Returns the stored String directly; only getNameBytes does any encoding.
        return name_;
    }
    /**
     * <pre>
     * Artist name
     * </pre>
     *
     * <code>string name = 1;</code>
     *
     * @return The bytes for name.
     */
    @Override
    public com.google.protobuf.ByteString
    getNameBytes() {
        // Encodes name_ to UTF-8 anew on every call, so "ab" gives a 2-byte ByteString while "é"
        // gives 2 bytes for one character.
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     * Artist name
     * </pre>
     *
     * <code>string name = 1;</code>
     *
     * @param value The name to set.
     */
    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Any string is accepted, including the empty one, which is then treated as absent and not
        // written.
        name_ = value;
    }
    /**
     * <pre>
     * Artist name
     * </pre>
     *
     * <code>string name = 1;</code>
     */
    private void clearName() {

        // Takes the default instance's name, which is the empty string set by the constructor, so
        // a cleared name is left out on write.
        name_ = getDefaultInstance().getName();
    }
    /**
     * <pre>
     * Artist name
     * </pre>
     *
     * <code>string name = 1;</code>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before name_ changes, so the field always
        // holds text that writeString can encode.
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();
    }

    public static final int COUNT_FIELD_NUMBER = 2;
    private long count_;
    /**
     * <code>int64 count = 2;</code>
     *
     * @return The count.
     */
    @Override
    public long getCount() {
        return count_;
    }
    /**
     * <code>int64 count = 2;</code>
     *
     * @param value The count to set.
     */
    private void setCount(long value) {

        // Any long is stored; a negative count takes ten varint bytes on the wire because int64 is
        // not zigzag-encoded.
        count_ = value;
    }
    /**
     * <code>int64 count = 2;</code>
     */
    private void clearCount() {

        // Zero is the proto3 default, so a cleared count is not written.
        count_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields at their defaults are skipped, so an Artist with an empty name and a zero count
        // serializes to zero bytes.
        if (!name_.isEmpty()) {
            output.writeString(1, getName());
        }
        if (count_ != 0L) {
            output.writeInt64(2, count_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size has not been computed yet; after the first call the cached value is
        // reused.
        if (size != -1) return size;

        size = 0;
        // Example: name "ab" with count 5 gives computeStringSize = 1 tag + 1 length + 2 bytes = 4
        // and computeInt64Size = 1 tag + 1 varint byte = 2, for a total of 6; a count of -1 would
        // cost 1 + 10 = 11 instead.
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getName());
        }
        if (count_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, count_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Artist parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom and parseDelimitedFrom overload starts from DEFAULT_INSTANCE, so fields
        // missing from the input stay at "" and 0.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Artist parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Artist parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Artist parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Artist parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Artist parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Artist parseDelimitedFrom(InputStream input)
            throws IOException {
        // The delimited form reads a varint length prefix and then only that many bytes, so
        // several Artist messages can follow one another in a stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Artist parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Artist parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Artist parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance gives a builder over an empty Artist; the cast narrows
        // the inherited generic builder type.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Artist prototype) {
        // Merges prototype into an empty builder, so the builder starts with prototype's name and
        // count.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Artist, Builder>
            implements ArtistOrBuilder {
        private Builder() {
            // Starts on DEFAULT_INSTANCE; the copyOnWrite in each setter gives the builder its own
            // copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * Artist name
         * </pre>
         *
         * <code>string name = 1;</code>
         *
         * @return The name.
         */
        @Override
        public String getName() {
            return instance.getName();
        }
        /**
         * <pre>
         * Artist name
         * </pre>
         *
         * <code>string name = 1;</code>
         *
         * @return The bytes for name.
         */
        @Override
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <pre>
         * Artist name
         * </pre>
         *
         * <code>string name = 1;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            // copyOnWrite must come before the instance call so the edit cannot reach a message
            // that build() has already returned; a null value then throws from instance.setName.
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <pre>
         * Artist name
         * </pre>
         *
         * <code>string name = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <pre>
         * Artist name
         * </pre>
         *
         * <code>string name = 1;</code>
         *
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // An invalid UTF-8 value is rejected by instance.setNameBytes, and the builder's name
            // stays unchanged.
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>int64 count = 2;</code>
         *
         * @return The count.
         */
        @Override
        public long getCount() {
            return instance.getCount();
        }
        /**
         * <code>int64 count = 2;</code>
         *
         * @param value The count to set.
         * @return This builder for chaining.
         */
        public Builder setCount(long value) {
            copyOnWrite();
            instance.setCount(value);
            return this;
        }
        /**
         * <code>int64 count = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCount() {
            copyOnWrite();
            instance.clearCount();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Artist();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value whatever the field contents.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze, because both fields hold immutable values: a String
                // and a primitive long.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Artist other = (Artist) arg1;
                // The presence flags are "non-empty" and "non-zero", so an empty name or a zero
                // count in either message is offered to the visitor as absent; the empty if block
                // below does nothing.
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                count_ = visitor.visitLong(
                        count_ != 0L, count_,
                        other.count_ != 0L, other.count_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and dropped; skipField returns false on
                                // an end-group tag, which also ends parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 with wire type 2, (1 << 3) | 2; readStringRequireUtf8
                            // rejects invalid UTF-8, and a later occurrence of the field
                            // overwrites an earlier one.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            // 16 is field 2 with wire type 0, varint: (2 << 3) | 0; if the count
                            // appears more than once, the last value wins.
                            case 16: {

                                count_ = input.readInt64();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Both failure kinds are wrapped in RuntimeException with this partly filled
                    // Artist attached as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A finished parse falls through to here; the returned value is the default
                // instance, while the parsed name and count are stored on this.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the volatile PARSER makes a parser set under the
                // lock visible to later unlocked reads, and the inner check keeps two threads from
                // each creating one.
                if (PARSER == null) {    synchronized (Artist.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<Artist>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Any method kind without a case above ends in this exception.
        throw new UnsupportedOperationException();
    }

    private static final Artist DEFAULT_INSTANCE;
    static {
        // Frozen at class load with name "" and count 0; every builder and parse begins from this
        // state.
        DEFAULT_INSTANCE = new Artist();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Artist getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Artist> PARSER;

    public static Parser<Artist> parser() {
        // Goes through getParserForType, so every caller shares the single lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
