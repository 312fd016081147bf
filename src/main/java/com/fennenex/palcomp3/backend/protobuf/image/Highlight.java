/*
 * Holds a protobuf-lite message with three optional Image sub-messages: medium (field 1), small
 * (field 2) and large (field 3). A null field means unset; the getters return the default Image
 * instead of null. The Builder forwards every read and write to a private Highlight instance.
 * Serialization writes the set fields in field-number order. Parsing goes through dynamicMethod's
 * MERGE_FROM_STREAM branch, which merges repeated occurrences of a field into one value.
 */
package com.fennenex.palcomp3.backend.protobuf.image;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Highlight extends GeneratedMessageLite<Highlight, Highlight.Builder> implements HighlightOrBuilder {
    /**
     * Frozen in the static block at the end of the class and shared as the prototype for
     * newBuilder, the parseFrom overloads and the parser.
     */
    private static final Highlight DEFAULT_INSTANCE = new Highlight();
    /**
     * Wire numbers do not follow declaration order: medium is 1, small 2, large 3.
     */
    public static final int LARGE_FIELD_NUMBER = 3;
    public static final int MEDIUM_FIELD_NUMBER = 1;
    /**
     * Created lazily under the class lock in GET_PARSER; volatile so the double-checked read there
     * sees a fully built parser.
     */
    private static volatile Parser<Highlight> PARSER = null;
    public static final int SMALL_FIELD_NUMBER = 2;
    /**
     * Null means the field is absent, and each hasX method tests exactly this.
     */
    private Image large_;
    private Image medium_;
    private Image small_;

    /**
     * Every mutator calls copyOnWrite before delegating, so a message returned by an earlier
     * build() is not changed by later edits on this builder.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Highlight, Builder> implements HighlightOrBuilder {
        private Builder() {
            super(Highlight.DEFAULT_INSTANCE);
        }

        public boolean hasMedium() {
            return ((Highlight) this.instance).hasMedium();
        }

        public Image getMedium() {
            return ((Highlight) this.instance).getMedium();
        }

        public Builder setMedium(Image value) {
            copyOnWrite();
            ((Highlight) this.instance).setMedium(value);
            return this;
        }

        /**
         * The sub-builder is built at call time, so later edits to builderForValue do not reach
         * this message.
         */
        public Builder setMedium(Image.Builder builderForValue) {
            copyOnWrite();
            ((Highlight) this.instance).setMedium(builderForValue);
            return this;
        }

        public Builder mergeMedium(Image value) {
            copyOnWrite();
            ((Highlight) this.instance).mergeMedium(value);
            return this;
        }

        /**
         * Afterwards hasMedium is false and getMedium returns the default Image.
         */
        public Builder clearMedium() {
            copyOnWrite();
            ((Highlight) this.instance).clearMedium();
            return this;
        }

        public boolean hasSmall() {
            return ((Highlight) this.instance).hasSmall();
        }

        public Image getSmall() {
            return ((Highlight) this.instance).getSmall();
        }

        public Builder setSmall(Image value) {
            copyOnWrite();
            ((Highlight) this.instance).setSmall(value);
            return this;
        }

        public Builder setSmall(Image.Builder builderForValue) {
            copyOnWrite();
            ((Highlight) this.instance).setSmall(builderForValue);
            return this;
        }

        public Builder mergeSmall(Image value) {
            copyOnWrite();
            ((Highlight) this.instance).mergeSmall(value);
            return this;
        }

        public Builder clearSmall() {
            copyOnWrite();
            ((Highlight) this.instance).clearSmall();
            return this;
        }

        public boolean hasLarge() {
            return ((Highlight) this.instance).hasLarge();
        }

        public Image getLarge() {
            return ((Highlight) this.instance).getLarge();
        }

        public Builder setLarge(Image value) {
            copyOnWrite();
            ((Highlight) this.instance).setLarge(value);
            return this;
        }

        public Builder setLarge(Image.Builder builderForValue) {
            copyOnWrite();
            ((Highlight) this.instance).setLarge(builderForValue);
            return this;
        }

        public Builder mergeLarge(Image value) {
            copyOnWrite();
            ((Highlight) this.instance).mergeLarge(value);
            return this;
        }

        public Builder clearLarge() {
            copyOnWrite();
            ((Highlight) this.instance).clearLarge();
            return this;
        }
    }

    private Highlight() {
    }

    public boolean hasMedium() {
        return this.medium_ != null;
    }

    /**
     * Never returns null, so use hasMedium to tell an unset field from one set to an empty Image.
     */
    public Image getMedium() {
        Image image = this.medium_;
        return image == null ? Image.getDefaultInstance() : image;
    }

    /**
     * Rejects null with NullPointerException; use clearMedium to unset the field instead.
     */
    private void setMedium(Image value) {
        if (value != null) {
            this.medium_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMedium(Image.Builder builderForValue) {
        this.medium_ = builderForValue.build();
    }

    private void mergeMedium(Image value) {
        // If the field is unset, or holds the default instance itself, value is stored as is.
        // Otherwise the existing Image is copied into a builder, value is merged over it field by
        // field, and buildPartial returns the result without an initialization check.
        if (this.medium_ != null && this.medium_ != Image.getDefaultInstance()) {
            this.medium_ = Image.newBuilder(this.medium_).mergeFrom(value).buildPartial();
        } else {
            this.medium_ = value;
        }
    }

    private void clearMedium() {
        this.medium_ = null;
    }

    public boolean hasSmall() {
        return this.small_ != null;
    }

    public Image getSmall() {
        Image image = this.small_;
        return image == null ? Image.getDefaultInstance() : image;
    }

    private void setSmall(Image value) {
        if (value != null) {
            this.small_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSmall(Image.Builder builderForValue) {
        this.small_ = builderForValue.build();
    }

    private void mergeSmall(Image value) {
        if (this.small_ != null && this.small_ != Image.getDefaultInstance()) {
            this.small_ = Image.newBuilder(this.small_).mergeFrom(value).buildPartial();
        } else {
            this.small_ = value;
        }
    }

    private void clearSmall() {
        this.small_ = null;
    }

    public boolean hasLarge() {
        return this.large_ != null;
    }

    public Image getLarge() {
        Image image = this.large_;
        return image == null ? Image.getDefaultInstance() : image;
    }

    private void setLarge(Image value) {
        if (value != null) {
            this.large_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setLarge(Image.Builder builderForValue) {
        this.large_ = builderForValue.build();
    }

    private void mergeLarge(Image value) {
        if (this.large_ != null && this.large_ != Image.getDefaultInstance()) {
            this.large_ = Image.newBuilder(this.large_).mergeFrom(value).buildPartial();
        } else {
            this.large_ = value;
        }
    }

    private void clearLarge() {
        this.large_ = null;
    }

    /**
     * Only non-null fields are written. A field set to an empty Image still costs two bytes: the
     * tag (1 << 3 | 2 = 10 for medium) and a zero length.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.medium_ != null) {
            output.writeMessage(1, getMedium());
        }
        if (this.small_ != null) {
            output.writeMessage(2, getSmall());
        }
        if (this.large_ != null) {
            output.writeMessage(3, getLarge());
        }
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed. Once stored, the cached size is returned on every
        // later call, and the setters here do not reset it.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.medium_ != null) {
            // First term of the sum, so size is still 0 at this point.
            size = 0 + CodedOutputStream.computeMessageSize(1, getMedium());
        }
        if (this.small_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getSmall());
        }
        if (this.large_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getLarge());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype; the bytes
     * are then read by the MERGE_FROM_STREAM branch of dynamicMethod.
     */
    public static Highlight parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Highlight parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Highlight parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Highlight parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Highlight parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Highlight parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message, so several
     * messages can follow each other on one stream.
     */
    public static Highlight parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Highlight parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Highlight parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Highlight parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the empty default and copies in every set field of prototype.
     */
    public static Builder newBuilder(Highlight prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Highlight getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Highlight> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Single entry point through which the protobuf-lite runtime asks for instances, builders,
     * merging, parsing and the parser.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Highlight();
            // No field is checked here, so every message reports the same answer regardless of
            // which Images are set.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze, because this message has no repeated fields.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines each field of this message with the matching field of other, as chosen by
            // the visitor (for example, merging or comparing).
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Highlight other = (Highlight) arg1;
                this.medium_ = visitor.visitMessage(this.medium_, other.medium_);
                this.small_ = visitor.visitMessage(this.small_, other.small_);
                this.large_ = visitor.visitMessage(this.large_, other.large_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type. Length-delimited sub-messages
                        // use wire type 2, so medium is 1 << 3 | 2 = 10, small is 18 and large is
                        // 26.
                        int tag = input.readTag();
                        // Tag 0 means the input is exhausted.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Field 1 (medium): merge into any value already read
                            Image.Builder subBuilder = this.medium_ != null ? this.medium_.toBuilder() : null;
                            this.medium_ = input.readMessage(Image.parser(), extensionRegistry);
                            // The earlier value was copied into subBuilder before the read, so
                            // fields from the newer occurrence override it while fields it lacks
                            // are kept.
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.medium_);
                                this.medium_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // Field 2 (small)
                            Image.Builder subBuilder = this.small_ != null ? this.small_.toBuilder() : null;
                            this.small_ = input.readMessage(Image.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.small_);
                                this.small_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 26) {
                            // Field 3 (large)
                            Image.Builder subBuilder = this.large_ != null ? this.large_.toBuilder() : null;
                            this.large_ = input.readMessage(Image.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.large_);
                                this.large_ = subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped unchecked, carrying this partly filled message as the unfinished
                        // result.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures become InvalidProtocolBufferException with the same
                        // message, so callers see a single error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            // Falls out of the switch and returns DEFAULT_INSTANCE below.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking, so the parser is created once even under concurrent
                // first calls.
                if (PARSER == null) {
                    synchronized (Highlight.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method kind not handled above is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Frozen once at class load, so the shared default can be handed out without being
        // changed.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
