/*
 * Holds one genre record, a text name and a 64-bit count, as a protocol-buffers lite message and
 * converts it to and from bytes. Callers cannot change a message directly because the setters are
 * private. Changes go through Builder, which copies its working instance before each edit. Sizing
 * and writing skip any field left at its default, an empty name or a zero count. Parsing reads
 * field 1 as the name and field 2 as the count. Every static parse method and the parser start
 * from one shared default instance, which is frozen when the class loads.
 */
package com.fennenex.palcomp3.backend.protobuf.user;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Genre extends GeneratedMessageLite<Genre, Genre.Builder> implements GenreOrBuilder {
    public static final int COUNT_FIELD_NUMBER = 2;
    /**
     * Shared empty message that seeds every builder and parse call; the static block below makes
     * it immutable.
     */
    private static final Genre DEFAULT_INSTANCE = new Genre();
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Built lazily in dynamicMethod under a lock; volatile so other threads see a fully built
     * parser.
     */
    private static volatile Parser<Genre> PARSER;
    /**
     * The defaults 0 here and the empty string below count as unset, so they are never written,
     * and an absent field reads back as these values.
     */
    private long count_;
    private String name_ = "";

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each setter calls copyOnWrite first, so a message already returned by build is not changed
     * by later edits to the builder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Genre, Builder> implements GenreOrBuilder {
        private Builder() {
            super(Genre.DEFAULT_INSTANCE);
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((Genre) this.instance).setName(value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((Genre) this.instance).clearName();
            return this;
        }

        public String getName() {
            return ((Genre) this.instance).getName();
        }

        public ByteString getNameBytes() {
            return ((Genre) this.instance).getNameBytes();
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ((Genre) this.instance).setNameBytes(value);
            return this;
        }

        public long getCount() {
            return ((Genre) this.instance).getCount();
        }

        public Builder setCount(long value) {
            copyOnWrite();
            ((Genre) this.instance).setCount(value);
            return this;
        }

        public Builder clearCount() {
            copyOnWrite();
            ((Genre) this.instance).clearCount();
            return this;
        }
    }

    private Genre() {
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        // Encodes the name as UTF-8 on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.name_);
    }

    /**
     * Null is refused with NullPointerException; use clearName or the empty string to unset.
     */
    private void setName(String value) {
        if (value != null) {
            this.name_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearName() {
        // Resets to the default instance's name, which is the empty string.
        this.name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 before decoding, so name_ always holds
            // decoded text.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public long getCount() {
        return this.count_;
    }

    private void setCount(long value) {
        this.count_ = value;
    }

    private void clearCount() {
        this.count_ = 0;
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; once computed, it is stored and reused.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.name_.isEmpty()) {
            // Example: the name "rock" takes 1 tag byte, 1 length byte and 4 UTF-8 bytes, so 6.
            size = 0 + CodedOutputStream.computeStringSize(1, getName());
        }
        long count = this.count_;
        if (count != 0) {
            // Example: count 5 takes 1 tag byte and 1 varint byte, so 2, making 8 with the name
            // above; a negative count always takes 10 varint bytes plus the tag.
            size += CodedOutputStream.computeInt64Size(2, count);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Field order and skip rules match getSerializedSize, so the bytes written equal that
        // size.
        if (!this.name_.isEmpty()) {
            output.writeString(1, getName());
        }
        long count = this.count_;
        if (count != 0) {
            output.writeInt64(2, count);
        }
    }

    /**
     * Each parseFrom variant hands the library the default instance as a template and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static Genre parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Genre parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Genre parseFrom(InputStream input) throws IOException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Genre parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, so several messages can follow one another in one
     * stream.
     */
    public static Genre parseDelimitedFrom(InputStream input) throws IOException {
        return (Genre) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Genre parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Genre) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Genre parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Genre parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Genre parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Genre parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Genre prototype) {
        // Starts from an empty builder and merges in the fields that are set on the prototype.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Hook the library base class calls with a MethodToInvoke to create instances or builders,
     * visit fields, parse or fetch the parser.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Genre();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Genre otherGenre = (Genre) arg1;
                // For each field, passes whether it is set on this and the other message
                // (non-empty, non-zero), so the visitor can choose which value to keep.
                this.name_ = visitor.visitString(this.name_.isEmpty() ^ true, this.name_, otherGenre.name_.isEmpty() ^ true, otherGenre.name_);
                this.count_ = visitor.visitLong(this.count_ != 0, this.count_, otherGenre.count_ != 0, otherGenre.count_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                // Tag 0 ends the input; unknown fields are skipped until skipping fails.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.count_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped unchecked, with the partly filled message attached,
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
            // After the read loop, execution continues into this case and returns the default
            // instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: only the first caller builds the parser; later calls
                // skip the lock.
                if (PARSER == null) {
                    synchronized (Genre.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Genre getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Genre> parser() {
        // Returns the same lazily built parser as the GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
