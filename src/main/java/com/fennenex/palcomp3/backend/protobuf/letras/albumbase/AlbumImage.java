/*
 * Holds one album image record as a protocol buffers lite message. It has four UTF-8 string fields
 * (image, imageHQ, color, thumb) and two unsigned 32-bit int fields (width, height), numbered 1 to
 * 6. The Builder changes a message only through copyOnWrite followed by a private setter on its
 * wrapped instance. The static parseFrom methods hand DEFAULT_INSTANCE to the library, which calls
 * back into dynamicMethod to get new instances and the parser and to merge stream data.
 * Serialization writes only fields that differ from their defaults, an empty string or 0, and
 * getSerializedSize caches its result in memoizedSerializedSize.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.albumbase;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class AlbumImage extends GeneratedMessageLite<AlbumImage, AlbumImage.Builder> implements AlbumImageOrBuilder {
    /**
     * These numbers match the field numbers that writeTo and getSerializedSize pass to
     * CodedOutputStream, and the tags that MERGE_FROM_STREAM recognises.
     */
    public static final int COLOR_FIELD_NUMBER = 3;
    private static final AlbumImage DEFAULT_INSTANCE;
    public static final int HEIGHT_FIELD_NUMBER = 6;
    public static final int IMAGEHQ_FIELD_NUMBER = 2;
    public static final int IMAGE_FIELD_NUMBER = 1;
    /**
     * Created lazily in the GET_PARSER case; volatile so the double-checked locking there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<AlbumImage> PARSER = null;
    public static final int THUMB_FIELD_NUMBER = 4;
    public static final int WIDTH_FIELD_NUMBER = 5;
    /**
     * Fields start at the proto3 defaults, an empty string or 0, and those same values are treated
     * as unset when serializing and merging.
     */
    private String color_ = "";
    private int height_;
    private String imageHQ_ = "";
    private String image_ = "";
    private String thumb_ = "";
    private int width_;

    /**
     * Each mutator calls copyOnWrite before changing the wrapped instance, so a message already
     * returned by build is not altered by later builder calls; getters read the current instance
     * without copying.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<AlbumImage, Builder> implements AlbumImageOrBuilder {
        public Builder setImage(String value) {
            // Without copyOnWrite the setter could write into the shared immutable default
            // instance that a new builder starts from.
            copyOnWrite();
            ((AlbumImage) this.instance).setImage(value);
            return this;
        }

        @Override
        public String getImage() {
            return ((AlbumImage) this.instance).getImage();
        }

        @Override
        public com.google.protobuf.ByteString getImageBytes() {
            return ((AlbumImage) this.instance).getImageBytes();
        }

        public Builder clearImage() {
            copyOnWrite();
            ((AlbumImage) this.instance).clearImage();
            return this;
        }

        public Builder setImageBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setImageBytes(value);
            return this;
        }

        public Builder setImageHQ(String value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setImageHQ(value);
            return this;
        }

        @Override
        public String getImageHQ() {
            return ((AlbumImage) this.instance).getImageHQ();
        }

        @Override
        public com.google.protobuf.ByteString getImageHQBytes() {
            return ((AlbumImage) this.instance).getImageHQBytes();
        }

        public Builder clearImageHQ() {
            copyOnWrite();
            ((AlbumImage) this.instance).clearImageHQ();
            return this;
        }

        public Builder setImageHQBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setImageHQBytes(value);
            return this;
        }

        public Builder setColor(String value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setColor(value);
            return this;
        }

        @Override
        public String getColor() {
            return ((AlbumImage) this.instance).getColor();
        }

        @Override
        public com.google.protobuf.ByteString getColorBytes() {
            return ((AlbumImage) this.instance).getColorBytes();
        }

        public Builder clearColor() {
            copyOnWrite();
            ((AlbumImage) this.instance).clearColor();
            return this;
        }

        public Builder setColorBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setColorBytes(value);
            return this;
        }

        public Builder setThumb(String value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setThumb(value);
            return this;
        }

        @Override
        public String getThumb() {
            return ((AlbumImage) this.instance).getThumb();
        }

        @Override
        public com.google.protobuf.ByteString getThumbBytes() {
            return ((AlbumImage) this.instance).getThumbBytes();
        }

        public Builder clearThumb() {
            copyOnWrite();
            ((AlbumImage) this.instance).clearThumb();
            return this;
        }

        public Builder setThumbBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setThumbBytes(value);
            return this;
        }

        public Builder setWidth(int value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setWidth(value);
            return this;
        }

        @Override
        public int getWidth() {
            return ((AlbumImage) this.instance).getWidth();
        }

        public Builder clearWidth() {
            copyOnWrite();
            ((AlbumImage) this.instance).clearWidth();
            return this;
        }

        public Builder setHeight(int value) {
            copyOnWrite();
            ((AlbumImage) this.instance).setHeight(value);
            return this;
        }

        @Override
        public int getHeight() {
            return ((AlbumImage) this.instance).getHeight();
        }

        public Builder clearHeight() {
            copyOnWrite();
            ((AlbumImage) this.instance).clearHeight();
            return this;
        }

        /**
         * Starts from the shared immutable default; the first copyOnWrite swaps it for a mutable
         * copy.
         */
        private Builder() {
            super(AlbumImage.DEFAULT_INSTANCE);
        }
    }

    static {
        // Created once at class load and frozen; it serves as the prototype for parsing and new
        // builders, and as the source of reset values for the clear methods.
        AlbumImage albumImage = new AlbumImage();
        DEFAULT_INSTANCE = albumImage;
        albumImage.makeImmutable();
    }

    private AlbumImage() {
    }

    private void setImage(String value) {
        // getClass throws NullPointerException on a null value, so null never reaches the field;
        // an empty string is accepted and reads as unset.
        value.getClass();
        this.image_ = value;
    }

    private void clearImage() {
        // The default instance holds an empty image, so this resets the field to unset and it is
        // left out of serialization.
        this.image_ = getDefaultInstance().getImage();
    }

    private void setImageBytes(com.google.protobuf.ByteString value) {
        value.getClass();
        // Throws IllegalArgumentException when the bytes are not valid UTF-8, matching the
        // readStringRequireUtf8 check applied when parsing.
        checkByteStringIsUtf8(value);
        this.image_ = value.toStringUtf8();
    }

    private void setImageHQ(String value) {
        value.getClass();
        this.imageHQ_ = value;
    }

    private void clearImageHQ() {
        this.imageHQ_ = getDefaultInstance().getImageHQ();
    }

    private void setImageHQBytes(com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.imageHQ_ = value.toStringUtf8();
    }

    private void setColor(String value) {
        value.getClass();
        this.color_ = value;
    }

    private void clearColor() {
        this.color_ = getDefaultInstance().getColor();
    }

    private void setColorBytes(com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.color_ = value.toStringUtf8();
    }

    private void setThumb(String value) {
        value.getClass();
        this.thumb_ = value;
    }

    private void clearThumb() {
        this.thumb_ = getDefaultInstance().getThumb();
    }

    private void setThumbBytes(com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.thumb_ = value.toStringUtf8();
    }

    /**
     * No range check: any int is stored, and a negative value is written by writeUInt32 as a large
     * unsigned number taking five varint bytes.
     */
    private void setWidth(int value) {
        this.width_ = value;
    }

    private void clearWidth() {
        // Zero is the unset value, so a cleared width is omitted by writeTo.
        this.width_ = 0;
    }

    private void setHeight(int value) {
        this.height_ = value;
    }

    private void clearHeight() {
        this.height_ = 0;
    }

    public static AlbumImage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AlbumImage> parser() {
        // getParserForType reaches the GET_PARSER case of dynamicMethod, so this returns the
        // single lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public String getImage() {
        return this.image_;
    }

    @Override
    public com.google.protobuf.ByteString getImageBytes() {
        // Encodes a new ByteString from the stored String on every call; nothing is cached.
        return com.google.protobuf.ByteString.copyFromUtf8(this.image_);
    }

    @Override
    public String getImageHQ() {
        return this.imageHQ_;
    }

    @Override
    public com.google.protobuf.ByteString getImageHQBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.imageHQ_);
    }

    @Override
    public String getColor() {
        return this.color_;
    }

    @Override
    public com.google.protobuf.ByteString getColorBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.color_);
    }

    @Override
    public String getThumb() {
        return this.thumb_;
    }

    @Override
    public com.google.protobuf.ByteString getThumbBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.thumb_);
    }

    @Override
    public int getWidth() {
        return this.width_;
    }

    @Override
    public int getHeight() {
        return this.height_;
    }

    public static AlbumImage parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the
        // prototype; malformed input raises InvalidProtocolBufferException rather than returning a
        // partial message.
        return ((AlbumImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data));
    }

    public static AlbumImage parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((AlbumImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry));
    }

    public static AlbumImage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((AlbumImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data));
    }

    public static AlbumImage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((AlbumImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry));
    }

    public static AlbumImage parseFrom(InputStream inputStream) throws IOException {
        return (AlbumImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AlbumImage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AlbumImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AlbumImage parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can follow one another on one stream.
        return (AlbumImage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AlbumImage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AlbumImage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static AlbumImage parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (AlbumImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AlbumImage parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AlbumImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance yields a builder with every field at its default.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AlbumImage albumImage) {
        // mergeFrom copies each field of albumImage that is non-empty or non-zero; default-valued
        // fields leave the builder unchanged.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(albumImage);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // The library dispatches its lifecycle operations here; the only case that breaks out of
        // the switch, MERGE_FROM_STREAM, then falls to returning DEFAULT_INSTANCE at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Returns a fresh mutable instance with every field at its default, for the
                // library to fill in when parsing or copying.
                return new AlbumImage();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AlbumImage albumImage = (AlbumImage) arg1;
                // Presence is judged as a non-empty string, so a field set to the empty string on
                // either side counts as absent to the visitor.
                this.image_ = visitor.visitString(!this.image_.isEmpty(), this.image_, !albumImage.image_.isEmpty(), albumImage.image_);
                this.imageHQ_ = visitor.visitString(!this.imageHQ_.isEmpty(), this.imageHQ_, !albumImage.imageHQ_.isEmpty(), albumImage.imageHQ_);
                this.color_ = visitor.visitString(!this.color_.isEmpty(), this.color_, !albumImage.color_.isEmpty(), albumImage.color_);
                this.thumb_ = visitor.visitString(!this.thumb_.isEmpty(), this.thumb_, !albumImage.thumb_.isEmpty(), albumImage.thumb_);
                int value = this.width_;
                // Ints use the same rule: 0 counts as absent, so merging width 0 from albumImage
                // never overwrites a non-zero width here.
                boolean hasValue = value != 0;
                int otherValue = albumImage.width_;
                this.width_ = visitor.visitInt(hasValue, value, otherValue != 0, otherValue);
                value = this.height_;
                hasValue = value != 0;
                otherValue = albumImage.height_;
                this.height_ = visitor.visitInt(hasValue, value, otherValue != 0, otherValue);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Each pass reads one tag; a field that appears more than once ends with its last
                // value, because every read overwrites the field.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 ends the input; unknown fields are skipped until one can't be.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 with wire type 2, that is 1 << 3 | 2, a
                            // length-delimited string; 18, 26 and 34 follow the same pattern for
                            // fields 2 to 4. Invalid UTF-8 throws InvalidProtocolBufferException.
                            this.image_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.imageHQ_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.color_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.thumb_ = input.readStringRequireUtf8();
                        } else if (tag == 40) {
                            // Tag 40 is field 5 as a varint (5 << 3 | 0) and 48 is field 6; a wire
                            // value above Integer.MAX_VALUE is stored as a negative int.
                            this.width_ = input.readUInt32();
                        } else if (tag == 48) {
                            this.height_ = input.readUInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // The fields read before the error stay on this instance and are attached
                        // as the unfinished message before the exception is wrapped in
                        // RuntimeException.
                        throw new RuntimeException(exception.setUnfinishedMessage(this));
                    } catch (IOException exception) {
                        // Plain I/O failures are converted to InvalidProtocolBufferException with
                        // the same message, so the wrapper holds a single exception type for both
                        // kinds of failure.
                        throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case MAKE_IMMUTABLE:
                // This message has no repeated or nested fields that would need freezing, so
                // nothing is done.
                return null;
            case GET_PARSER:
                // Double-checked locking on the class, together with the volatile field, creates
                // at most one parser even when several threads make their first call at once.
                if (PARSER == null) {
                    synchronized (AlbumImage.class) {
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

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; any other cached value is returned as is, without
        // looking at the fields again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each string field adds one tag byte, a varint length and the UTF-8 bytes. Example: image
        // "abc" adds 1 + 1 + 3 = 5, and width 300 adds one tag byte plus two varint bytes, 3, for
        // a total of 8.
        if (!this.image_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getImage());
        }
        if (!this.imageHQ_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getImageHQ());
        }
        if (!this.color_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getColor());
        }
        if (!this.thumb_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getThumb());
        }
        int width = this.width_;
        if (width != 0) {
            size += CodedOutputStream.computeUInt32Size(5, width);
        }
        if (this.height_ != 0) {
            size += CodedOutputStream.computeUInt32Size(6, this.height_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes the fields in number order and skips the same defaults that getSerializedSize
        // skips, so the bytes written match the size it reports; a message with every field at its
        // default writes nothing.
        if (!this.image_.isEmpty()) {
            output.writeString(1, getImage());
        }
        if (!this.imageHQ_.isEmpty()) {
            output.writeString(2, getImageHQ());
        }
        if (!this.color_.isEmpty()) {
            output.writeString(3, getColor());
        }
        if (!this.thumb_.isEmpty()) {
            output.writeString(4, getThumb());
        }
        if (this.width_ != 0) {
            output.writeUInt32(5, this.width_);
        }
        if (this.height_ != 0) {
            output.writeUInt32(6, this.height_);
        }
    }
}
