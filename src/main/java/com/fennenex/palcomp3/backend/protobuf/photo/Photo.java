/*
 * Holds one photo record as an immutable protobuf-lite message with four fields: a 64-bit id, a
 * legend string, a photo string and an optional nested Image thumbnail. Callers get instances from
 * the static parseFrom family or from Builder. Builder calls copyOnWrite before each change and
 * then uses the private setters and clearers below, so a message that has already been built is
 * left as it was. The library drives stream merging, visiting and parser lookup through
 * dynamicMethod. getSerializedSize and writeTo encode the fields in number order and skip any
 * field that holds its default: zero id, empty string or null thumbnail.
 */
package com.fennenex.palcomp3.backend.protobuf.photo;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Presence of id, legend and photo is judged only by comparing against the default value, with no
 * separate flag. Only thumbnail distinguishes absent (null) from present, and hasThumbnail exposes
 * that.
 */
public final class Photo extends GeneratedMessageLite<Photo, Photo.Builder>
        implements PhotoOrBuilder {
    /**
     * Each field number combines with its wire type to form the tags matched in MERGE_FROM_STREAM.
     * For example, field 2 with length-delimited type 2 gives (2 << 3) | 2 = 18.
     */
    public static final int ID_FIELD_NUMBER = 1;
    public static final int LEGEND_FIELD_NUMBER = 2;
    public static final int PHOTO_FIELD_NUMBER = 3;
    public static final int THUMBNAIL_FIELD_NUMBER = 4;

    /**
     * Empty shared instance, made immutable in the static block below. Every parse call and every
     * new Builder starts from it, and clearLegend and clearPhoto copy their empty strings from it.
     */
    private static final Photo DEFAULT_INSTANCE;
    /**
     * Created lazily in the GET_PARSER branch with double-checked locking. The field is volatile
     * so that another thread sees the fully constructed parser.
     */
    private static volatile Parser<Photo> PARSER;
    private long id_;
    private String legend_;
    private String photo_;
    /**
     * Null means no thumbnail is set. getThumbnail substitutes Image's default instance, so
     * readers never receive null.
     */
    private Image thumbnail_;

    static {
        Photo photo = new Photo();
        DEFAULT_INSTANCE = photo;
        photo.makeImmutable();
    }

    /**
     * Both strings start empty rather than null because getSerializedSize, writeTo and VISIT call
     * isEmpty() on them without a null check. id_ starts at 0 and thumbnail_ at null.
     */
    private Photo() {
        String str = "";
        this.legend_ = str;
        photo_ = str;
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearLegend() {
        this.legend_ = getDefaultInstance().getLegend();
    }

    private void clearPhoto() {
        this.photo_ = getDefaultInstance().getPhoto();
    }

    private void clearThumbnail() {
        this.thumbnail_ = null;
    }

    public static Photo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * When a non-default thumbnail is already present, the fields of image are merged over a
     * builder copy of it. Otherwise image simply replaces it, so merging into a null or default
     * thumbnail just stores the argument.
     */
    private void mergeThumbnail(Image image) {
        Image current = this.thumbnail_;
        if (current != null && current != Image.getDefaultInstance()) {
            this.thumbnail_ = Image.newBuilder(this.thumbnail_).mergeFrom(image).buildPartial();
        } else {
            this.thumbnail_ = image;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Photo photo) {
        // Starts from the empty default and merges in the set fields of photo, so the builder
        // works on its own instance rather than on photo.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(photo);
    }

    public static Photo parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix before the message body, which lets several messages sit
        // back to back in one stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Photo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Photo parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Photo parseFrom(com.google.protobuf.ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Photo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Photo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Photo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Photo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Photo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Photo parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Photo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(long id) {
        this.id_ = id;
    }

    private void setLegend(String str) {
        // A null argument reaches `throw null`, which Java turns into a NullPointerException. An
        // empty string is accepted and counts as unset on the wire.
        if (str != null) {
            this.legend_ = str;
            return;
        }
        throw null;
    }

    private void setLegendBytes(com.google.protobuf.ByteString bytes) {
        if (bytes != null) {
            // Bytes that are not valid UTF-8 are rejected before decoding, so legend_ always holds
            // text that encodes back to the same bytes.
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
            this.legend_ = bytes.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setPhoto(String str) {
        if (str != null) {
            this.photo_ = str;
            return;
        }
        throw null;
    }

    private void setPhotoBytes(com.google.protobuf.ByteString bytes) {
        if (bytes != null) {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
            this.photo_ = bytes.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setThumbnail(Image image) {
        if (image != null) {
            this.thumbnail_ = image;
            return;
        }
        throw null;
    }

    private void setThumbnail(Image.Builder builder) {
        // The Image is built at call time, so later edits to the passed builder do not reach this
        // message.
        this.thumbnail_ = builder.build();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        if (method == GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED) {
            return DEFAULT_INSTANCE;
        }
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Photo();
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Photo photo = (Photo) arg1;
                // For each scalar field the visitor receives whether this message and the other
                // one hold a non-default value, plus both values, and it returns the value to
                // keep.
                boolean hasId = this.id_ != 0;
                long id = this.id_;
                boolean otherHasId = photo.id_ != 0;
                this.id_ = visitor.visitLong(hasId, id, otherHasId, photo.id_);
                this.legend_ = visitor.visitString(!this.legend_.isEmpty(), this.legend_, !photo.legend_.isEmpty(), photo.legend_);
                this.photo_ = visitor.visitString(!this.photo_.isEmpty(), this.photo_, !photo.photo_.isEmpty(), photo.photo_);
                // The nested thumbnail goes to visitMessage, which works with the
                // null-means-absent rule rather than an emptiness check.
                this.thumbnail_ = visitor.visitMessage(this.thumbnail_, photo.thumbnail_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Loops until readTag returns 0 at end of input, or until skipField reports a tag
                // that ends the message.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.id_ = input.readInt64();
                        } else if (tag == 18) {
                            this.legend_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.photo_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            // If a thumbnail was already read, the new one is merged onto a
                            // builder of the old one. A repeated field 4 in the input therefore
                            // combines fields instead of discarding the earlier value.
                            Image.Builder builder = this.thumbnail_ != null ? this.thumbnail_.toBuilder() : null;
                            this.thumbnail_ = input.readMessage(Image.parser(), extensionRegistry);
                            if (builder != null) {
                                builder.mergeFrom(this.thumbnail_);
                                this.thumbnail_ = builder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors carry this partly filled message through
                        // setUnfinishedMessage. Other I/O errors are first wrapped as
                        // InvalidProtocolBufferException, so both kinds leave here as
                        // RuntimeException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                break;
            default:
                throw new UnsupportedOperationException();
        }
        // Only GET_PARSER reaches this point, through its break. Every other case returns or
        // throws.
        if (PARSER == null) {
            synchronized (Photo.class) {
                if (PARSER == null) {
                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
            }
        }
        return PARSER;
    }

    public long getId() {
        return this.id_;
    }

    public String getLegend() {
        return this.legend_;
    }

    public com.google.protobuf.ByteString getLegendBytes() {
        // Each call encodes the string again and returns a new ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(this.legend_);
    }

    public String getPhoto() {
        return this.photo_;
    }

    public com.google.protobuf.ByteString getPhotoBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.photo_);
    }

    public int getSerializedSize() {
        // -1 marks the size as not yet computed. After the first call the stored total is returned
        // without walking the fields again.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        long id = this.id_;
        // For example, id 1 costs one tag byte plus a one-byte varint, which is 2 bytes. An id of
        // 0 adds nothing, matching writeTo, which skips it.
        int size = id != 0 ? 0 + CodedOutputStream.computeInt64Size(1, id) : 0;
        if (!this.legend_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getLegend());
        }
        if (!this.photo_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getPhoto());
        }
        if (this.thumbnail_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getThumbnail());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public Image getThumbnail() {
        Image image = this.thumbnail_;
        return image == null ? Image.getDefaultInstance() : image;
    }

    public boolean hasThumbnail() {
        return this.thumbnail_ != null;
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in number order using the same skip rules as getSerializedSize. The
        // two methods must be changed together or the computed size will disagree with the bytes
        // written.
        long id = this.id_;
        if (id != 0) {
            codedOutputStream.writeInt64(1, id);
        }
        if (!this.legend_.isEmpty()) {
            codedOutputStream.writeString(2, getLegend());
        }
        if (!this.photo_.isEmpty()) {
            codedOutputStream.writeString(3, getPhoto());
        }
        if (this.thumbnail_ != null) {
            codedOutputStream.writeMessage(4, getThumbnail());
        }
    }

    /**
     * Wraps a Photo in instance. Each mutator calls copyOnWrite first, then delegates to the
     * matching private Photo method and returns this for chaining. The getters read the current
     * instance directly.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Photo, Builder> implements PhotoOrBuilder {

        public Builder clearId() {
            copyOnWrite();
            ((Photo) this.instance).clearId();
            return this;
        }

        public Builder clearLegend() {
            copyOnWrite();
            ((Photo) this.instance).clearLegend();
            return this;
        }

        public Builder clearPhoto() {
            copyOnWrite();
            ((Photo) this.instance).clearPhoto();
            return this;
        }

        public Builder clearThumbnail() {
            copyOnWrite();
            ((Photo) this.instance).clearThumbnail();
            return this;
        }

        public long getId() {
            return ((Photo) this.instance).getId();
        }

        public String getLegend() {
            return ((Photo) this.instance).getLegend();
        }

        public com.google.protobuf.ByteString getLegendBytes() {
            return ((Photo) this.instance).getLegendBytes();
        }

        public String getPhoto() {
            return ((Photo) this.instance).getPhoto();
        }

        public com.google.protobuf.ByteString getPhotoBytes() {
            return ((Photo) this.instance).getPhotoBytes();
        }

        public Image getThumbnail() {
            return ((Photo) this.instance).getThumbnail();
        }

        public boolean hasThumbnail() {
            return ((Photo) this.instance).hasThumbnail();
        }

        public Builder mergeThumbnail(Image image) {
            copyOnWrite();
            ((Photo) this.instance).mergeThumbnail(image);
            return this;
        }

        public Builder setId(long id) {
            copyOnWrite();
            ((Photo) this.instance).setId(id);
            return this;
        }

        public Builder setLegend(String str) {
            copyOnWrite();
            ((Photo) this.instance).setLegend(str);
            return this;
        }

        public Builder setLegendBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((Photo) this.instance).setLegendBytes(bytes);
            return this;
        }

        public Builder setPhoto(String str) {
            copyOnWrite();
            ((Photo) this.instance).setPhoto(str);
            return this;
        }

        public Builder setPhotoBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((Photo) this.instance).setPhotoBytes(bytes);
            return this;
        }

        public Builder setThumbnail(Image image) {
            copyOnWrite();
            ((Photo) this.instance).setThumbnail(image);
            return this;
        }

        private Builder() {
            // Private, so callers obtain builders through Photo.newBuilder, which starts them from
            // the empty default.
            super(Photo.DEFAULT_INSTANCE);
        }

        public Builder setThumbnail(Image.Builder builder) {
            copyOnWrite();
            ((Photo) this.instance).setThumbnail(builder);
            return this;
        }
    }
}
