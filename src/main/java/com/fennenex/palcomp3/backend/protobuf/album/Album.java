/*
 * Protocol Buffers lite message holding an album's id, photo count, title and cover string,
 * together with a Builder that writes into a private copy of the message. Parsing and building go
 * through GeneratedMessageLite's static helpers, keyed by the frozen DEFAULT_INSTANCE, which call
 * back into dynamicMethod to make new instances, builders, merges and the lazily created parser.
 * Fields follow proto3 defaults: zero numbers and empty strings are never written, add nothing to
 * the size, and count as unset when merging.
 */
package com.fennenex.palcomp3.backend.protobuf.album;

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
import java.util.Objects;

public final class Album extends GeneratedMessageLite<Album, Album.Builder> implements AlbumOrBuilder {
    /**
     * Created and frozen in the static block; every builder and parser starts from it.
     */
    private static final Album DEFAULT_INSTANCE;
    /**
     * Field numbers 1 to 4 are the ones the stream reader decodes from tags and the writer emits.
     */
    public static final int COVER_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Volatile so the double-checked lock in GET_PARSER publishes one fully built parser.
     */
    private static volatile Parser<Album> PARSER = null;
    public static final int PHOTOS_COUNT_FIELD_NUMBER = 2;
    public static final int TITLE_FIELD_NUMBER = 3;
    private long id_;
    private long photosCount_;
    /**
     * Strings start empty rather than null, and the setters reject null, so the isEmpty checks
     * below never meet null.
     */
    private String title_ = "";
    private String cover_ = "";

    /**
     * Every mutator calls copyOnWrite first, so a message already returned by build, or the
     * default instance, is never changed; getters read the builder's current copy.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Album, Builder> implements AlbumOrBuilder {
        private Builder() {
            super(Album.DEFAULT_INSTANCE);
        }

        public Builder clearCover() {
            copyOnWrite();
            ((Album) this.instance).clearCover();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((Album) this.instance).clearId();
            return this;
        }

        public Builder clearPhotosCount() {
            copyOnWrite();
            ((Album) this.instance).clearPhotosCount();
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((Album) this.instance).clearTitle();
            return this;
        }

        @Override
        public String getCover() {
            return ((Album) this.instance).getCover();
        }

        @Override
        public ByteString getCoverBytes() {
            return ((Album) this.instance).getCoverBytes();
        }

        @Override
        public long getId() {
            return ((Album) this.instance).getId();
        }

        @Override
        public long getPhotosCount() {
            return ((Album) this.instance).getPhotosCount();
        }

        @Override
        public String getTitle() {
            return ((Album) this.instance).getTitle();
        }

        @Override
        public ByteString getTitleBytes() {
            return ((Album) this.instance).getTitleBytes();
        }

        public Builder setCover(String value) {
            copyOnWrite();
            ((Album) this.instance).setCover(value);
            return this;
        }

        public Builder setCoverBytes(ByteString bytes) {
            copyOnWrite();
            ((Album) this.instance).setCoverBytes(bytes);
            return this;
        }

        public Builder setId(long value) {
            copyOnWrite();
            ((Album) this.instance).setId(value);
            return this;
        }

        public Builder setPhotosCount(long value) {
            copyOnWrite();
            ((Album) this.instance).setPhotosCount(value);
            return this;
        }

        public Builder setTitle(String value) {
            copyOnWrite();
            ((Album) this.instance).setTitle(value);
            return this;
        }

        public Builder setTitleBytes(ByteString bytes) {
            copyOnWrite();
            ((Album) this.instance).setTitleBytes(bytes);
            return this;
        }
    }

    private void clearCover() {
        // The default's cover is the empty string, so clearing makes the field unset and it stops
        // being serialized.
        this.cover_ = getDefaultInstance().getCover();
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearPhotosCount() {
        this.photosCount_ = 0;
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    public static Album getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance gives a builder with every field unset.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one Album.
     */
    public static Album parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Album parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Album> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCover(String value) {
        // A null value throws NullPointerException before the field is touched.
        Objects.requireNonNull(value);
        this.cover_ = value;
    }

    private void setCoverBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        // Invalid UTF-8 throws IllegalArgumentException here, so cover_ keeps its old value.
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.cover_ = bytes.toStringUtf8();
    }

    private void setId(long value) {
        this.id_ = value;
    }

    private void setPhotosCount(long value) {
        this.photosCount_ = value;
    }

    private void setTitle(String value) {
        Objects.requireNonNull(value);
        this.title_ = value;
    }

    private void setTitleBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.title_ = bytes.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Album();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges other into this field by field, with "present" meaning non-zero or non-empty;
            // with the standard merge visitor a present value in other wins, so this id 5 merged
            // with other id 0 stays 5, while with other id 7 it becomes 7.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Album other = (Album) arg1;
                long thisId = this.id_;
                boolean hasId = thisId != 0;
                long otherId = other.id_;
                this.id_ = visitor.visitLong(hasId, thisId, otherId != 0, otherId);
                long thisPhotosCount = this.photosCount_;
                boolean hasPhotosCount = thisPhotosCount != 0;
                long otherPhotosCount = other.photosCount_;
                this.photosCount_ = visitor.visitLong(hasPhotosCount, thisPhotosCount, otherPhotosCount != 0, otherPhotosCount);
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                this.cover_ = visitor.visitString(!this.cover_.isEmpty(), this.cover_, !other.cover_.isEmpty(), other.cover_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until the stream ends, signalled by tag 0.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.id_ = input.readInt64();
                        } else if (tag == 16) {
                            this.photosCount_ = input.readInt64();
                        } else if (tag == 26) {
                            this.title_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.cover_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions that carry the partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking, so concurrent first calls still create a single parser.
                if (PARSER == null) {
                    synchronized (Album.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other method kind is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getCover() {
        return this.cover_;
    }

    @Override
    public ByteString getCoverBytes() {
        // Encodes the string again on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.cover_);
    }

    @Override
    public long getId() {
        return this.id_;
    }

    @Override
    public long getPhotosCount() {
        return this.photosCount_;
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; after the first call the cached value is returned. For
        // example, id 1 costs one tag byte plus one varint byte, and title "abc" costs a tag byte,
        // a length byte and 3 bytes, 7 in total.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        long value = this.id_;
        if (value != 0) {
            size += CodedOutputStream.computeInt64Size(1, value);
        }
        value = this.photosCount_;
        if (value != 0) {
            size += CodedOutputStream.computeInt64Size(2, value);
        }
        if (!this.title_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getTitle());
        }
        if (!this.cover_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getCover());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public String getTitle() {
        return this.title_;
    }

    @Override
    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        long value = this.id_;
        if (value != 0) {
            codedOutputStream.writeInt64(1, value);
        }
        value = this.photosCount_;
        if (value != 0) {
            codedOutputStream.writeInt64(2, value);
        }
        if (!this.title_.isEmpty()) {
            codedOutputStream.writeString(3, getTitle());
        }
        if (!this.cover_.isEmpty()) {
            codedOutputStream.writeString(4, getCover());
        }
    }

    public static Builder newBuilder(Album album) {
        // Starts from an empty builder and copies in album's set fields by merging.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(album);
    }

    public static Album parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Album parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Album parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Album parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Album parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Album parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Album parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Album parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Private, so instances come only from the default instance, builders, parsing or
     * dynamicMethod.
     */
    private Album() {
    }

    static {
        // Frozen at class load, so the shared default can never be mutated.
        Album album = new Album();
        DEFAULT_INSTANCE = album;
        album.makeImmutable();
    }
}
