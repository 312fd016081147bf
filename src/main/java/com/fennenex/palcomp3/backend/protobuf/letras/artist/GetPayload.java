/*
 * Holds one UTF-8 string field, dns, with field number 1, and its Builder is the public way to set
 * it. Builder setters call copyOnWrite and then the private setters on the wrapped instance, so a
 * message already handed out keeps its value. writeTo and getSerializedSize leave out an empty
 * dns. The stream merge in dynamicMethod reads tag 10 back into dns_. The static DEFAULT_INSTANCE
 * is built and frozen at class load and serves as the template for parsing, for new builders and
 * for the lazily made parser.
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

public final class GetPayload extends
        com.google.protobuf.GeneratedMessageLite<
                GetPayload, GetPayload.Builder> implements
        GetPayloadOrBuilder {
    /**
     * Starting at the empty string keeps dns_ non-null, so the isEmpty checks below need no null
     * guard, and the default instance has an empty dns.
     */
    private GetPayload() {
        dns_ = "";
    }

    /**
     * Field number written on the wire. Combined with wire type 2 for strings it gives the tag 10
     * that the stream merge matches.
     */
    public static final int DNS_FIELD_NUMBER = 1;
    private String dns_;
    /**
     * <code>string dns = 1;</code>
     * @return The dns.
     */
    @Override
    public String getDns() {
        return dns_;
    }
    /**
     * <code>string dns = 1;</code>
     * @return The bytes for dns.
     */
    @Override
    public com.google.protobuf.ByteString
    getDnsBytes() {
        // Encodes dns_ as UTF-8 on every call instead of keeping a byte form.
        return com.google.protobuf.ByteString.copyFromUtf8(dns_);
    }
    /**
     * <code>string dns = 1;</code>
     * @param value The dns to set.
     */
    private void setDns(
            String value) {
        // A null value throws NullPointerException. An empty string is allowed and means the field
        // is left off the wire.
        Objects.requireNonNull(value);

        dns_ = value;
    }
    /**
     * <code>string dns = 1;</code>
     */
    private void clearDns() {

        // Resets to the default instance's value, the empty string from the constructor, so
        // writeTo stops emitting the field.
        dns_ = getDefaultInstance().getDns();
    }
    /**
     * <code>string dns = 1;</code>
     * @param value The bytes for dns to set.
     */
    private void setDnsBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Invalid UTF-8 throws IllegalArgumentException, so dns_ only takes bytes that decode to
        // text.
        AbstractMessageLite.checkByteStringIsUtf8(value);

        dns_ = value.toStringUtf8();
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed. The first call computes and stores the size for
        // later calls. Example: dns "abc" costs 1 tag byte + 1 length byte + 3 data bytes = 5.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!dns_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getDns());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty dns writes nothing, and parsing such output yields "" again.
        if (!dns_.isEmpty()) {
            output.writeString(1, getDns());
        }
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the template to the base helper, which
     * fills a fresh instance through the MERGE_FROM_STREAM case.
     */
    public static GetPayload parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static GetPayload parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetPayload parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static GetPayload parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetPayload parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static GetPayload parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static GetPayload parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetPayload parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetPayload parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static GetPayload parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from a builder over the default instance. The overload below then merges the
     * prototype's fields on top.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetPayload prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps one GetPayload instance. Getters read it directly, and setters copy it before changing
     * it.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    GetPayload, Builder> implements
            GetPayloadOrBuilder {
        // Construct using com.fennenex.palcomp3.backend.protobuf.letras.artist.GetPayload.newBuilder()
        private Builder() {
            // Wraps the shared default instance at first. The first setter's copyOnWrite swaps in
            // a mutable copy, so the default is never changed.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string dns = 1;</code>
         * @return The dns.
         */
        @Override
        public String getDns() {
            return instance.getDns();
        }
        /**
         * <code>string dns = 1;</code>
         * @return The bytes for dns.
         */
        @Override
        public com.google.protobuf.ByteString
        getDnsBytes() {
            return instance.getDnsBytes();
        }
        /**
         * <code>string dns = 1;</code>
         * @param value The dns to set.
         * @return This builder for chaining.
         */
        public Builder setDns(
                String value) {
            // Calling copyOnWrite before writing keeps a message built earlier from this builder
            // unaffected.
            copyOnWrite();
            instance.setDns(value);
            return this;
        }
        /**
         * <code>string dns = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearDns() {
            copyOnWrite();
            instance.clearDns();
            return this;
        }
        /**
         * <code>string dns = 1;</code>
         * @param value The bytes for dns to set.
         * @return This builder for chaining.
         */
        public Builder setDnsBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDnsBytes(value);
            return this;
        }
    }
    /**
     * The base class calls this single dispatch point to create instances and builders, merge,
     * parse and look up the parser. Cases that break fall through to return DEFAULT_INSTANCE.
     */
    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetPayload();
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
                GetPayload other = (GetPayload) arg1;
                // The visitor receives presence flags, where present means non-empty, and returns
                // the string to keep.
                dns_ = visitor.visitString(!dns_.isEmpty(), dns_, !other.dns_.isEmpty(), other.dns_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag and value pairs until readTag returns 0 at the end of input or a skip
                // ends the loop. Tag 10 is (1 << 3) | 2: field 1 with the length-delimited wire
                // type. If field 1 appears twice, the last value wins.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // field 1 (dns), length-delimited
                            if (tag == 10) {
                                // Invalid UTF-8 throws InvalidProtocolBufferException, which the
                                // catch below handles.
                                dns_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // Any other tag is passed to input.skipField, and the loop stops when that
                            // returns false.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The error goes out inside a RuntimeException with this partly filled
                        // message attached, so a caller that unwraps it can see the fields read
                        // before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O error is first turned into an
                        // InvalidProtocolBufferException, keeping only its message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is read without a lock, and only when it is null
                // is the class locked and PARSER checked again, so one parser is created and
                // stored.
                com.google.protobuf.Parser<GetPayload> parser = PARSER;
                if (parser == null) {
                    synchronized (GetPayload.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<GetPayload>(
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
        // Reached by the MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE cases.
        return DEFAULT_INSTANCE;
    }


    private static final GetPayload DEFAULT_INSTANCE;
    static {
        // Created once when the class initializes and frozen before anything else uses it.
        // newBuilder, the parse methods and the Builder constructor all depend on it being set.
        GetPayload defaultInstance = new GetPayload();
        DEFAULT_INSTANCE = defaultInstance;
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Declared volatile so a parser stored by one thread is seen fully built by other threads.
     */
    private static volatile com.google.protobuf.Parser<GetPayload> PARSER;

    /**
     * Calls getParserForType, which asks dynamicMethod for GET_PARSER, so every call returns the
     * same lazily built parser.
     */
    public static com.google.protobuf.Parser<GetPayload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
