/*
 * Holds a city as a protobuf-lite message with two UTF-8 text fields, slug (field 1) and name
 * (field 2). A built message is not changed directly; the nested Builder edits a private copy
 * through copyOnWrite and the private setters. Parsing, merging and parser creation all go through
 * dynamicMethod, which the library base class calls with an operation code. Empty strings count as
 * unset, so they are neither written nor counted in the serialized size, and a merge never copies
 * one over an existing value.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class City extends GeneratedMessageLite<City, City.Builder> implements CityOrBuilder {
    /**
     * Shared empty, immutable City that serves as the parsing prototype, as the builder's starting
     * instance and as the source of cleared field values.
     */
    private static final City DEFAULT_INSTANCE;
    public static final int NAME_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER; volatile so that the double-checked lock there hands a fully
     * built parser to other threads.
     */
    private static volatile Parser<City> PARSER = null;
    public static final int SLUG_FIELD_NUMBER = 1;
    /**
     * Neither field is ever set to null: every setter rejects null, and parsing stores only
     * decoded strings.
     */
    private String name_ = "";
    private String slug_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<City, Builder> implements CityOrBuilder {
        /**
         * Begins on the shared default; the first mutating call has copyOnWrite swap in a private
         * copy, so the default itself stays unchanged.
         */
        private Builder() {
            super(City.DEFAULT_INSTANCE);
        }

        public Builder clearName() {
            // Must run before every write through this.instance, or the change could land on an
            // instance shared with an already built message or the default.
            copyOnWrite();
            ((City) this.instance).clearName();
            return this;
        }

        public Builder clearSlug() {
            copyOnWrite();
            ((City) this.instance).clearSlug();
            return this;
        }

        public String getName() {
            return ((City) this.instance).getName();
        }

        public com.google.protobuf.ByteString getNameBytes() {
            return ((City) this.instance).getNameBytes();
        }

        public String getSlug() {
            return ((City) this.instance).getSlug();
        }

        public com.google.protobuf.ByteString getSlugBytes() {
            return ((City) this.instance).getSlugBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((City) this.instance).setName(value);
            return this;
        }

        /**
         * Routes to setNameBytes, which rejects bytes that are not valid UTF-8 rather than storing
         * them.
         */
        public Builder setNameBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((City) this.instance).setNameBytes(bytes);
            return this;
        }

        public Builder setSlug(String value) {
            copyOnWrite();
            ((City) this.instance).setSlug(value);
            return this;
        }

        public Builder setSlugBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((City) this.instance).setSlugBytes(bytes);
            return this;
        }
    }

    static {
        // The default instance is frozen at class load so the shared empty values cannot be
        // altered.
        City city = new City();
        DEFAULT_INSTANCE = city;
        city.makeImmutable();
    }

    private City() {
    }

    private void clearName() {
        // Clearing copies the default's empty value, which the size and write methods then treat
        // as unset.
        this.name_ = getDefaultInstance().getName();
    }

    private void clearSlug() {
        this.slug_ = getDefaultInstance().getSlug();
    }

    public static City getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static City parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (City) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static City parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        return (City) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Parser<City> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setName(String value) {
        Objects.requireNonNull(value);
        this.name_ = value;
    }

    private void setNameBytes(com.google.protobuf.ByteString bytes) {
        Objects.requireNonNull(bytes);
        // Throws on malformed UTF-8 before assigning, so name_ keeps its old value when the bytes
        // are rejected.
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.name_ = bytes.toStringUtf8();
    }

    private void setSlug(String value) {
        Objects.requireNonNull(value);
        this.slug_ = value;
    }

    private void setSlugBytes(com.google.protobuf.ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.slug_ = bytes.toStringUtf8();
    }

    /**
     * Single dispatch point the protobuf-lite base class calls for per-message operations; arg0
     * and arg1 carry operation-specific inputs, such as a visitor and another message, or an input
     * stream and an extension registry.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new City();
            case IS_INITIALIZED:
                // City has no required fields, so it reports itself initialized by returning a
                // non-null value.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // With a merge visitor, visitString keeps the current value unless the other value
                // is non-empty; merging {slug "rio", name ""} into {slug "", name "Rio"} gives
                // slug "rio" and name "Rio".
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                City other = (City) arg1;
                String currentSlug = this.slug_;
                boolean hasSlug = !currentSlug.isEmpty();
                // true ^ isEmpty() is simply not-empty: the presence flag for the other message's
                // slug.
                this.slug_ = visitor.visitString(hasSlug, currentSlug, true ^ other.slug_.isEmpty(), other.slug_);
                String currentName = this.name_;
                boolean hasName = !currentName.isEmpty();
                this.name_ = visitor.visitString(hasName, currentName, !other.name_.isEmpty(), other.name_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type, so
                        // slug (field 1, length-delimited type 2) arrives as 10 and name (field 2)
                        // as 18; a tag of 0 marks the end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.slug_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException carrying the partly
                        // filled message, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unsynchronized check avoids the lock once the parser exists; the second
                // check inside the lock stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (City.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE leave the switch and return the default
        // instance here.
        return DEFAULT_INSTANCE;
    }

    public String getName() {
        return this.name_;
    }

    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.name_);
    }

    public int getSerializedSize() {
        // -1 means the size has not been computed yet; otherwise the cached value is returned
        // without recomputing.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (!this.slug_.isEmpty()) {
            // Empty fields add nothing; for slug "rio" the size is 1 tag byte + 1 length byte + 3
            // data bytes = 5.
            size = 0 + CodedOutputStream.computeStringSize(1, getSlug());
        }
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getName());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public String getSlug() {
        return this.slug_;
    }

    public com.google.protobuf.ByteString getSlugBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.slug_);
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in field-number order, skipping the same empty fields that
        // getSerializedSize leaves out, so the written length matches the computed size.
        if (!this.slug_.isEmpty()) {
            codedOutputStream.writeString(1, getSlug());
        }
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(2, getName());
        }
    }

    public static Builder newBuilder(City city) {
        // Starts from the empty default and merges city in, giving a builder that holds city's
        // values.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(city);
    }

    public static City parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (City) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static City parseFrom(com.google.protobuf.ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (City) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static City parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Like the other parse overloads, this hands DEFAULT_INSTANCE to the base class as the
        // prototype, and the bytes are then decoded by MERGE_FROM_STREAM.
        return (City) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static City parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (City) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static City parseFrom(InputStream inputStream) throws IOException {
        return (City) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static City parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (City) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static City parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (City) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static City parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (City) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
