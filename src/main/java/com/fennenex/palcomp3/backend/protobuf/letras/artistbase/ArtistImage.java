/*
 * Holds one artist image record as a protobuf-lite message with seven proto3 fields: an id, three
 * strings (original, thumb, color), a highlight flag, a width and a height. Built instances are
 * read through getters and are changed only by the nested Builder or while decoding, both through
 * the private setters. Decoding runs through the MERGE_FROM_STREAM branch of dynamicMethod, and
 * encoding runs through writeTo and getSerializedSize. Both encoding paths leave out any field
 * that holds its default value (0, false or an empty string). One shared immutable
 * DEFAULT_INSTANCE seeds the builders, the parsers and the clear methods.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artistbase;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ArtistImage extends GeneratedMessageLite<ArtistImage, ArtistImage.Builder> implements ArtistImageOrBuilder {
    /**
     * Each *_FIELD_NUMBER is the protobuf field number. The wire tag that decoding matches on is
     * the field number times 8 plus the wire type, so COLOR (4) with the length-delimited type 2
     * gives tag 34.
     */
    public static final int COLOR_FIELD_NUMBER = 4;
    /**
     * Every field here is 0, false or empty. It is made immutable in the static block and is
     * handed out as the prototype for builders and parsers, so it must never be mutated.
     */
    private static final ArtistImage DEFAULT_INSTANCE = new ArtistImage();
    public static final int HEIGHT_FIELD_NUMBER = 7;
    public static final int HIGHLIGHT_FIELD_NUMBER = 5;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int ORIGINAL_FIELD_NUMBER = 2;
    /**
     * Volatile so that the double-checked locking in GET_PARSER publishes a fully constructed
     * parser to other threads.
     */
    private static volatile Parser<ArtistImage> PARSER = null;
    public static final int THUMB_FIELD_NUMBER = 3;
    public static final int WIDTH_FIELD_NUMBER = 6;
    private int height_;
    private boolean highlight_;
    private int id_;
    private int width_;
    /**
     * The strings start as "" rather than null because writeTo, getSerializedSize and VISIT call
     * isEmpty on them unguarded; the setters reject null to keep that true.
     */
    private String original_ = "";
    private String thumb_ = "";
    private String color_ = "";

    private ArtistImage() {
    }

    /**
     * Mutable front end for building an ArtistImage. Every mutator calls copyOnWrite first, which
     * gives the builder its own copy before the change, so a message already returned from this
     * builder is never altered.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ArtistImage, Builder> implements ArtistImageOrBuilder {
        private Builder() {
            super(ArtistImage.DEFAULT_INSTANCE);
        }

        @Override
        public int getId() {
            // Getters read the builder's current instance directly and need no copy.
            return ((ArtistImage) this.instance).getId();
        }

        public Builder setId(int value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((ArtistImage) this.instance).clearId();
            return this;
        }

        @Override
        public String getOriginal() {
            return ((ArtistImage) this.instance).getOriginal();
        }

        @Override
        public ByteString getOriginalBytes() {
            return ((ArtistImage) this.instance).getOriginalBytes();
        }

        public Builder setOriginal(String value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setOriginal(value);
            return this;
        }

        public Builder setOriginalBytes(ByteString value) {
            // The bytes variant keeps the UTF-8 check of ArtistImage.setOriginalBytes, so invalid
            // bytes throw before anything is stored.
            copyOnWrite();
            ((ArtistImage) this.instance).setOriginalBytes(value);
            return this;
        }

        public Builder clearOriginal() {
            copyOnWrite();
            ((ArtistImage) this.instance).clearOriginal();
            return this;
        }

        @Override
        public String getThumb() {
            return ((ArtistImage) this.instance).getThumb();
        }

        @Override
        public ByteString getThumbBytes() {
            return ((ArtistImage) this.instance).getThumbBytes();
        }

        public Builder setThumb(String value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setThumb(value);
            return this;
        }

        public Builder setThumbBytes(ByteString value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setThumbBytes(value);
            return this;
        }

        public Builder clearThumb() {
            copyOnWrite();
            ((ArtistImage) this.instance).clearThumb();
            return this;
        }

        @Override
        public String getColor() {
            return ((ArtistImage) this.instance).getColor();
        }

        @Override
        public ByteString getColorBytes() {
            return ((ArtistImage) this.instance).getColorBytes();
        }

        public Builder setColor(String value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setColor(value);
            return this;
        }

        public Builder setColorBytes(ByteString value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setColorBytes(value);
            return this;
        }

        public Builder clearColor() {
            copyOnWrite();
            ((ArtistImage) this.instance).clearColor();
            return this;
        }

        @Override
        public boolean getHighlight() {
            return ((ArtistImage) this.instance).getHighlight();
        }

        public Builder setHighlight(boolean value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setHighlight(value);
            return this;
        }

        public Builder clearHighlight() {
            copyOnWrite();
            ((ArtistImage) this.instance).clearHighlight();
            return this;
        }

        @Override
        public int getWidth() {
            return ((ArtistImage) this.instance).getWidth();
        }

        public Builder setWidth(int value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setWidth(value);
            return this;
        }

        public Builder clearWidth() {
            copyOnWrite();
            ((ArtistImage) this.instance).clearWidth();
            return this;
        }

        @Override
        public int getHeight() {
            return ((ArtistImage) this.instance).getHeight();
        }

        public Builder setHeight(int value) {
            copyOnWrite();
            ((ArtistImage) this.instance).setHeight(value);
            return this;
        }

        public Builder clearHeight() {
            copyOnWrite();
            ((ArtistImage) this.instance).clearHeight();
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ArtistImage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ArtistImage other = (ArtistImage) arg1;
                // For each field the visitor receives whether this side and the other side hold a
                // non-default value, together with both values. With a merging visitor, a field
                // that is 0 or empty in other keeps this one's value, e.g. this width 100 and
                // other width 0 stays 100.
                int id = this.id_;
                int otherId = other.id_;
                this.id_ = visitor.visitInt(id != 0, id, otherId != 0, otherId);
                this.original_ = visitor.visitString(!this.original_.isEmpty(), this.original_, !other.original_.isEmpty(), other.original_);
                this.thumb_ = visitor.visitString(!this.thumb_.isEmpty(), this.thumb_, !other.thumb_.isEmpty(), other.thumb_);
                this.color_ = visitor.visitString(!this.color_.isEmpty(), this.color_, !other.color_.isEmpty(), other.color_);
                boolean highlight = this.highlight_;
                boolean otherHighlight = other.highlight_;
                // For the boolean the value itself is the presence flag, since false is the
                // default.
                this.highlight_ = visitor.visitBoolean(highlight, highlight, otherHighlight, otherHighlight);
                int width = this.width_;
                int otherWidth = other.width_;
                this.width_ = visitor.visitInt(width != 0, width, otherWidth != 0, otherWidth);
                int height = this.height_;
                int otherHeight = other.height_;
                this.height_ = visitor.visitInt(height != 0, height, otherHeight != 0, otherHeight);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // Decodes into this instance as it stands. A tag that appears twice overwrites the
                // earlier value, so the last occurrence wins.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Tag 0 marks the end of input; unknown fields are skipped until one can't be.
                while (!done) {
                    try {
                        // Tags combine field number and wire type: 8 is field 1 as a varint, 18 is
                        // field 2 as length-delimited, and so on up to 56 for field 7.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // The uint32 wire value goes into a Java int, so values above
                            // 2147483647 read back as negative ints.
                            this.id_ = input.readUInt32();
                        } else if (tag == 18) {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on
                            // invalid UTF-8 instead of substituting characters.
                            this.original_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.thumb_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.color_ = input.readStringRequireUtf8();
                        } else if (tag == 40) {
                            this.highlight_ = input.readBool();
                        } else if (tag == 48) {
                            this.width_ = input.readUInt32();
                        } else if (tag == 56) {
                            this.height_ = input.readUInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException inv) {
                        // The partly decoded message is attached, so a caller unwrapping the
                        // exception can see which fields were read before the failure.
                        throw new RuntimeException(inv.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted to InvalidProtocolBufferException so that
                        // both failure kinds reach the caller in the same wrapped form.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The break falls through to the final return of DEFAULT_INSTANCE;
                // GET_DEFAULT_INSTANCE takes the same route.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking builds the parser once. The second null test stops two
                // threads that both passed the first test from each creating one.
                if (PARSER == null) {
                    synchronized (ArtistImage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Shared result for the branches that break instead of returning.
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs after the field initializer above, so DEFAULT_INSTANCE already exists when it is
        // frozen.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ArtistImage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ArtistImage> parser() {
        // getParserForType reaches the GET_PARSER branch, so this returns the same lazily created
        // parser every time.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public int getId() {
        return this.id_;
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void clearId() {
        this.id_ = 0;
    }

    @Override
    public String getOriginal() {
        return this.original_;
    }

    @Override
    public ByteString getOriginalBytes() {
        // Encodes a new ByteString from the stored String on each call.
        return ByteString.copyFromUtf8(this.original_);
    }

    private void setOriginal(String value) {
        // Null is rejected with NullPointerException so that the isEmpty checks elsewhere never
        // meet a null.
        if (value != null) {
            this.original_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setOriginalBytes(ByteString value) {
        if (value != null) {
            // Throws if the bytes are not valid UTF-8, leaving original_ unchanged.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.original_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearOriginal() {
        // Resets to the default instance's value, the empty string, which then drops the field
        // from encoding.
        this.original_ = getDefaultInstance().getOriginal();
    }

    @Override
    public String getThumb() {
        return this.thumb_;
    }

    @Override
    public ByteString getThumbBytes() {
        return ByteString.copyFromUtf8(this.thumb_);
    }

    private void setThumb(String value) {
        if (value != null) {
            this.thumb_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setThumbBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.thumb_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearThumb() {
        this.thumb_ = getDefaultInstance().getThumb();
    }

    @Override
    public String getColor() {
        return this.color_;
    }

    @Override
    public ByteString getColorBytes() {
        return ByteString.copyFromUtf8(this.color_);
    }

    private void setColor(String value) {
        if (value != null) {
            this.color_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setColorBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.color_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearColor() {
        this.color_ = getDefaultInstance().getColor();
    }

    @Override
    public boolean getHighlight() {
        return this.highlight_;
    }

    private void setHighlight(boolean value) {
        this.highlight_ = value;
    }

    private void clearHighlight() {
        this.highlight_ = false;
    }

    @Override
    public int getWidth() {
        return this.width_;
    }

    private void setWidth(int value) {
        this.width_ = value;
    }

    private void clearWidth() {
        this.width_ = 0;
    }

    @Override
    public int getHeight() {
        return this.height_;
    }

    private void setHeight(int value) {
        this.height_ = value;
    }

    private void clearHeight() {
        this.height_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        int id = this.id_;
        if (id != 0) {
            output.writeUInt32(1, id);
        }
        if (!this.original_.isEmpty()) {
            output.writeString(2, getOriginal());
        }
        if (!this.thumb_.isEmpty()) {
            output.writeString(3, getThumb());
        }
        if (!this.color_.isEmpty()) {
            output.writeString(4, getColor());
        }
        boolean highlight = this.highlight_;
        if (highlight) {
            // Only reached when highlight is true, so the value written is always true.
            output.writeBool(5, highlight);
        }
        int width = this.width_;
        if (width != 0) {
            output.writeUInt32(6, width);
        }
        int height = this.height_;
        if (height != 0) {
            output.writeUInt32(7, height);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size is first computed and caches it
        // afterwards; the cache stays valid only while the message is no longer changed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int computedSize = 0;
        int id = this.id_;
        if (id != 0) {
            // A plain assignment works because id is the first field counted; the "0 +" adds
            // nothing.
            computedSize = 0 + CodedOutputStream.computeUInt32Size(1, id);
        }
        if (!this.original_.isEmpty()) {
            computedSize += CodedOutputStream.computeStringSize(2, getOriginal());
        }
        if (!this.thumb_.isEmpty()) {
            computedSize += CodedOutputStream.computeStringSize(3, getThumb());
        }
        if (!this.color_.isEmpty()) {
            computedSize += CodedOutputStream.computeStringSize(4, getColor());
        }
        boolean highlight = this.highlight_;
        if (highlight) {
            computedSize += CodedOutputStream.computeBoolSize(5, highlight);
        }
        int width = this.width_;
        if (width != 0) {
            // Example: with only width 300 set, the size is 1 tag byte plus 2 varint bytes, giving
            // 3.
            computedSize += CodedOutputStream.computeUInt32Size(6, width);
        }
        int height = this.height_;
        if (height != 0) {
            computedSize += CodedOutputStream.computeUInt32Size(7, height);
        }
        this.memoizedSerializedSize = computedSize;
        return computedSize;
    }

    public static ArtistImage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Each parseFrom overload hands decoding to the library with DEFAULT_INSTANCE as the
        // prototype, so the work ends up in MERGE_FROM_STREAM. Malformed input throws
        // InvalidProtocolBufferException.
        return (ArtistImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ArtistImage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ArtistImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ArtistImage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ArtistImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ArtistImage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ArtistImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ArtistImage parseFrom(InputStream input) throws IOException {
        return (ArtistImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ArtistImage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ArtistImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ArtistImage parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then decodes exactly that many bytes as one
        // message.
        return (ArtistImage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ArtistImage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ArtistImage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ArtistImage parseFrom(CodedInputStream input) throws IOException {
        return (ArtistImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ArtistImage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ArtistImage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the all-default instance, so every field begins at 0, false or "".
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ArtistImage prototype) {
        // Copies the prototype's non-default fields into a fresh builder; the prototype itself is
        // not changed.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }
}
