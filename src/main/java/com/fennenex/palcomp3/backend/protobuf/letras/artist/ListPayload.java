/*
 * Carries one UTF-8 string field, query, with field number 1, together with a Builder for setting
 * it. The private setters are reached only through Builder methods, and each of those first runs
 * copyOnWrite so earlier built messages stay as they were. Encoding leaves out an empty query.
 * Decoding in dynamicMethod takes tag 10 as the query and skips other tags. A frozen
 * DEFAULT_INSTANCE, made in the static block, is the template for every parse overload, every
 * builder and the lazily built parser.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class ListPayload extends
        com.google.protobuf.GeneratedMessageLite<
                ListPayload, ListPayload.Builder> implements
        ListPayloadOrBuilder {
    /**
     * Setting query_ to "" here keeps the field non-null from the start, which the isEmpty checks
     * in writeTo and getSerializedSize depend on.
     */
    private ListPayload() {
        query_ = "";
    }

    /**
     * Field number on the wire. With the length-delimited wire type it makes up tag 10.
     */
    public static final int QUERY_FIELD_NUMBER = 1;
    private String query_;
    /**
     * <code>string query = 1;</code>
     * @return The query.
     */
    @Override
    public String getQuery() {
        return query_;
    }
    /**
     * <code>string query = 1;</code>
     * @return The bytes for query.
     */
    @Override
    public com.google.protobuf.ByteString
    getQueryBytes() {
        // Produces a new UTF-8 ByteString from query_ on every call.
        return com.google.protobuf.ByteString.copyFromUtf8(query_);
    }
    /**
     * <code>string query = 1;</code>
     * @param value The query to set.
     */
    private void setQuery(
            String value) {
        // Null throws NullPointerException. An empty string is accepted and leaves the field
        // absent when written.
        Objects.requireNonNull(value);

        query_ = value;
    }
    /**
     * <code>string query = 1;</code>
     */
    private void clearQuery() {

        // Takes the default instance's query, the "" set in the constructor, so the field is no
        // longer serialized.
        query_ = getDefaultInstance().getQuery();
    }
    /**
     * <code>string query = 1;</code>
     * @param value The bytes for query to set.
     */
    private void setQueryBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Throws IllegalArgumentException for invalid UTF-8, so only decodable bytes become
        // query_.
        AbstractMessageLite.checkByteStringIsUtf8(value);

        query_ = value.toStringUtf8();
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet worked out. After the first computation it is cached.
        // Example: query "rock" gives 1 tag byte + 1 length byte + 4 bytes = 6.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // An empty query adds nothing, matching writeTo, which writes nothing for it.
        if (!query_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getQuery());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Skips an empty query, so its encoded form is zero bytes and reads back as "".
        if (!query_.isEmpty()) {
            output.writeString(1, getQuery());
        }
    }

    /**
     * All parseFrom overloads hand DEFAULT_INSTANCE to the base helper as the template. That
     * helper makes a new instance and fills it through MERGE_FROM_STREAM.
     */
    public static ListPayload parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ListPayload parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListPayload parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ListPayload parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListPayload parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ListPayload parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * First reads a varint byte count, then parses only those bytes, allowing several messages
     * back to back in one stream.
     */
    public static ListPayload parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ListPayload parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ListPayload parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ListPayload parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over the default instance. newBuilder(prototype) additionally merges the
     * given message into it.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ListPayload prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Holds one ListPayload instance. Reads go straight to it, and every write is preceded by
     * copyOnWrite.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ListPayload, Builder> implements
            ListPayloadOrBuilder {
        // Construct using com.fennenex.palcomp3.backend.protobuf.letras.artist.ListPayload.newBuilder()
        private Builder() {
            // Begins by pointing at the shared default instance. copyOnWrite on the first change
            // replaces it with a private mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string query = 1;</code>
         * @return The query.
         */
        @Override
        public String getQuery() {
            return instance.getQuery();
        }
        /**
         * <code>string query = 1;</code>
         * @return The bytes for query.
         */
        @Override
        public com.google.protobuf.ByteString
        getQueryBytes() {
            return instance.getQueryBytes();
        }
        /**
         * <code>string query = 1;</code>
         * @param value The query to set.
         * @return This builder for chaining.
         */
        public Builder setQuery(
                String value) {
            // copyOnWrite runs before the change so any message already built from this builder
            // keeps its old query.
            copyOnWrite();
            instance.setQuery(value);
            return this;
        }
        /**
         * <code>string query = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearQuery() {
            copyOnWrite();
            instance.clearQuery();
            return this;
        }
        /**
         * <code>string query = 1;</code>
         * @param value The bytes for query to set.
         * @return This builder for chaining.
         */
        public Builder setQueryBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setQueryBytes(value);
            return this;
        }
    }
    /**
     * Single entry point the base class uses for instance and builder creation, merging, stream
     * parsing and parser lookup. Cases ending in break return DEFAULT_INSTANCE after the switch.
     */
    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ListPayload();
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
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ListPayload other = (ListPayload) arg1;
                // Passes presence flags, with non-empty meaning present, and lets the visitor
                // decide which string the merged message keeps.
                query_ = visitor.visitString(!query_.isEmpty(), query_, !other.query_.isEmpty(), other.query_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops over tag and value pairs until readTag gives 0 at the end of the data or a
                // skip stops it. Tag 10 equals (1 << 3) | 2, field 1 length-delimited. A repeated
                // field 1 overwrites the earlier value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // field 1 (query), length-delimited
                            if (tag == 10) {
                                // Throws InvalidProtocolBufferException when the bytes are not
                                // valid UTF-8.
                                query_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // Any other tag goes to input.skipField, and the loop ends once that returns
                            // false.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the error in a RuntimeException and attaches this partly read
                        // message, so a caller can see how far parsing got.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures become an InvalidProtocolBufferException carrying
                        // only their message text, then get the same wrapping.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // PARSER is checked once without the lock, and again inside it, so only one parser
                // is ever created and later calls skip locking.
                com.google.protobuf.Parser<ListPayload> parser = PARSER;
                if (parser == null) {
                    synchronized (ListPayload.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ListPayload>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // The result for MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }


    private static final ListPayload DEFAULT_INSTANCE;
    static {
        // Made once during class initialization and frozen right away. The parse methods,
        // newBuilder and the Builder constructor all read it afterwards.
        ListPayload defaultInstance = new ListPayload();
        DEFAULT_INSTANCE = defaultInstance;
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ListPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile gives other threads a fully built parser once it is stored.
     */
    private static volatile com.google.protobuf.Parser<ListPayload> PARSER;

    public static com.google.protobuf.Parser<ListPayload> parser() {
        // Goes through getParserForType to the GET_PARSER case, so the cached parser is returned
        // on every call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
