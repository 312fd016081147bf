/*
 * Defines an immutable protobuf-lite message carrying two strings, dns as field 1 and url as field
 * 2, both checked as UTF-8 when set from bytes or parsed. The nested Builder collects the values
 * through copy-on-write and the message's private setters, and the GeneratedMessageLite runtime
 * calls dynamicMethod to create instances, merge them and parse them from a coded stream. Empty
 * strings count as absent, so getSerializedSize and writeTo skip them and a payload with both
 * strings empty serializes to no bytes. The immutable default instance made in the static block is
 * the starting point for builders and parsers.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class GetPayload extends GeneratedMessageLite<GetPayload, GetPayload.Builder> implements GetPayloadOrBuilder {
    private static final GetPayload DEFAULT_INSTANCE;
    /**
     * With the length-delimited wire type 2, these field numbers give the tags 10 for dns and 18
     * for url used by the parse loop.
     */
    public static final int DNS_FIELD_NUMBER = 1;
    /**
     * Created lazily under a lock in the GET_PARSER branch; volatile so a thread that skips the
     * lock still sees a fully built parser.
     */
    private static volatile Parser<GetPayload> PARSER = null;
    public static final int URL_FIELD_NUMBER = 2;
    /**
     * Empty is both the initial value and the proto3 default, so an unset string and one set to
     * empty cannot be told apart.
     */
    private String dns_ = "";
    private String url_ = "";

    private GetPayload() {
    }

    /**
     * Restores the default instance's value, which the field initializer leaves empty, after which
     * writeTo omits field 1.
     */
    private void clearDns() {
        this.dns_ = getDefaultInstance().getDns();
    }

    private void clearUrl() {
        this.url_ = getDefaultInstance().getUrl();
    }

    public static GetPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts from the immutable default, so both strings begin empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix before the message, so several payloads can follow one another
     * on one stream.
     */
    public static GetPayload parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<GetPayload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The private setters are reached through Builder after copyOnWrite; null is rejected, while
     * an empty string is accepted and makes writeTo skip the field.
     */
    private void setDns(String dns) {
        if (dns == null) {
            throw new NullPointerException();
        }
        this.dns_ = dns;
    }

    /**
     * Bytes that are not valid UTF-8 cause an exception before dns_ changes; setUrlBytes applies
     * the same check to url_.
     */
    private void setDnsBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.dns_ = value.toStringUtf8();
    }

    private void setUrl(String url) {
        if (url == null) {
            throw new NullPointerException();
        }
        this.url_ = url;
    }

    private void setUrlBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.url_ = value.toStringUtf8();
    }

    // Dispatches the operations the protobuf runtime requests from a generated message.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        // Set when the parse loop reaches the end of input or an end-group tag.
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GetPayload();
            // Returning a non-null value reports the message as initialized without checking
            // either string.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Strings need no freezing, so nothing is done before returning null.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Used for merging: each string of this and the other message is handed to the visitor
            // with a flag saying whether it is non-empty.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                GetPayload other = (GetPayload) secondArg;
                // For example, with this dns_ empty and other dns_ set, the flags are false and
                // true, letting the visitor tell that only the other side set it.
                this.dns_ = visitor.visitString(!this.dns_.isEmpty(), this.dns_, !other.dns_.isEmpty(), other.dns_);
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) secondArg;
                // Reads fields until the end of input or a tag that cannot be skipped.
                while (!done) {
                    try {
                        try {
                            // Field numbers start at 1, so no real field has tag 0, and readTag
                            // uses it to signal that the input is exhausted.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // Tag 10 is field 1, length-delimited (1 << 3 | 2); the read
                                // rejects bytes that are not valid UTF-8.
                                this.dns_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                // Tag 18 is field 2 (2 << 3 | 2). A repeated occurrence of either
                                // field overwrites the earlier value, so the last one in the input
                                // wins.
                                this.url_ = input.readStringRequireUtf8();
                            } else if (!input.skipField(tag)) {
                                // skipField discards unknown fields so input carrying extra fields
                                // still parses; it returns false on an end-group tag, which also
                                // ends this message.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled payload is attached, then the exception is wrapped
                            // unchecked because dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O failures become a protocol buffer exception first, so
                            // callers see a single exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Parsing fills this instance in place; the branch then reaches the final return
                // of DEFAULT_INSTANCE.
                break;
            // Falls through to the final return of DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the outer check avoids the lock after the first call,
                // and the inner one stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (GetPayload.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not handled above is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getDns() {
        return this.dns_;
    }

    @Override
    public ByteString getDnsBytes() {
        // Encodes the string on each call, returning a new ByteString every time.
        return ByteString.copyFromUtf8(this.dns_);
    }

    @Override
    public int getSerializedSize() {
        int cachedSize = this.memoizedSerializedSize;
        // -1 marks a size not yet computed; any other value is returned without rescanning the
        // strings.
        if (cachedSize != -1) {
            return cachedSize;
        }
        // Each non-empty string adds a tag byte, a varint length and its UTF-8 bytes: dns "a.b"
        // adds 1 + 1 + 3 = 5 and url "x" adds 3, for 8 in total.
        int size = !this.dns_.isEmpty() ? CodedOutputStream.computeStringSize(1, getDns()) + 0 : 0;
        if (!this.url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getUrl());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public String getUrl() {
        return this.url_;
    }

    @Override
    public ByteString getUrlBytes() {
        return ByteString.copyFromUtf8(this.url_);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Same presence tests and field order as getSerializedSize, so the bytes written match the
        // size reported there.
        if (!this.dns_.isEmpty()) {
            codedOutputStream.writeString(1, getDns());
        }
        if (!this.url_.isEmpty()) {
            codedOutputStream.writeString(2, getUrl());
        }
    }

    /**
     * Mutable front for GetPayload: each mutator calls copyOnWrite so a payload already returned
     * from build() is left unchanged, then runs the private setter on the builder's own instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GetPayload, Builder> implements GetPayloadOrBuilder {
        public Builder clearDns() {
            copyOnWrite();
            ((GetPayload) this.instance).clearDns();
            return this;
        }

        public Builder clearUrl() {
            copyOnWrite();
            ((GetPayload) this.instance).clearUrl();
            return this;
        }

        @Override
        public String getDns() {
            return this.instance.getDns();
        }

        @Override
        public ByteString getDnsBytes() {
            return this.instance.getDnsBytes();
        }

        @Override
        public String getUrl() {
            return this.instance.getUrl();
        }

        @Override
        public ByteString getUrlBytes() {
            return this.instance.getUrlBytes();
        }

        public Builder setDns(String dns) {
            copyOnWrite();
            ((GetPayload) this.instance).setDns(dns);
            return this;
        }

        public Builder setDnsBytes(ByteString value) {
            copyOnWrite();
            ((GetPayload) this.instance).setDnsBytes(value);
            return this;
        }

        public Builder setUrl(String url) {
            copyOnWrite();
            ((GetPayload) this.instance).setUrl(url);
            return this;
        }

        public Builder setUrlBytes(ByteString value) {
            copyOnWrite();
            ((GetPayload) this.instance).setUrlBytes(value);
            return this;
        }

        /**
         * Private, so builders are created only inside GetPayload, by newBuilder or by the
         * runtime's NEW_BUILDER request.
         */
        private Builder() {
            super(GetPayload.DEFAULT_INSTANCE);
        }
    }

    static {
        // Runs before any builder or parser can be made, since both start from this instance;
        // makeImmutable freezes it for sharing.
        GetPayload getPayload = new GetPayload();
        DEFAULT_INSTANCE = getPayload;
        getPayload.makeImmutable();
    }

    /**
     * Copies the prototype's non-empty strings onto a fresh builder; the prototype itself is not
     * changed.
     */
    public static Builder newBuilder(GetPayload prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static GetPayload parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static GetPayload parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * The byte-array, stream and coded-stream overloads all hand the default instance to the
     * runtime as the template for the parsed payload.
     */
    public static GetPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetPayload parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetPayload parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static GetPayload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPayload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
