/*
 * Holds a single 64-bit id as a protobuf-lite message and converts it to and from the wire format.
 * Callers change values only through the nested Builder, which calls copyOnWrite and then forwards
 * to the message's private setters. The static parse methods pass DEFAULT_INSTANCE to the library,
 * which calls back into dynamicMethod to create a mutable instance, fill it from the stream and
 * fetch the shared parser. writeTo and getSerializedSize both leave out a zero id, so an empty
 * message serializes to zero bytes.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class GetPayload extends GeneratedMessageLite<com.fennenex.palcomp3.backend.protobuf.playlist.GetPayload, com.fennenex.palcomp3.backend.protobuf.playlist.GetPayload.Builder> implements com.fennenex.palcomp3.backend.protobuf.playlist.GetPayloadOrBuilder {
    /**
     * Shared empty message, frozen in the static block. Builders start from it, every parse method
     * passes it to the library, and GET_DEFAULT_INSTANCE returns it.
     */
    private static final com.fennenex.palcomp3.backend.protobuf.playlist.GetPayload DEFAULT_INSTANCE = new com.fennenex.palcomp3.backend.protobuf.playlist.GetPayload();
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Created lazily on the first GET_PARSER request. It is volatile so that the double-checked
     * locking in dynamicMethod hands other threads a fully built parser.
     */
    private static volatile Parser<com.fennenex.palcomp3.backend.protobuf.playlist.GetPayload> PARSER = null;
    /**
     * Zero means unset here: a zero id is not written, not counted in the size, and a merge treats
     * it as absent.
     */
    private long id_;

    /**
     * copyOnWrite runs before every change, so a message already returned by build() is not
     * altered by later setter calls. Each setter returns this, so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<com.fennenex.palcomp3.backend.protobuf.playlist.GetPayload, Builder> implements com.fennenex.palcomp3.backend.protobuf.playlist.GetPayloadOrBuilder {
        private Builder() {
            // Starts from the empty default, so a fresh builder reports id 0.
            super(GetPayload.DEFAULT_INSTANCE);
        }

        public long getId() {
            return ((GetPayload) this.instance).getId();
        }

        public Builder setId(long value) {
            copyOnWrite();
            ((GetPayload) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((GetPayload) this.instance).clearId();
            return this;
        }
    }

    static {
        // Frozen at class load, so the shared default cannot be changed through a builder or a
        // merge.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private GetPayload() {
    }

    public long getId() {
        return this.id_;
    }

    private void setId(long value) {
        this.id_ = value;
    }

    private void clearId() {
        this.id_ = 0;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Leaving out zero keeps proto3 default semantics, since a reader that finds no field 1
        // gets id 0 anyway.
        if (this.id_ != 0) {
            output.writeInt64(1, this.id_);
        }
    }

    public int getSerializedSize() {
        // A value of -1 marks the size as not yet computed; after the first call, the cached value
        // is returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // This must use the same condition as writeTo, because callers size output buffers from
        // this result.
        if (this.id_ != 0) {
            // Example: id 150 costs 1 tag byte plus a 2-byte varint, 3 bytes in all. Any negative
            // id takes a 10-byte varint, 11 bytes in all.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.id_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload hands DEFAULT_INSTANCE to the library, which
     * then reaches the NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM cases of dynamicMethod. The
     * delimited forms first read a varint length prefix.
     */
    public static GetPayload parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetPayload parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetPayload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetPayload parseFrom(InputStream input) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPayload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetPayload parseDelimitedFrom(InputStream input) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPayload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetPayload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetPayload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (GetPayload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetPayload prototype) {
        // Copies the prototype by merging it into an empty builder. Because zero counts as absent,
        // a prototype with id 0 leaves the builder at 0 as well.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * The single dispatch point the lite runtime calls for each lifecycle step; arg0 and arg1 mean
     * different things in each case.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetPayload();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized test skips the lock once the parser
                // exists, and the inner test stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (GetPayload.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GetPayload other = (GetPayload) arg1;
                // Presence flags come from the values themselves. With a merging visitor, this.id_
                // 5 and other.id_ 0 keeps 5, while other.id_ 7 replaces it with 7.
                this.id_ = visitor.visitLong(this.id_ != 0, this.id_, other.id_ != 0, other.id_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.id_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in RuntimeException because dynamicMethod declares no checked
                        // exceptions; the partly filled message is attached to the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so the cause is always of that one type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case NEW_BUILDER:
                return new Builder();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
