/*
 * Holds an album query made of an artist string and a sort choice, and converts it to and from the
 * protobuf wire format. A Builder edits its own copy of the message through the private setters,
 * starting from the frozen shared DEFAULT_INSTANCE. The static parseFrom methods and parser() pass
 * bytes to the GeneratedMessageLite base, which calls back into dynamicMethod to create instances
 * and read fields. writeTo and getSerializedSize emit only fields that differ from their defaults.
 * PayloadOrBuilder lists the read methods that both the message and its Builder offer.
 */
package com.fennenex.palcomp3.backend.protobuf.album;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Payload extends GeneratedMessageLite<Payload, Payload.Builder> implements PayloadOrBuilder {
    public static final int ARTIST_FIELD_NUMBER = 1;
    private static final Payload DEFAULT_INSTANCE;
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked lock in
     * dynamicMethod hands other threads a fully built parser.
     */
    private static volatile Parser<Payload> PARSER = null;
    public static final int SORT_FIELD_NUMBER = 2;
    /**
     * Never null, because it starts empty and both setters reject null; an empty value counts as
     * unset and is left out of the encoding.
     */
    private String artist_ = "";
    /**
     * Raw enum number, kept as read even when SortOptions has no constant for it, so an unknown
     * value survives a parse and re-encode; 0 is CREATED_DESC and the default.
     */
    private int sort_;

    public static final class Builder extends GeneratedMessageLite.Builder<Payload, Builder> implements PayloadOrBuilder {
        private Builder() {
            // Every builder starts from the shared default; copyOnWrite in each setter copies the
            // instance before the first change, so the default itself is never altered.
            super(Payload.DEFAULT_INSTANCE);
        }

        @Override
        public String getArtist() {
            return this.instance.getArtist();
        }

        @Override
        public com.google.protobuf.ByteString getArtistBytes() {
            return this.instance.getArtistBytes();
        }

        public Builder setArtist(String value) {
            // copyOnWrite must run before the private setter; otherwise the change would land on
            // an instance that may be shared, such as the default.
            copyOnWrite();
            ((Payload) this.instance).setArtist(value);
            return this;
        }

        public Builder setArtistBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Payload) this.instance).setArtistBytes(value);
            return this;
        }

        public Builder clearArtist() {
            copyOnWrite();
            ((Payload) this.instance).clearArtist();
            return this;
        }

        @Override
        public int getSortValue() {
            return this.instance.getSortValue();
        }

        public Builder setSortValue(int value) {
            copyOnWrite();
            ((Payload) this.instance).setSortValue(value);
            return this;
        }

        @Override
        public SortOptions getSort() {
            return this.instance.getSort();
        }

        public Builder setSort(SortOptions value) {
            copyOnWrite();
            ((Payload) this.instance).setSort(value);
            return this;
        }

        public Builder clearSort() {
            copyOnWrite();
            ((Payload) this.instance).clearSort();
            return this;
        }
    }

    @Override
    public String getArtist() {
        return this.artist_;
    }

    @Override
    public com.google.protobuf.ByteString getArtistBytes() {
        // Encodes the string as UTF-8 on every call instead of caching the bytes.
        return com.google.protobuf.ByteString.copyFromUtf8(this.artist_);
    }

    private void setArtist(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.artist_ = value;
    }

    private void setArtistBytes(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 makes this check throw before artist_ is assigned, so the field keeps its
        // previous value.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.artist_ = value.toStringUtf8();
    }

    private void clearArtist() {
        // Resets to the default instance's value, the initial empty artist, so the field drops out
        // of the encoding.
        this.artist_ = getDefaultInstance().getArtist();
    }

    @Override
    public int getSortValue() {
        return this.sort_;
    }

    /**
     * No range check: any int is stored, and getSort maps numbers other than 0 and 1 to
     * UNRECOGNIZED while getSortValue returns them unchanged.
     */
    private void setSortValue(int value) {
        this.sort_ = value;
    }

    @Override
    public SortOptions getSort() {
        // Example: after parsing sort number 5, forNumber(5) returns null, so this gives
        // UNRECOGNIZED while getSortValue still gives 5.
        SortOptions result = SortOptions.forNumber(this.sort_);
        return result == null ? SortOptions.UNRECOGNIZED : result;
    }

    private void setSort(SortOptions value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.sort_ = value.getNumber();
    }

    private void clearSort() {
        // Zero is CREATED_DESC, the default, so a cleared sort is not written by writeTo.
        this.sort_ = 0;
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Payload parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Payload parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Payload parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Payload prototype) {
        // Starts from an empty builder and merges the prototype's set fields into it, leaving the
        // prototype itself unchanged.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Payload();
            case IS_INITIALIZED:
                // Always answers with the same non-null value; no field here is checked for being
                // set.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze, since both fields hold immutable values.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Payload other = (Payload) arg1;
                // For both this and other, the visitor gets whether the field is set (non-empty
                // string, non-zero number) and its value, and returns the value to keep in this
                // message.
                this.artist_ = visitor.visitString(!this.artist_.isEmpty(), this.artist_, true ^ other.artist_.isEmpty(), other.artist_);
                this.sort_ = visitor.visitInt(this.sort_ != 0, this.sort_, other.sort_ != 0, other.sort_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // tag 10: artist (field 1), tag 16: sort (field 2); unknown fields are skipped
                        int tag = input.readTag();
                        // A tag of 0 means the input has ended, which completes the message.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // 10 is (field 1 << 3) | wire type 2, length-delimited; the text must
                            // be valid UTF-8 or the read throws.
                            this.artist_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            // 16 is (field 2 << 3) | wire type 0, varint; readEnum keeps any
                            // number, known to SortOptions or not.
                            this.sort_ = input.readEnum();
                        } else if (!input.skipField(tag)) {
                            // skipField returns false on an end-group tag, which also ends this
                            // message.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // The partly filled message is attached before wrapping, so a caller can
                        // see what was read; the unchecked wrapper lets the error leave a method
                        // that declares no checked exceptions.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                // Leaves the switch and reaches the final return of DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // Double-checked locking: the second null test inside the lock stops two threads
                // from each creating a parser.
                if (PARSER == null) {
                    synchronized (Payload.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Built once when the class loads and then frozen; builders, parsers and clearArtist all
        // read from it.
        DEFAULT_INSTANCE = new Payload();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Payload() {
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Payload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields equal to their defaults (empty artist, sort number 0) are skipped, so they are
        // absent from the output, exactly as a reader would see an unset field.
        if (!this.artist_.isEmpty()) {
            output.writeString(1, getArtist());
        }
        // Writes the raw number, so an unrecognized sort read earlier is written back unchanged.
        if (this.sort_ != SortOptions.CREATED_DESC.getNumber()) {
            output.writeEnum(2, this.sort_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize comes from the base class; -1 means not yet computed, and the
        // first result is cached for later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.artist_.isEmpty()) {
            // Example: artist "abc" takes 1 tag byte + 1 length byte + 3 = 5 bytes; sort
            // CREATED_ASC adds 1 + 1 = 2, giving 7 in total.
            size = 0 + CodedOutputStream.computeStringSize(1, getArtist());
        }
        if (this.sort_ != SortOptions.CREATED_DESC.getNumber()) {
            size += CodedOutputStream.computeEnumSize(2, this.sort_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
