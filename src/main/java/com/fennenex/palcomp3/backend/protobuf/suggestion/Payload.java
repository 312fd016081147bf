/*
 * Holds two strings, genre under field 1 and cluster under field 2, as a protobuf lite message. An
 * empty string is the default and counts as unset, so it is neither written nor counted in the
 * size. Changes go through Builder, which calls copyOnWrite before reaching the private setters.
 * Parsing runs through the MERGE_FROM_STREAM case of dynamicMethod. Builders and parsers all start
 * from the frozen DEFAULT_INSTANCE.
 */
package com.fennenex.palcomp3.backend.protobuf.suggestion;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Payload extends
        GeneratedMessageLite<Payload, Payload.Builder> implements
        PayloadOrBuilder {
    /**
     * Created with both fields empty at class initialization. It is shared by every builder and
     * parser, so it must never be changed.
     */
    private static final Payload DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Payload();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final int GENRE_FIELD_NUMBER = 1;

    public static final int CLUSTER_FIELD_NUMBER = 2;

    /**
     * Stays empty until set; while empty, the field is left off the wire.
     */
    private String genre_ = "";

    private String cluster_ = "";

    private Payload() {
    }

    private void clearCluster() {

        // Resets the field to the default instance's value, so writeTo drops the field again.
        cluster_ = getDefaultInstance().getCluster();
    }

    private void clearGenre() {

        genre_ = getDefaultInstance().getGenre();
    }

    /**
     * @return the defaultInstance
     */
    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Payload.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Payload parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Payload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCluster(
            String value) {
        // Calling getClass on null throws NullPointerException before the field is assigned.
        value.getClass();

        cluster_ = value;
    }

    private void setClusterBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Rejects bytes that are not valid UTF-8 before anything is assigned, so the field only
        // ever holds decodable text.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        cluster_ = value.toStringUtf8();
    }

    private void setGenre(
            String value) {
        value.getClass();

        // Stores the caller's String as given; Strings are immutable, so sharing the object is
        // harmless.
        genre_ = value;
    }

    private void setGenreBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(value);
        genre_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Payload();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze, because both fields are immutable Strings.
                return null;
            }
            case NEW_BUILDER: {
                return new Payload.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                // Each value is passed with a flag that is true when it is non-empty, so the
                // visitor treats an empty string as unset.
                genre_ = visitor.visitString(!genre_.isEmpty(), genre_,
                        !other.genre_.isEmpty(), other.genre_);
                cluster_ = visitor.visitString(!cluster_.isEmpty(), cluster_,
                        !other.cluster_.isEmpty(), other.cluster_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Reads tags until readTag returns 0 at the end of input, or until
                        // skipField reports an end-group tag.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2. If genre appears twice, the
                            // later value overwrites the earlier one.
                            case 10: {
                                // Invalid UTF-8 makes this read throw
                                // InvalidProtocolBufferException, which is wrapped below.
                                String s = input.readStringRequireUtf8();

                                genre_ = s;
                                break;
                            }
                            // Tag 18 is field 2 shifted left by 3 and combined with wire type 2,
                            // so it carries the cluster string.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                cluster_ = s;
                                break;
                            }
                            default: {
                                // Unknown tags are skipped and their data is not kept.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The error is wrapped unchecked, with the partly parsed message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O error is converted into an InvalidProtocolBufferException
                        // that carries the same message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After the loop, control falls into this case. The parsed values stay in this
                // instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so concurrent first calls still
                // share a single parser.
                Parser<Payload> parser = PARSER;
                if (parser == null) {
                    synchronized (Payload.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Payload>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Any operation not listed above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public String getCluster() {
        return cluster_;
    }

    @Override
    public com.google.protobuf.ByteString
    getClusterBytes() {
        // Encodes the string again on every call, returning a new ByteString each time.
        return com.google.protobuf.ByteString
                .copyFromUtf8(cluster_);
    }

    @Override
    public String getGenre() {
        return genre_;
    }

    @Override
    public com.google.protobuf.ByteString
    getGenreBytes() {
        return com.google.protobuf.ByteString
                .copyFromUtf8(genre_);
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed. The cached value stays valid because a built
        // message does not change.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!genre_.isEmpty()) {
            // For example, genre "rock" costs 1 tag byte, 1 length byte and 4 data bytes, 6 in
            // total; an empty genre adds 0.
            size += CodedOutputStream.computeStringSize(1, getGenre());
        }
        if (!cluster_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getCluster());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // The same emptiness checks as in getSerializedSize, so the bytes written match the size
        // reported.
        if (!genre_.isEmpty()) {
            output.writeString(1, getGenre());
        }
        if (!cluster_.isEmpty()) {
            output.writeString(2, getCluster());
        }
    }

    /**
     * Created lazily by GET_PARSER; it is volatile so that other threads see a fully built parser.
     */
    private static volatile Parser<Payload> PARSER;

    public static Payload.Builder newBuilder(Payload prototype) {
        // Starts from empty fields and merges the prototype in, so the builder begins with the
        // prototype's non-empty values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Payload parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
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
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Each setter and clear method calls copyOnWrite before delegating, so messages already
     * returned by build() are not changed.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<Payload, Payload.Builder> implements
            PayloadOrBuilder {
        private Builder() {
            // The builder's instance starts as the frozen default; copyOnWrite replaces it before
            // the first write.
            super(DEFAULT_INSTANCE);
        }

        public Builder clearCluster() {
            // copyOnWrite has to run first, or the clear would act on the shared default or a
            // built message.
            copyOnWrite();
            instance.clearCluster();
            return this;
        }

        public Builder clearGenre() {
            copyOnWrite();
            instance.clearGenre();
            return this;
        }

        @Override
        public String getCluster() {
            return instance.getCluster();
        }

        @Override
        public com.google.protobuf.ByteString
        getClusterBytes() {
            // Delegates to the instance, so each call encodes the current cluster value again.
            return instance.getClusterBytes();
        }

        @Override
        public String getGenre() {
            return instance.getGenre();
        }

        @Override
        public com.google.protobuf.ByteString
        getGenreBytes() {
            return instance.getGenreBytes();
        }

        public Builder setCluster(
                String value) {
            copyOnWrite();
            instance.setCluster(value);
            return this;
        }

        public Builder setClusterBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setClusterBytes(value);
            return this;
        }

        public Builder setGenre(
                String value) {
            copyOnWrite();
            // A null value throws inside the instance's setter, after copyOnWrite has already run.
            instance.setGenre(value);
            return this;
        }

        public Builder setGenreBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws inside the instance's setter, and the previous genre value is
            // kept.
            instance.setGenreBytes(value);
            return this;
        }
    }
}
