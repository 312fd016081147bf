/*
 * Defines an immutable protobuf-lite message with four string fields (URL, dominantColor, URL2X
 * and URL3X), plus a Builder that is the only public way to change them. Builder setters call
 * copyOnWrite() and then forward to the message's private setters. Encoding goes through writeTo
 * and getSerializedSize, which skip empty strings. Decoding goes through the static parseFrom
 * overloads into the library, which calls dynamicMethod(MERGE_FROM_STREAM) to read tags into the
 * fields. DEFAULT_INSTANCE, which is all empty strings and immutable, seeds parsing, new builders
 * and field clearing.
 */
package com.fennenex.palcomp3.backend.protobuf.image;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code Image}
 */
public final class Image extends
        GeneratedMessageLite<Image, Image.Builder> implements
        ImageOrBuilder {
    /**
     * Every field starts as "" and not null, because writeTo, getSerializedSize and VISIT call
     * isEmpty() on each field without a null check.
     */
    private Image() {
        uRL_ = "";
        uRL2X_ = "";
        uRL3X_ = "";
        dominantColor_ = "";
    }
    /**
     * The number is the field's identity on the wire; its tag byte is (number << 3) | 2 for a
     * length-delimited string, so 1 gives 10.
     */
    public static final int URL_FIELD_NUMBER = 1;
    /**
     * Never null. The setters reject null, and parsing only assigns strings that were actually
     * read.
     */
    private String uRL_;
    /**
     * <code>string URL = 1;</code>
     */
    @Override
    public String getURL() {
        return uRL_;
    }
    /**
     * <code>string URL = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getURLBytes() {
        // Builds a new ByteString on every call by encoding the current string as UTF-8; nothing
        // is cached.
        return com.google.protobuf.ByteString.copyFromUtf8(uRL_);
    }
    /**
     * <code>string URL = 1;</code>
     */
    private void setURL(
            String value) {
        // Rejecting null here keeps the non-null rule that serialization relies on.
        if (value == null) {
            throw new NullPointerException();
        }

        uRL_ = value;
    }
    /**
     * <code>string URL = 1;</code>
     */
    private void clearURL() {

        // The default instance holds "", so clearing makes the field empty, and writeTo then omits
        // it.
        uRL_ = getDefaultInstance().getURL();
    }
    /**
     * <code>string URL = 1;</code>
     */
    private void setURLBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding them, so the stored string
        // round-trips exactly.
        checkByteStringIsUtf8(value);
        uRL_ = value.toStringUtf8();
    }

    /**
     * Field number 3, even though it is declared before dominantColor (2); encoding follows field
     * numbers, not declaration order.
     */
    public static final int URL2X_FIELD_NUMBER = 3;
    private String uRL2X_;
    /**
     * <code>string URL2X = 3;</code>
     */
    @Override
    public String getURL2X() {
        return uRL2X_;
    }
    /**
     * <code>string URL2X = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getURL2XBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(uRL2X_);
    }
    /**
     * <code>string URL2X = 3;</code>
     */
    private void setURL2X(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        uRL2X_ = value;
    }
    /**
     * <code>string URL2X = 3;</code>
     */
    private void clearURL2X() {

        // Resets to "" from the default instance, the same as sending no value for field 3.
        uRL2X_ = getDefaultInstance().getURL2X();
    }
    /**
     * <code>string URL2X = 3;</code>
     */
    private void setURL2XBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        uRL2X_ = value.toStringUtf8();
    }

    /**
     * Field number 4, so its tag is (4 << 3) | 2 = 34.
     */
    public static final int URL3X_FIELD_NUMBER = 4;
    private String uRL3X_;
    /**
     * <code>string URL3X = 4;</code>
     */
    @Override
    public String getURL3X() {
        return uRL3X_;
    }
    /**
     * <code>string URL3X = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getURL3XBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(uRL3X_);
    }
    /**
     * <code>string URL3X = 4;</code>
     */
    private void setURL3X(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        uRL3X_ = value;
    }
    /**
     * <code>string URL3X = 4;</code>
     */
    private void clearURL3X() {

        // Resets to "", which drops field 4 from the encoded output.
        uRL3X_ = getDefaultInstance().getURL3X();
    }
    /**
     * <code>string URL3X = 4;</code>
     */
    private void setURL3XBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        uRL3X_ = value.toStringUtf8();
    }

    /**
     * Field number 2 gives tag 18, and writeTo emits it second, between URL and URL2X.
     */
    public static final int DOMINANT_COLOR_FIELD_NUMBER = 2;
    private String dominantColor_;
    /**
     * <code>string dominantColor = 2;</code>
     */
    @Override
    public String getDominantColor() {
        return dominantColor_;
    }
    /**
     * <code>string dominantColor = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getDominantColorBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(dominantColor_);
    }
    /**
     * <code>string dominantColor = 2;</code>
     */
    private void setDominantColor(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        dominantColor_ = value;
    }
    /**
     * <code>string dominantColor = 2;</code>
     */
    private void clearDominantColor() {

        // Resets to "", so field 2 is omitted on the next write.
        dominantColor_ = getDefaultInstance().getDominantColor();
    }
    /**
     * <code>string dominantColor = 2;</code>
     */
    private void setDominantColorBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        dominantColor_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending number order 1, 2, 3, 4. An empty string is treated as
        // unset and writes no bytes, so an all-empty message encodes to zero bytes.
        if (!uRL_.isEmpty()) {
            output.writeString(1, getURL());
        }
        if (!dominantColor_.isEmpty()) {
            output.writeString(2, getDominantColor());
        }
        if (!uRL2X_.isEmpty()) {
            output.writeString(3, getURL2X());
        }
        if (!uRL3X_.isEmpty()) {
            output.writeString(4, getURL3X());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation, so a cached size is
        // returned on later calls without recounting.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each present field costs a tag varint, a length varint and the UTF-8 bytes. For example,
        // URL "abc" adds 1 + 1 + 3 = 5 bytes.
        if (!uRL_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getURL());
        }
        if (!dominantColor_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getDominantColor());
        }
        if (!uRL2X_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getURL2X());
        }
        if (!uRL3X_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getURL3X());
        }
        // The cache is never invalidated here, so it stays correct only while the fields don't
        // change after this call. Changes are meant to go through the Builder.
        memoizedSerializedSize = size;
        return size;
    }

    public static Image parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload passes DEFAULT_INSTANCE to the library helper, which creates a mutable
        // instance and fills it through dynamicMethod(MERGE_FROM_STREAM).
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Image parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Image parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Image parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Image parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Image parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Image parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then parses only that many bytes, so several
        // messages can be read one after another from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Image parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Image parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Image parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Asks the default instance for a builder, which reaches dynamicMethod(NEW_BUILDER).
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Image prototype) {
        // Copies in the prototype's fields via the VISIT case, where a non-empty prototype value
        // replaces the builder's value.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Image}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Image, Builder> implements
            ImageOrBuilder {
        // Construct using Image.newBuilder()
        private Builder() {
            // The builder is tied to the default instance as its prototype; its working copy is
            // held in the library's instance field.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string URL = 1;</code>
         */
        @Override
        public String getURL() {
            // Builder getters read straight from the message under construction, so they reflect
            // every earlier set or clear.
            return instance.getURL();
        }
        /**
         * <code>string URL = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getURLBytes() {
            return instance.getURLBytes();
        }
        /**
         * <code>string URL = 1;</code>
         */
        public Builder setURL(
                String value) {
            // copyOnWrite() must come before the mutation, so that a message already returned from
            // this builder is not altered by later setter calls.
            copyOnWrite();
            instance.setURL(value);
            return this;
        }
        /**
         * <code>string URL = 1;</code>
         */
        public Builder clearURL() {
            copyOnWrite();
            instance.clearURL();
            return this;
        }
        /**
         * <code>string URL = 1;</code>
         */
        public Builder setURLBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setURLBytes(value);
            return this;
        }

        /**
         * <code>string URL2X = 3;</code>
         */
        @Override
        public String getURL2X() {
            return instance.getURL2X();
        }
        /**
         * <code>string URL2X = 3;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getURL2XBytes() {
            return instance.getURL2XBytes();
        }
        /**
         * <code>string URL2X = 3;</code>
         */
        public Builder setURL2X(
                String value) {
            copyOnWrite();
            instance.setURL2X(value);
            return this;
        }
        /**
         * <code>string URL2X = 3;</code>
         */
        public Builder clearURL2X() {
            copyOnWrite();
            instance.clearURL2X();
            return this;
        }
        /**
         * <code>string URL2X = 3;</code>
         */
        public Builder setURL2XBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setURL2XBytes(value);
            return this;
        }

        /**
         * <code>string URL3X = 4;</code>
         */
        @Override
        public String getURL3X() {
            return instance.getURL3X();
        }
        /**
         * <code>string URL3X = 4;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getURL3XBytes() {
            return instance.getURL3XBytes();
        }
        /**
         * <code>string URL3X = 4;</code>
         */
        public Builder setURL3X(
                String value) {
            copyOnWrite();
            instance.setURL3X(value);
            return this;
        }
        /**
         * <code>string URL3X = 4;</code>
         */
        public Builder clearURL3X() {
            copyOnWrite();
            instance.clearURL3X();
            return this;
        }
        /**
         * <code>string URL3X = 4;</code>
         */
        public Builder setURL3XBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setURL3XBytes(value);
            return this;
        }

        /**
         * <code>string dominantColor = 2;</code>
         */
        @Override
        public String getDominantColor() {
            return instance.getDominantColor();
        }
        /**
         * <code>string dominantColor = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getDominantColorBytes() {
            return instance.getDominantColorBytes();
        }
        /**
         * <code>string dominantColor = 2;</code>
         */
        public Builder setDominantColor(
                String value) {
            copyOnWrite();
            instance.setDominantColor(value);
            return this;
        }
        /**
         * <code>string dominantColor = 2;</code>
         */
        public Builder clearDominantColor() {
            copyOnWrite();
            instance.clearDominantColor();
            return this;
        }
        /**
         * <code>string dominantColor = 2;</code>
         */
        public Builder setDominantColorBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDominantColorBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point through which the library asks for instances, builders, parsing,
        // merging and the parser. Any case not listed ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Uses the private constructor, so the new instance starts with all four fields
                // set to "".
                return new Image();
            }
            case IS_INITIALIZED: {
                // A non-null result signals "initialized"; with no required fields, every message
                // qualifies.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, since strings are immutable and there are no repeated or
                // nested fields.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Image other = (Image) arg1;
                // For each field, the visitor gets both values together with whether each is
                // non-empty, and decides which to keep. In a merge, a non-empty value from other
                // wins, and an empty one leaves this field as it was.
                uRL_ = visitor.visitString(!uRL_.isEmpty(), uRL_,
                        !other.uRL_.isEmpty(), other.uRL_);
                uRL2X_ = visitor.visitString(!uRL2X_.isEmpty(), uRL2X_,
                        !other.uRL2X_.isEmpty(), other.uRL2X_);
                uRL3X_ = visitor.visitString(!uRL3X_.isEmpty(), uRL3X_,
                        !other.uRL3X_.isEmpty(), other.uRL3X_);
                dominantColor_ = visitor.visitString(!dominantColor_.isEmpty(), dominantColor_,
                        !other.dominantColor_.isEmpty(), other.dominantColor_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Reads tag after tag until the input ends or a group-end tag is met; later
                    // occurrences of the same field overwrite earlier ones.
                    while (!done) {
                        // The tag packs the field number and wire type. Field 2 as a string is (2
                        // << 3) | 2 = 18.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the message.
                            case 0:
                                done = true;
                                break;
                            // Placing the default label before the numbered cases does not change
                            // which case matches. Any tag not listed below is unknown and gets
                            // skipped.
                            default: {
                                // skipField returns false for an end-group tag, which also stops
                                // the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 as a length-delimited string; invalid UTF-8 throws
                            // InvalidProtocolBufferException.
                            case 10: {

                                uRL_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {

                                dominantColor_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                // Tag 26 is field 3, and tag 34 below is field 4; both are read
                                // with the same UTF-8 check as URL.
                                String s = input.readStringRequireUtf8();

                                uRL2X_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                uRL3X_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so the parse error travels
                    // inside an unchecked exception, carrying the partly filled message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O failures are first turned into InvalidProtocolBufferException, so
                    // callers see a single error type that carries the partial message.
                    throw new RuntimeException(
                            (new InvalidProtocolBufferException(
                                    e.getMessage())).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so a normal finish falls through to here
            // and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the parser is built at most once, on first request. The
                // second read inside the lock covers another thread having created it meanwhile.
                Parser<Image> parser = PARSER;
                if (parser == null) {
                    synchronized (Image.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Image>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Image DEFAULT_INSTANCE;
    static {
        // Every string field is "", and this is the value that clear methods copy from.
        DEFAULT_INSTANCE = new Image();
        // Frozen so that this shared instance cannot change while it is used as the prototype for
        // parsing and builders.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * volatile makes a parser published by one thread fully visible to other threads that read it
     * outside the lock.
     */
    private static volatile Parser<Image> PARSER;

    public static Image getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Image> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case and its lazily created
        // shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
