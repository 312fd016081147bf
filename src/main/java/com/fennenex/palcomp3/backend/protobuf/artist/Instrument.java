/*
 * Holds an instrument's name string as field 1 and an optional Image thumbnail as field 2, and
 * converts them to and from the protocol buffer wire format through the lite runtime. The nested
 * Builder copies its instance before each change, then calls private mutators that reject null
 * values. An empty name counts as unset, but the thumbnail tracks presence with a null reference:
 * hasThumbnail reports it, getThumbnail substitutes Image's default instance, and writeTo and
 * getSerializedSize include any non-null thumbnail, even an empty one. Parsing runs through
 * dynamicMethod's MERGE_FROM_STREAM case, which merges a repeated thumbnail field into the one
 * already read.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.io.IOException;
import java.io.InputStream;

public final class Instrument extends GeneratedMessageLite<Instrument, Instrument.Builder> implements InstrumentOrBuilder {
    /**
     * Empty, immutable template used by getDefaultInstance, newBuilder, every parse entry point
     * and clearName.
     */
    private static final Instrument DEFAULT_INSTANCE;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Built lazily under the class lock in GET_PARSER; volatile makes the finished parser visible
     * to threads doing the unlocked check.
     */
    private static volatile Parser<Instrument> PARSER = null;
    public static final int THUMBNAIL_FIELD_NUMBER = 2;
    /**
     * Never null; an empty name counts as unset for writing and sizing.
     */
    private String name_ = "";
    /**
     * Null means absent, which is not the same as holding an empty Image: an empty Image stored
     * here is still written as field 2 with length 0.
     */
    private Image thumbnail_;

    /**
     * Each mutating method calls copyOnWrite first so the wrapped message is not shared with one
     * already built.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Instrument, Builder> implements InstrumentOrBuilder {
        private Builder() {
            super(Instrument.DEFAULT_INSTANCE);
        }

        public Builder clearName() {
            copyOnWrite();
            ((Instrument) this.instance).clearName();
            return this;
        }

        public Builder clearThumbnail() {
            copyOnWrite();
            ((Instrument) this.instance).clearThumbnail();
            return this;
        }

        public String getName() {
            return ((Instrument) this.instance).getName();
        }

        public com.google.protobuf.ByteString getNameBytes() {
            return ((Instrument) this.instance).getNameBytes();
        }

        public Image getThumbnail() {
            return ((Instrument) this.instance).getThumbnail();
        }

        public boolean hasThumbnail() {
            return ((Instrument) this.instance).hasThumbnail();
        }

        /**
         * Combines value with any thumbnail already held instead of replacing it; see the private
         * mergeThumbnail.
         */
        public Builder mergeThumbnail(Image value) {
            copyOnWrite();
            ((Instrument) this.instance).mergeThumbnail(value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((Instrument) this.instance).setName(value);
            return this;
        }

        public Builder setNameBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Instrument) this.instance).setNameBytes(value);
            return this;
        }

        public Builder setThumbnail(Image value) {
            copyOnWrite();
            ((Instrument) this.instance).setThumbnail((Image) value);
            return this;
        }

        public Builder setThumbnail(Image.Builder builderForValue) {
            copyOnWrite();
            ((Instrument) this.instance).setThumbnail((Image.Builder) builderForValue);
            return this;
        }
    }

    static {
        Instrument defaultInstance = new Instrument();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private Instrument() {
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearThumbnail() {
        // Sets null rather than the default Image, so hasThumbnail turns false and field 2 is
        // dropped from output.
        this.thumbnail_ = null;
    }

    public static Instrument getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * With nothing or only the default Image held, value is stored as it is; otherwise fields set
     * in value override the current thumbnail's, and fields unset in value keep their current
     * values.
     */
    private void mergeThumbnail(Image value) {
        if (this.thumbnail_ == null || this.thumbnail_ == Image.getDefaultInstance()) {
            this.thumbnail_ = value;
        } else {
            // buildPartial returns the merged Image without an initialization check.
            this.thumbnail_ = (Image) ((Image.Builder) Image.newBuilder(this.thumbnail_).mergeFrom(value)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Instrument parseDelimitedFrom(InputStream input) throws IOException {
        return (Instrument) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Instrument parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (Instrument) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Instrument> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setName(String value) {
        // Null is rejected because getName, VISIT, writeTo and getSerializedSize call methods on
        // name_ without checking.
        if (value == null) {
            throw new NullPointerException();
        }
        this.name_ = value;
    }

    private void setNameBytes(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before decoding, so getNameBytes gives back the bytes that
        // were set.
        checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    private void setThumbnail(Image value) {
        // Null is rejected here; clearThumbnail is the way to make the thumbnail absent.
        if (value == null) {
            throw new NullPointerException();
        }
        this.thumbnail_ = value;
    }

    /**
     * Dispatcher called by the GeneratedMessageLite base for instance creation, builders, merging,
     * stream parsing and the parser; what arg0 and arg1 hold depends on method.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        GeneratedMessageLite.Visitor visitor;
        Instrument other;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Instrument();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no list fields to freeze, so this case does no work.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                visitor = (GeneratedMessageLite.Visitor) arg0;
                other = (Instrument) arg1;
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                // visitMessage decides the thumbnail from both references, including when either
                // side is null.
                this.thumbnail_ = (Image) visitor.visitMessage(this.thumbnail_, other.thumbnail_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Set true at end of input or when skipField returns false; either one
                        // ends the loop.
                        boolean done2;
                        if (tag != 0) {
                            Image.Builder subBuilder;
                            // Tag 10 is field 1 with wire type 2, that is (1 << 3) | 2; a later
                            // occurrence replaces the earlier name.
                            if (tag == 10) {
                                this.name_ = input.readStringRequireUtf8();
                                done2 = done;
                            } else if (tag != 18) {
                                done2 = done;
                                if (!input.skipField(tag)) {
                                    done2 = true;
                                }
                            } else {
                                // Keeps the thumbnail already read, so a second field 2 in the
                                // same input is merged into it instead of replacing it.
                                if (this.thumbnail_ != null) {
                                    subBuilder = (Image.Builder) this.thumbnail_.toBuilder();
                                } else {
                                    subBuilder = null;
                                }
                                this.thumbnail_ = (Image) input.readMessage(Image.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.thumbnail_);
                                    // Example: if the first occurrence sets one Image field and
                                    // the second sets a different one, the stored thumbnail
                                    // carries both.
                                    this.thumbnail_ = (Image) subBuilder.buildPartial();
                                    done2 = done;
                                } else {
                                    done2 = done;
                                }
                            }
                        } else {
                            done2 = true;
                        }
                        done = done2;
                    } catch (InvalidProtocolBufferException e2) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the partly
                        // filled message travels with the error.
                        throw new RuntimeException(e2.setUnfinishedMessage(this));
                    } catch (IOException e3) {
                        // IO failures become InvalidProtocolBufferException, so callers get one
                        // exception type that carries the partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e3.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Falls through to the final return of DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // Double-checked locking ensures one parser is created, and the lock is skipped
                // once it exists.
                if (PARSER == null) {
                    synchronized (Instrument.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public String getName() {
        return this.name_;
    }

    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.name_);
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; later calls return the cached value as is, so no field
        // may change after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.name_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getName());
        }
        if (this.thumbnail_ != null) {
            // Example: name "ab" adds 4 bytes (tag, length and two data bytes), and a present but
            // empty thumbnail adds 2 (tag and zero length), for a total of 6.
            size += CodedOutputStream.computeMessageSize(2, getThumbnail());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public Image getThumbnail() {
        // Never returns null: an absent thumbnail reads as the default Image, so use hasThumbnail
        // to tell absent from empty.
        return this.thumbnail_ == null ? Image.getDefaultInstance() : this.thumbnail_;
    }

    public boolean hasThumbnail() {
        return this.thumbnail_ != null;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // These conditions match getSerializedSize, so the bytes written equal the reported size.
        if (!this.name_.isEmpty()) {
            output.writeString(1, getName());
        }
        if (this.thumbnail_ != null) {
            output.writeMessage(2, getThumbnail());
        }
    }

    public static Builder newBuilder(Instrument prototype) {
        // mergeFrom follows the VISIT rules: an empty prototype name leaves the builder's name
        // empty, and the prototype's thumbnail is combined with the builder's.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Instrument parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Instrument) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Instrument parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Instrument) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Instrument parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Throws InvalidProtocolBufferException on malformed bytes or on a name that is not valid
        // UTF-8.
        return (Instrument) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void setThumbnail(Image.Builder builderForValue) {
        // Only the Image returned by build is stored; the builder itself is not kept.
        this.thumbnail_ = (Image) builderForValue.build();
    }

    public static Instrument parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Instrument) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Instrument parseFrom(InputStream input) throws IOException {
        // Consumes the stream to its end as one message; parseDelimitedFrom reads a single
        // length-prefixed message instead.
        return (Instrument) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Instrument parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Instrument) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Instrument parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Instrument) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Instrument parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Instrument) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
