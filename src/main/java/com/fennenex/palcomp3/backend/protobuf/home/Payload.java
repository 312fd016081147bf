/*
 * Holds a message with three text fields (genre, city and state) and converts it to and from the
 * protocol buffers wire format through the lite runtime. Values are set through the nested
 * Builder, which forwards to the message's private setters. Parsing starts from DEFAULT_INSTANCE,
 * and the library calls dynamicMethod to get a blank instance and fill it from the stream. An
 * empty string means a field is absent: it is not written, adds no size and counts as unset in a
 * merge. writeTo and getSerializedSize must skip exactly the same fields, or the computed length
 * will not match the bytes written.
 */
package com.fennenex.palcomp3.backend.protobuf.home;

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
     * Field numbers 1, 2 and 3 are the numbers passed to writeString and computeStringSize and
     * encoded in the tags 10, 18 and 26 that the parse loop matches, so changing one means
     * changing all of those places.
     */
    public static final int CITY_FIELD_NUMBER = 2;
    /**
     * Shared empty message, frozen in the static block; the clear methods copy their empty values
     * from it, and every parse and new builder starts from it.
     */
    private static final Payload DEFAULT_INSTANCE = new Payload();
    public static final int GENRE_FIELD_NUMBER = 1;
    /**
     * Created at most once, lazily under the class lock in GET_PARSER; volatile so that a thread
     * seeing it non-null also sees a fully built parser.
     */
    private static volatile Parser<Payload> PARSER = null;
    public static final int STATE_FIELD_NUMBER = 3;
    private String city_ = "";
    private String genre_ = "";
    private String state_ = "";

    /**
     * Each setter or clear first calls copyOnWrite(), which gives the builder its own copy of the
     * instance, so messages already returned by build() keep their values; getters read the
     * builder's current copy.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Payload, Builder> implements PayloadOrBuilder {
        private Builder() {
            super(Payload.DEFAULT_INSTANCE);
        }

        public Builder clearCity() {
            copyOnWrite();
            ((Payload) this.instance).clearCity();
            return this;
        }

        public Builder clearGenre() {
            copyOnWrite();
            ((Payload) this.instance).clearGenre();
            return this;
        }

        public Builder clearState() {
            copyOnWrite();
            ((Payload) this.instance).clearState();
            return this;
        }

        public String getCity() {
            return ((Payload) this.instance).getCity();
        }

        public com.google.protobuf.ByteString getCityBytes() {
            return ((Payload) this.instance).getCityBytes();
        }

        public String getGenre() {
            return ((Payload) this.instance).getGenre();
        }

        public com.google.protobuf.ByteString getGenreBytes() {
            return ((Payload) this.instance).getGenreBytes();
        }

        public String getState() {
            return ((Payload) this.instance).getState();
        }

        public com.google.protobuf.ByteString getStateBytes() {
            return ((Payload) this.instance).getStateBytes();
        }

        public Builder setCity(String value) {
            copyOnWrite();
            ((Payload) this.instance).setCity(value);
            return this;
        }

        public Builder setCityBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setCityBytes(value);
            return this;
        }

        public Builder setGenre(String value) {
            copyOnWrite();
            ((Payload) this.instance).setGenre(value);
            return this;
        }

        public Builder setGenreBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setGenreBytes(value);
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

    static {
        // Freezes the shared default so that no later merge or parse can alter the values every
        // other instance resets to.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private, so instances come only from DEFAULT_INSTANCE and from NEW_MUTABLE_INSTANCE in
     * dynamicMethod.
     */
    private Payload() {
    }

    private void clearCity() {
        // Resets to the default instance's value, which is the empty string, so the field is then
        // left out of the encoded output.
        this.city_ = getDefaultInstance().getCity();
    }

    private void clearGenre() {
        this.genre_ = getDefaultInstance().getGenre();
    }

    private void clearState() {
        this.state_ = getDefaultInstance().getState();
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Payload prototype) {
        // Starts from an empty builder and merges the prototype in, taking each of its non-empty
        // fields.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Payload parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream.
        return (Payload) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Payload) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(InputStream input) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Payload) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Payload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCity(String value) {
        // Null is rejected with NullPointerException; an empty string is accepted and has the same
        // effect as clearing the field.
        if (value != null) {
            this.city_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCityBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            // Throws IllegalArgumentException for bytes that are not valid UTF-8, before the field
            // is assigned, so the old value stays in place.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.city_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setGenre(String value) {
        if (value != null) {
            this.genre_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setGenreBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.genre_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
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

    /**
     * Single entry point the lite runtime uses to create instances, builders and parsers and to
     * merge and parse. Cases that break out of the switch return DEFAULT_INSTANCE at the end, and
     * any other request throws UnsupportedOperationException.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                // Each visitString call gets whether each side is non-empty, which is the only
                // notion of presence these fields have, so a merge does not replace a value with
                // an empty string from the other message.
                this.genre_ = visitor.visitString(!this.genre_.isEmpty(), this.genre_, !other.genre_.isEmpty(), other.genre_);
                this.city_ = visitor.visitString(!this.city_.isEmpty(), this.city_, !other.city_.isEmpty(), other.city_);
                this.state_ = visitor.visitString(!this.state_.isEmpty(), this.state_, !other.state_.isEmpty(), other.state_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags: 10 = genre, 18 = city, 26 = state; 0 marks the end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field number 1 shifted left three bits plus wire type 2
                            // (length-delimited); if a field appears twice in the input, the later
                            // value replaces the earlier one.
                            this.genre_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.city_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.state_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // Reached only when skipField returns false on an end-group tag; other
                            // unknown fields are skipped and the loop goes on, so input carrying
                            // extra fields still parses.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Attaches the partly filled message to the exception and wraps it
                        // unchecked, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        // Other I/O failures become InvalidProtocolBufferException the same way,
                        // keeping only the original message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Payload.class) {
                        // Checked again under the lock so that two threads racing past the first
                        // check still create only one parser.
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public String getCity() {
        return this.city_;
    }

    public com.google.protobuf.ByteString getCityBytes() {
        // Encodes the string into a new UTF-8 ByteString on every call; nothing is cached.
        return com.google.protobuf.ByteString.copyFromUtf8(this.city_);
    }

    public String getGenre() {
        return this.genre_;
    }

    public com.google.protobuf.ByteString getGenreBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.genre_);
    }

    public int getSerializedSize() {
        // -1 means not computed yet; the cached size stays correct because changes go through a
        // builder's own copy rather than this instance.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.genre_.isEmpty()) {
            // computeStringSize counts the tag byte, the varint length and the UTF-8 bytes; for
            // example, genre "rock" gives 1 + 1 + 4 = 6, and multi-byte characters count by bytes,
            // not chars.
            size = 0 + CodedOutputStream.computeStringSize(1, getGenre());
        }
        if (!this.city_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getCity());
        }
        if (!this.state_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getState());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public String getState() {
        return this.state_;
    }

    public com.google.protobuf.ByteString getStateBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.state_);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order and empty ones are skipped, matching
        // getSerializedSize exactly; an all-empty message writes no bytes.
        if (!this.genre_.isEmpty()) {
            output.writeString(1, getGenre());
        }
        if (!this.city_.isEmpty()) {
            output.writeString(2, getCity());
        }
        if (!this.state_.isEmpty()) {
            output.writeString(3, getState());
        }
    }
}
