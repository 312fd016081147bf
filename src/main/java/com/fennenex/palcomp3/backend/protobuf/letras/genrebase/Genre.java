/*
 * Holds one genre record, an int id plus label, slug and image strings, and moves it to and from
 * the protobuf wire format through the protobuf-lite runtime. Outside parsing, the private setters
 * and clear methods are reached only through Builder, whose methods first call copyOnWrite and
 * then act on the instance they wrap. The runtime drives copying, merging, parsing and parser
 * creation through dynamicMethod, and sizing and writing through getSerializedSize and writeTo. A
 * zero id or an empty string counts as unset: it is not written, and merging treats it as absent.
 * DEFAULT_INSTANCE, made immutable at class load, is the starting point for builders and parsers.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.genrebase;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class Genre extends GeneratedMessageLite<Genre, Genre.Builder> implements GenreOrBuilder {
    /**
     * Wire field numbers, declared out of order: id is 1, label 2, slug 3 and image 4, as writeTo,
     * getSerializedSize and the parse loop use them.
     */
    public static final int ID_FIELD_NUMBER = 1;
    public static final int IMAGE_FIELD_NUMBER = 4;
    public static final int LABEL_FIELD_NUMBER = 2;
    /**
     * Built lazily in the GET_PARSER case; volatile so a thread that reads it as non-null also
     * sees the finished parser.
     */
    private static volatile Parser<Genre> PARSER = null;
    public static final int SLUG_FIELD_NUMBER = 3;
    /**
     * Zero means unset: it is left out of the wire form and passed to the merge visitor as absent.
     */
    private int id_;
    /**
     * Shared prototype whose fields stay zero or empty; the clear methods read their string
     * defaults from it.
     */
    private static final Genre DEFAULT_INSTANCE = new Genre();
    /**
     * Strings start empty rather than null, and every setter rejects null, so the isEmpty checks
     * elsewhere never meet a null.
     */
    private String label_ = "";
    private String slug_ = "";
    private String image_ = "";

    /**
     * Each setter or clear runs copyOnWrite first, so a message already built from this builder is
     * left unchanged, then delegates to the matching private method on the wrapped instance; the
     * getters read that instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Genre, Builder> implements GenreOrBuilder {
        public Builder clearId() {
            copyOnWrite();
            ((Genre) this.instance).clearId();
            return this;
        }

        public Builder clearImage() {
            copyOnWrite();
            ((Genre) this.instance).clearImage();
            return this;
        }

        public Builder clearLabel() {
            copyOnWrite();
            ((Genre) this.instance).clearLabel();
            return this;
        }

        public Builder clearSlug() {
            copyOnWrite();
            ((Genre) this.instance).clearSlug();
            return this;
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
        public int getId() {
            return ((Genre) this.instance).getId();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
        public String getImage() {
            return ((Genre) this.instance).getImage();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
        public com.google.protobuf.ByteString getImageBytes() {
            return ((Genre) this.instance).getImageBytes();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
        public String getLabel() {
            return ((Genre) this.instance).getLabel();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
        public com.google.protobuf.ByteString getLabelBytes() {
            return ((Genre) this.instance).getLabelBytes();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
        public String getSlug() {
            return ((Genre) this.instance).getSlug();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
        public com.google.protobuf.ByteString getSlugBytes() {
            return ((Genre) this.instance).getSlugBytes();
        }

        public Builder setId(int value) {
            copyOnWrite();
            ((Genre) this.instance).setId(value);
            return this;
        }

        public Builder setImage(String value) {
            copyOnWrite();
            ((Genre) this.instance).setImage(value);
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 make the private setter throw before the field changes.
         */
        public Builder setImageBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Genre) this.instance).setImageBytes(value);
            return this;
        }

        public Builder setLabel(String value) {
            copyOnWrite();
            ((Genre) this.instance).setLabel(value);
            return this;
        }

        public Builder setLabelBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Genre) this.instance).setLabelBytes(value);
            return this;
        }

        public Builder setSlug(String value) {
            copyOnWrite();
            ((Genre) this.instance).setSlug(value);
            return this;
        }

        public Builder setSlugBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Genre) this.instance).setSlugBytes(value);
            return this;
        }

        /**
         * Private; created through dynamicMethod's NEW_BUILDER case, which newBuilder and
         * toBuilder trigger, starting from the default instance.
         */
        private Builder() {
            super(Genre.DEFAULT_INSTANCE);
        }
    }

    static {
        // Freezes the shared default so builders and parsers that start from it cannot alter it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Genre() {
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearImage() {
        // The default's image is never set, so this resets the field to the empty string, which
        // writeTo then skips.
        this.image_ = getDefaultInstance().getImage();
    }

    private void clearLabel() {
        this.label_ = getDefaultInstance().getLabel();
    }

    private void clearSlug() {
        this.slug_ = getDefaultInstance().getSlug();
    }

    public static Genre getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Goes through dynamicMethod's NEW_BUILDER case, so the builder starts with id 0 and empty
        // strings.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Genre parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Genre) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Genre parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Genre> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void setImage(String value) {
        Objects.requireNonNull(value);
        this.image_ = value;
    }

    private void setImageBytes(com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Throws on bytes that are not valid UTF-8, before the field is touched.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.image_ = value.toStringUtf8();
    }

    private void setLabel(String value) {
        Objects.requireNonNull(value);
        this.label_ = value;
    }

    private void setLabelBytes(com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.label_ = value.toStringUtf8();
    }

    private void setSlug(String value) {
        Objects.requireNonNull(value);
        this.slug_ = value;
    }

    private void setSlugBytes(com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.slug_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Genre();
            // A non-null result tells the runtime the message is initialized; no field here is
            // checked, so the answer does not vary.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Nothing to freeze: the fields are an int and strings, none of them mutable
            // containers.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines this with other field by field; for each, the visitor is told whether this
            // side and the other side hold a non-default value. With the merge visitor, this slug
            // "pop" and other slug "" keeps "pop", while other label "rock" replaces this label.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Genre other = (Genre) arg1;
                int thisId = this.id_;
                boolean hasThisId = thisId != 0;
                int otherId = other.id_;
                this.id_ = visitor.visitInt(hasThisId, thisId, otherId != 0, otherId);
                this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                this.slug_ = visitor.visitString(!this.slug_.isEmpty(), this.slug_, !other.slug_.isEmpty(), other.slug_);
                this.image_ = visitor.visitString(!this.image_.isEmpty(), this.image_, true ^ other.image_.isEmpty(), other.image_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            // Reads fields from arg0 into this message; a field seen twice keeps its last value,
            // and unknown fields are skipped.
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // A zero tag ends the loop, and so does a tag that matches no field
                            // and is not accepted by input.skipField.
                            if (tag != 0) {
                                // A tag is the field number shifted left three bits plus the wire
                                // type: 8 is field 1 as a varint, and 18, 26 and 34 are fields 2,
                                // 3 and 4 as length-delimited data. readStringRequireUtf8 throws
                                // on bytes that are not valid UTF-8.
                                if (tag == 8) {
                                    this.id_ = input.readInt32();
                                    continue;
                                }
                                if (tag == 18) {
                                    this.label_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 26) {
                                    this.slug_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 34) {
                                    this.image_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unlocked read keeps the usual path free of locking, and the second check
                // inside the lock stops two threads from each creating a parser.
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
        return DEFAULT_INSTANCE;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
    public int getId() {
        return this.id_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
    public String getImage() {
        return this.image_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
    public com.google.protobuf.ByteString getImageBytes() {
        // Encodes to UTF-8 on every call; the result is not cached.
        return com.google.protobuf.ByteString.copyFromUtf8(this.image_);
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
    public String getLabel() {
        return this.label_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
    public com.google.protobuf.ByteString getLabelBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.label_);
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; after the first call the stored total is returned.
        // Example: id 5 and label "rock" with the other fields empty gives 1 tag byte plus 1
        // varint byte for the id and 1 tag byte, 1 length byte and 4 data bytes for the label, 8
        // in total.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        int id = this.id_;
        if (id != 0) {
            size = 0 + CodedOutputStream.computeInt32Size(1, id);
        }
        if (!this.label_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getLabel());
        }
        if (!this.slug_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getSlug());
        }
        if (!this.image_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getImage());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
    public String getSlug() {
        return this.slug_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.genrebase.GenreOrBuilder
    public com.google.protobuf.ByteString getSlugBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.slug_);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Writes the fields in field-number order and skips zero or empty ones, the same ones
        // getSerializedSize leaves out, so the byte count matches.
        int id = this.id_;
        if (id != 0) {
            codedOutputStream.writeInt32(1, id);
        }
        if (!this.label_.isEmpty()) {
            codedOutputStream.writeString(2, getLabel());
        }
        if (!this.slug_.isEmpty()) {
            codedOutputStream.writeString(3, getSlug());
        }
        if (!this.image_.isEmpty()) {
            codedOutputStream.writeString(4, getImage());
        }
    }

    public static Builder newBuilder(Genre genre) {
        // Starts from an empty builder and merges genre into it, so each non-default field of
        // genre is copied.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(genre);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one Genre, so several
     * messages can follow each other in one stream.
     */
    public static Genre parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Genre) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Genre parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Genre parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Genre parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message, with no length prefix.
     */
    public static Genre parseFrom(InputStream inputStream) throws IOException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Genre parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Genre parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Genre parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Genre) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
