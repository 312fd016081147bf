/*
 * Holds a request payload with one string field, slug, as field 1, and converts it to and from the
 * protocol buffer wire format through the lite runtime. Callers build values with the nested
 * Builder, whose methods copy the wrapped instance before calling the private mutators, so changes
 * made through a builder do not reach a message it has already built. The static parseFrom and
 * parseDelimitedFrom methods hand DEFAULT_INSTANCE to the base class, which calls dynamicMethod to
 * create instances, merge from streams and fetch the lazily created parser. Serialization writes
 * the slug only when it is non-empty, and getSerializedSize caches its result in
 * memoizedSerializedSize.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class GetPayload extends GeneratedMessageLite<GetPayload, GetPayload.Builder> implements GetPayloadOrBuilder {
    /**
     * Shared empty message, made immutable in the static block; it is the template for
     * getDefaultInstance, newBuilder and every parse entry point, and supplies clearSlug's reset
     * value.
     */
    private static final GetPayload DEFAULT_INSTANCE;
    /**
     * Created on the first GET_PARSER request under a lock on the class; volatile lets the
     * unlocked null check in dynamicMethod see a fully published parser.
     */
    private static volatile Parser<GetPayload> PARSER = null;
    public static final int SLUG_FIELD_NUMBER = 1;
    /**
     * Never null: it starts empty and the setters reject null; an empty slug counts as unset when
     * writing and sizing.
     */
    private String slug_ = "";

    /**
     * Wraps a mutable GetPayload in this.instance; each setter or clear calls copyOnWrite first so
     * a message already returned from build is not changed by later calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GetPayload, Builder> implements GetPayloadOrBuilder {
        private Builder() {
            super(GetPayload.DEFAULT_INSTANCE);
        }

        public Builder clearSlug() {
            copyOnWrite();
            ((GetPayload) this.instance).clearSlug();
            return this;
        }

        public String getSlug() {
            return ((GetPayload) this.instance).getSlug();
        }

        public com.google.protobuf.ByteString getSlugBytes() {
            return ((GetPayload) this.instance).getSlugBytes();
        }

        public Builder setSlug(String value) {
            copyOnWrite();
            ((GetPayload) this.instance).setSlug(value);
            return this;
        }

        public Builder setSlugBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((GetPayload) this.instance).setSlugBytes(value);
            return this;
        }
    }

    static {
        GetPayload defaultInstance = new GetPayload();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezes the default instance before any builder or parser uses it as a template.
        defaultInstance.makeImmutable();
    }

    private GetPayload() {
    }

    private void clearSlug() {
        // Resets to the default instance's empty slug, so the field is left out on the next write.
        this.slug_ = getDefaultInstance().getSlug();
    }

    public static GetPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Starts from the empty default instance, so every field begins unset.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static GetPayload parseDelimitedFrom(InputStream input) throws IOException {
        return (GetPayload) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPayload parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<GetPayload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setSlug(String value) {
        // Null is rejected because getSlug, VISIT, writeTo and getSerializedSize all call methods
        // on slug_ without checking.
        if (value == null) {
            throw new NullPointerException();
        }
        this.slug_ = value;
    }

    private void setSlugBytes(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before decoding, so getSlugBytes gives back the same bytes
        // that were set.
        checkByteStringIsUtf8(value);
        this.slug_ = value.toStringUtf8();
    }

    /**
     * Dispatcher the GeneratedMessageLite base calls for creation, builder, merge, parse and
     * parser requests; what arg0 and arg1 hold depends on method.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        GeneratedMessageLite.Visitor visitor;
        GetPayload other;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetPayload();
            case IS_INITIALIZED:
                // Returns the non-null default instance whatever the fields hold.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no nested messages or lists to freeze, so this case does no work.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                visitor = (GeneratedMessageLite.Visitor) arg0;
                other = (GetPayload) arg1;
                // Each side counts as set only when its slug is non-empty; when merging, this "a"
                // with other "" keeps "a", while other "b" gives "b".
                this.slug_ = visitor.visitString(!this.slug_.isEmpty(), this.slug_, !other.slug_.isEmpty(), other.slug_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                // This message declares no extensions, so the registry is never consulted below.
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until readTag returns 0 at the end of input.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 is field 1 with wire type 2, that is (1 << 3) | 2. Any other
                            // non-zero tag goes to input.skipField, and a false result leaves the loop.
                            if (tag != 10) {
                                if (!input.skipField(tag)) {
                                    break;
                                }
                            } else {
                                // A later occurrence of field 1 overwrites an earlier one, so the
                                // last value read wins.
                                this.slug_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions;
                        // setUnfinishedMessage attaches this partly filled message to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain IO failures are turned into InvalidProtocolBufferException first,
                        // so callers get one exception type that carries the partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Breaks to the final return of DEFAULT_INSTANCE, the same return
                // MERGE_FROM_STREAM reaches.
                break;
            case GET_PARSER:
                // Double-checked locking: the outer test skips the lock once a parser exists, and
                // the inner test stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (GetPayload.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not listed above is unsupported.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; later calls return the cached value as is, so slug_
        // must not change after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.slug_.isEmpty()) {
            // Example: slug "ab" costs one tag byte, one length byte and two data bytes, so size
            // is 4.
            size = 0 + CodedOutputStream.computeStringSize(1, getSlug());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public String getSlug() {
        return this.slug_;
    }

    public com.google.protobuf.ByteString getSlugBytes() {
        // Encodes a new ByteString on each call instead of keeping the bytes.
        return com.google.protobuf.ByteString.copyFromUtf8(this.slug_);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Uses the same non-empty test as getSerializedSize, so the bytes written match the
        // reported size.
        if (!this.slug_.isEmpty()) {
            output.writeString(1, getSlug());
        }
    }

    public static Builder newBuilder(GetPayload prototype) {
        // mergeFrom follows the VISIT rules, so an empty prototype slug leaves the builder's slug
        // empty.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static GetPayload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPayload) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetPayload parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Throws InvalidProtocolBufferException on malformed bytes or on field 1 content that is
        // not valid UTF-8.
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetPayload parseFrom(InputStream input) throws IOException {
        // Reads the stream to its end as one message; parseDelimitedFrom reads a single
        // length-prefixed message instead.
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPayload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetPayload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPayload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
