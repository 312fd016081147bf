/*
 * Holds one album record of eight fields (an id, a release year and a song count as unsigned
 * 32-bit numbers, four strings, and a nested AlbumImage) and converts it to and from the protobuf
 * binary wire format with the lite runtime. Built albums are not changed in place: the nested
 * Builder edits a private copy through copyOnWrite and the private setters, then hands it out.
 * Encoding runs through getSerializedSize and writeTo, which skip every field still at its
 * default. Decoding enters through the static parseFrom overloads, which the runtime serves by
 * filling a new instance in dynamicMethod's MERGE_FROM_STREAM case. One immutable DEFAULT_INSTANCE
 * seeds builders, the parser and the fallbacks for empty fields.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.albumbase;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code Album}
 */
public final class Album extends
        GeneratedMessageLite<Album, Album.Builder> implements
        AlbumOrBuilder {
    /**
     * Every string field starts as the empty string, not null, so writeTo, getSerializedSize and
     * the VISIT case can call isEmpty on them with no null check; numeric fields start at 0 and
     * image_ at null, which means absent.
     */
    private Album() {
        dns_ = "";
        title_ = "";
        artistName_ = "";
        url_ = "";
    }

    /**
     * Field number 1 with wire type 0 (varint) gives the stream tag (1 << 3) | 0 = 8, matched in
     * MERGE_FROM_STREAM.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * A uint32 kept in a Java int: values above 2147483647 read back as negative, e.g. 4294967295
     * appears as -1, while writeUInt32 still encodes the bits as unsigned.
     */
    private int id_;
    /**
     * <code>uint32 id = 1;</code>
     */
    @Override

    public int getId() {
        return id_;
    }

    /**
     * <code>uint32 id = 1;</code>
     */
    private void setId(int value) {

        // Private, so only Builder calls it, and Builder runs copyOnWrite first so a built album
        // or the default instance is never altered.
        id_ = value;
    }

    /**
     * <code>uint32 id = 1;</code>
     */
    private void clearId() {

        // Zero is the default, so after clearing, writeTo omits field 1 entirely.
        id_ = 0;
    }

    public static final int DNS_FIELD_NUMBER = 2;
    private String dns_;
    /**
     * <code>string dns = 2;</code>
     */
    @Override

    public String getDns() {
        return dns_;
    }

    /**
     * <code>string dns = 2;</code>
     */
    @Override

    public com.google.protobuf.ByteString
    getDnsBytes() {
        // Encodes the String to UTF-8 anew on every call; no byte form is kept.
        return com.google.protobuf.ByteString.copyFromUtf8(dns_);
    }

    /**
     * <code>string dns = 2;</code>
     */
    private void setDns(
            String value) {
        // Null is rejected because the field must never be null; the empty string stands for an
        // unset value.
        if (value == null) { throw new NullPointerException(); }

        dns_ = value;
    }

    /**
     * <code>string dns = 2;</code>
     */
    private void clearDns() {

        // The default instance's value is the empty string set in the constructor, so clearing
        // makes writeTo skip field 2.
        dns_ = getDefaultInstance().getDns();
    }

    /**
     * <code>string dns = 2;</code>
     */
    private void setDnsBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        // Throws if the bytes are not valid UTF-8, so the field never holds text that
        // readStringRequireUtf8 would refuse when parsed back.
        checkByteStringIsUtf8(value);

        dns_ = value.toStringUtf8();
    }

    public static final int TITLE_FIELD_NUMBER = 3;
    private String title_;
    /**
     * <code>string title = 3;</code>
     */
    @Override

    public String getTitle() {
        return title_;
    }

    /**
     * <code>string title = 3;</code>
     */
    @Override

    public com.google.protobuf.ByteString
    getTitleBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }

    /**
     * <code>string title = 3;</code>
     */
    private void setTitle(
            String value) {
        if (value == null) { throw new NullPointerException(); }

        title_ = value;
    }

    /**
     * <code>string title = 3;</code>
     */
    private void clearTitle() {

        title_ = getDefaultInstance().getTitle();
    }

    /**
     * <code>string title = 3;</code>
     */
    private void setTitleBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);

        title_ = value.toStringUtf8();
    }

    /**
     * Tag for this field is (4 << 3) | 0 = 32.
     */
    public static final int RELEASEYEAR_FIELD_NUMBER = 4;
    private int releaseYear_;
    /**
     * <code>uint32 releaseYear = 4;</code>
     */
    @Override

    public int getReleaseYear() {
        return releaseYear_;
    }

    /**
     * <code>uint32 releaseYear = 4;</code>
     */
    private void setReleaseYear(int value) {

        releaseYear_ = value;
    }

    /**
     * <code>uint32 releaseYear = 4;</code>
     */
    private void clearReleaseYear() {

        releaseYear_ = 0;
    }

    public static final int IMAGE_FIELD_NUMBER = 5;
    /**
     * Null means no image; this differs from holding an empty AlbumImage, which hasImage reports
     * as present and writeTo still emits.
     */
    private AlbumImage image_;
    /**
     * <code>AlbumImage image = 5;</code>
     */
    @Override
    public boolean hasImage() {
        return image_ != null;
    }
    /**
     * <code>AlbumImage image = 5;</code>
     */
    @Override
    public AlbumImage getImage() {
        // Returns the shared empty AlbumImage instead of null when unset, so callers can chain
        // getters; hasImage tells the two cases apart.
        return image_ == null ? AlbumImage.getDefaultInstance() : image_;
    }
    /**
     * <code>AlbumImage image = 5;</code>
     */
    private void setImage(AlbumImage value) {
        if (value == null) {
            throw new NullPointerException();
        }
        image_ = value;

    }
    /**
     * <code>AlbumImage image = 5;</code>
     */
    private void setImage(
            AlbumImage.Builder builderForValue) {
        // The builder is built at once, so later changes to builderForValue do not reach this
        // album.
        image_ = builderForValue.build();

    }
    /**
     * <code>AlbumImage image = 5;</code>
     */
    private void mergeImage(AlbumImage value) {
        // The comparison is by reference, so only the shared default AlbumImage counts as empty;
        // any other present image is combined with value through AlbumImage's own builder merge.
        if (image_ != null &&
                image_ != AlbumImage.getDefaultInstance()) {
            image_ =
                    AlbumImage.newBuilder(image_).mergeFrom(value).buildPartial();
        } else {
            // With nothing to merge into, value replaces the field as it is.
            image_ = value;
        }

    }
    /**
     * <code>AlbumImage image = 5;</code>
     */
    private void clearImage() {
        // Null marks the field absent again, so hasImage turns false and writeTo stops emitting
        // field 5.
        image_ = null;

    }

    public static final int TOTALSONGS_FIELD_NUMBER = 6;
    private int totalSongs_;
    /**
     * <code>uint32 totalSongs = 6;</code>
     */
    @Override

    public int getTotalSongs() {
        return totalSongs_;
    }
    /**
     * <code>uint32 totalSongs = 6;</code>
     */
    private void setTotalSongs(int value) {

        totalSongs_ = value;
    }
    /**
     * <code>uint32 totalSongs = 6;</code>
     */
    private void clearTotalSongs() {

        totalSongs_ = 0;
    }

    public static final int ARTISTNAME_FIELD_NUMBER = 7;
    private String artistName_;
    /**
     * <code>string artistName = 7;</code>
     */
    @Override

    public String getArtistName() {
        return artistName_;
    }
    /**
     * <code>string artistName = 7;</code>
     */
    @Override

    public com.google.protobuf.ByteString
    getArtistNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(artistName_);
    }
    /**
     * <code>string artistName = 7;</code>
     */
    private void setArtistName(
            String value) {
        if (value == null) { throw new NullPointerException(); }

        artistName_ = value;
    }
    /**
     * <code>string artistName = 7;</code>
     */
    private void clearArtistName() {

        artistName_ = getDefaultInstance().getArtistName();
    }
    /**
     * <code>string artistName = 7;</code>
     */
    private void setArtistNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);

        // UTF-8 was checked above, so the decoding here is exact.
        artistName_ = value.toStringUtf8();
    }

    public static final int URL_FIELD_NUMBER = 8;
    private String url_;
    /**
     * <code>string url = 8;</code>
     */
    @Override

    public String getUrl() {
        return url_;
    }
    /**
     * <code>string url = 8;</code>
     */
    @Override

    public com.google.protobuf.ByteString
    getUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <code>string url = 8;</code>
     */
    private void setUrl(
            String value) {
        if (value == null) { throw new NullPointerException(); }

        url_ = value;
    }
    /**
     * <code>string url = 8;</code>
     */
    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }
    /**
     * <code>string url = 8;</code>
     */
    private void setUrlBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in ascending field-number order, each only when it differs from its
        // default (0 or the empty string); the image is written whenever it is non-null, even if
        // empty.
        if (id_ != 0) {
            // Writes tag 8 then a varint; e.g. id 300 becomes the bytes 0x08, 0xAC, 0x02.
            output.writeUInt32(1, id_);
        }
        if (!dns_.isEmpty()) {
            output.writeString(2, getDns());
        }
        if (!title_.isEmpty()) {
            output.writeString(3, getTitle());
        }
        if (releaseYear_ != 0) {
            output.writeUInt32(4, releaseYear_);
        }
        if (image_ != null) {
            // Written length-delimited: tag 42, the image's byte size, then its bytes.
            output.writeMessage(5, getImage());
        }
        if (totalSongs_ != 0) {
            output.writeUInt32(6, totalSongs_);
        }
        if (!artistName_.isEmpty()) {
            output.writeString(7, getArtistName());
        }
        if (!url_.isEmpty()) {
            output.writeString(8, getUrl());
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; otherwise the stored total is returned at once.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each term mirrors one condition in writeTo, so the total matches the bytes writeTo
        // produces.
        size = 0;
        if (id_ != 0) {
            // Example: id 300 costs 1 tag byte plus 2 varint bytes, adding 3.
            size += CodedOutputStream
                    .computeUInt32Size(1, id_);
        }
        if (!dns_.isEmpty()) {
            // A string costs its tag byte, a varint length and its UTF-8 bytes; e.g. a dns of 5
            // ASCII characters adds 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeStringSize(2, getDns());
        }
        if (!title_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getTitle());
        }
        if (releaseYear_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(4, releaseYear_);
        }
        if (image_ != null) {
            // Counts tag, length prefix and the image's own serialized size.
            size += CodedOutputStream
                    .computeMessageSize(5, getImage());
        }
        if (totalSongs_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(6, totalSongs_);
        }
        if (!artistName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getArtistName());
        }
        if (!url_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(8, getUrl());
        }
        // Stored so that later calls skip the recomputation.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each overload passes DEFAULT_INSTANCE to the base class, which builds a new Album from the
     * input; malformed data raises InvalidProtocolBufferException.
     */
    public static Album parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Album parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Album parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Album parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Album parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Album parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes as one Album, so several
     * albums can follow one another in a stream.
     */
    public static Album parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Album parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Album parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Album parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder gets its builder from dynamicMethod's NEW_BUILDER case, which returns this
        // class's Builder, hence the cast.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Album prototype) {
        // Starts from the empty default and merges prototype in, so the builder holds prototype's
        // non-default fields.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Album}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Album, Builder> implements
            AlbumOrBuilder {
        /**
         * Begins by wrapping the shared default; copyOnWrite swaps in a private mutable copy
         * before the first change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>uint32 id = 1;</code>
         */
        @Override

        public int getId() {
            // Reads straight from the current instance without copying it.
            return instance.getId();
        }
        /**
         * <code>uint32 id = 1;</code>
         */
        public Builder setId(int value) {
            // copyOnWrite must come before the private setter, otherwise an album already returned
            // by build, or the default instance, would be changed in place.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * <code>uint32 id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>string dns = 2;</code>
         */
        @Override

        public String getDns() {
            return instance.getDns();
        }
        /**
         * <code>string dns = 2;</code>
         */
        @Override

        public com.google.protobuf.ByteString
        getDnsBytes() {
            return instance.getDnsBytes();
        }
        /**
         * <code>string dns = 2;</code>
         */
        public Builder setDns(
                String value) {
            // A null value makes the inner setter throw NullPointerException after the copy is
            // made, leaving dns unchanged.
            copyOnWrite();
            instance.setDns(value);
            return this;
        }
        /**
         * <code>string dns = 2;</code>
         */
        public Builder clearDns() {
            copyOnWrite();
            instance.clearDns();
            return this;
        }
        /**
         * <code>string dns = 2;</code>
         */
        public Builder setDnsBytes(
                com.google.protobuf.ByteString value) {
            // Bytes that are not valid UTF-8 make the inner setter throw before the field is
            // assigned.
            copyOnWrite();
            instance.setDnsBytes(value);
            return this;
        }

        /**
         * <code>string title = 3;</code>
         */
        @Override

        public String getTitle() {
            return instance.getTitle();
        }
        /**
         * <code>string title = 3;</code>
         */
        @Override

        public com.google.protobuf.ByteString
        getTitleBytes() {
            return instance.getTitleBytes();
        }
        /**
         * <code>string title = 3;</code>
         */
        public Builder setTitle(
                String value) {
            copyOnWrite();
            instance.setTitle(value);
            return this;
        }
        /**
         * <code>string title = 3;</code>
         */
        public Builder clearTitle() {
            copyOnWrite();
            instance.clearTitle();
            return this;
        }
        /**
         * <code>string title = 3;</code>
         */
        public Builder setTitleBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTitleBytes(value);
            return this;
        }

        /**
         * <code>uint32 releaseYear = 4;</code>
         */
        @Override

        public int getReleaseYear() {
            return instance.getReleaseYear();
        }
        /**
         * <code>uint32 releaseYear = 4;</code>
         */
        public Builder setReleaseYear(int value) {
            copyOnWrite();
            instance.setReleaseYear(value);
            return this;
        }
        /**
         * <code>uint32 releaseYear = 4;</code>
         */
        public Builder clearReleaseYear() {
            copyOnWrite();
            instance.clearReleaseYear();
            return this;
        }

        /**
         * <code>AlbumImage image = 5;</code>
         */
        @Override
        public boolean hasImage() {
            return instance.hasImage();
        }
        /**
         * <code>AlbumImage image = 5;</code>
         */
        @Override
        public AlbumImage getImage() {
            return instance.getImage();
        }
        /**
         * <code>AlbumImage image = 5;</code>
         */
        public Builder setImage(AlbumImage value) {
            // Null is rejected by the inner setter; use clearImage to unset the field.
            copyOnWrite();
            instance.setImage(value);
            return this;
        }
        /**
         * <code>AlbumImage image = 5;</code>
         */
        public Builder setImage(
                AlbumImage.Builder builderForValue) {
            copyOnWrite();
            instance.setImage(builderForValue);
            return this;
        }
        /**
         * <code>AlbumImage image = 5;</code>
         */
        public Builder mergeImage(AlbumImage value) {
            // Unlike setImage, keeps fields of a present image that value leaves unset, as decided
            // by AlbumImage's merge.
            copyOnWrite();
            instance.mergeImage(value);
            return this;
        }
        /**
         * <code>AlbumImage image = 5;</code>
         */
        public Builder clearImage() {
            // After this, getImage returns the empty default again and hasImage is false.
            copyOnWrite();
            instance.clearImage();
            return this;
        }

        /**
         * <code>uint32 totalSongs = 6;</code>
         */
        @Override

        public int getTotalSongs() {
            return instance.getTotalSongs();
        }
        /**
         * <code>uint32 totalSongs = 6;</code>
         */
        public Builder setTotalSongs(int value) {
            copyOnWrite();
            instance.setTotalSongs(value);
            return this;
        }
        /**
         * <code>uint32 totalSongs = 6;</code>
         */
        public Builder clearTotalSongs() {
            copyOnWrite();
            instance.clearTotalSongs();
            return this;
        }

        /**
         * <code>string artistName = 7;</code>
         */
        @Override

        public String getArtistName() {
            return instance.getArtistName();
        }
        /**
         * <code>string artistName = 7;</code>
         */
        @Override

        public com.google.protobuf.ByteString
        getArtistNameBytes() {
            return instance.getArtistNameBytes();
        }
        /**
         * <code>string artistName = 7;</code>
         */
        public Builder setArtistName(
                String value) {
            copyOnWrite();
            instance.setArtistName(value);
            return this;
        }
        /**
         * <code>string artistName = 7;</code>
         */
        public Builder clearArtistName() {
            copyOnWrite();
            instance.clearArtistName();
            return this;
        }
        /**
         * <code>string artistName = 7;</code>
         */
        public Builder setArtistNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setArtistNameBytes(value);
            return this;
        }

        /**
         * <code>string url = 8;</code>
         */
        @Override

        public String getUrl() {
            return instance.getUrl();
        }
        /**
         * <code>string url = 8;</code>
         */
        @Override

        public com.google.protobuf.ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }
        /**
         * <code>string url = 8;</code>
         */
        public Builder setUrl(
                String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }
        /**
         * <code>string url = 8;</code>
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }
        /**
         * <code>string url = 8;</code>
         */
        public Builder setUrlBytes(
                com.google.protobuf.ByteString value) {
            // Same UTF-8 check and assignment as the other byte setters, applied to field 8.
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The single entry point through which the lite runtime asks for lifecycle operations;
        // each case answers one MethodToInvoke value.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with default field values, to be filled by parsing or by
                // copyOnWrite.
                return new Album();
            }
            case IS_INITIALIZED: {
                // Any non-null result counts as initialized; the message has no required fields to
                // check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no list or map fields to freeze, so nothing is done.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other album; for each scalar field the visitor
                // gets whether each side holds a non-default value plus both values, and its
                // result is stored back.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Album other = (Album) arg1;
                id_ = visitor.visitInt(id_ != 0, id_,
                        other.id_ != 0, other.id_);
                dns_ = visitor.visitString(!dns_.isEmpty(), dns_,
                        !other.dns_.isEmpty(), other.dns_);
                title_ = visitor.visitString(!title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                releaseYear_ = visitor.visitInt(releaseYear_ != 0, releaseYear_,
                        other.releaseYear_ != 0, other.releaseYear_);
                // Presence of the message field is its non-null state, so only the two references
                // are passed.
                image_ = (AlbumImage) visitor.visitMessage(image_, other.image_);
                totalSongs_ = visitor.visitInt(totalSongs_ != 0, totalSongs_,
                        other.totalSongs_ != 0, other.totalSongs_);
                artistName_ = visitor.visitString(!artistName_.isEmpty(), artistName_,
                        !other.artistName_.isEmpty(), other.artistName_);
                url_ = visitor.visitString(!url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag by tag until readTag returns 0 at end of input or a field cannot be
                // skipped.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; stop when skipping is not possible
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // Tag 8 is field 1 as a varint; a repeated occurrence overwrites
                                // the earlier value.
                                id_ = input.readUInt32();
                                break;
                            }
                            // Tag 18 is field 2 length-delimited, (2 << 3) | 2; bytes that are not
                            // valid UTF-8 make parsing fail.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                dns_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                title_ = s;
                                break;
                            }
                            // Tag 32 is field 4 as a varint.
                            case 32: {

                                releaseYear_ = input.readUInt32();
                                break;
                            }
                            // Tag 42 is field 5 length-delimited; if an image was already read,
                            // the new one is merged into it, so an image split over several
                            // occurrences is combined instead of replaced.
                            case 42: {
                                AlbumImage.Builder subBuilder = null;
                                if (image_ != null) {
                                    subBuilder = image_.toBuilder();
                                }
                                // readMessage reads a length prefix and parses that many bytes as
                                // an AlbumImage.
                                image_ = input.readMessage(AlbumImage.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(image_);
                                    image_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 48 is field 6 as a varint.
                            case 48: {

                                totalSongs_ = input.readUInt32();
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                artistName_ = s;
                                break;
                            }
                            // Tag 66 is field 8 length-delimited.
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                url_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the failure is
                        // wrapped; setUnfinishedMessage attaches this partly filled album.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O error is first turned into InvalidProtocolBufferException
                        // carrying the same message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM falls through to here after its loop, so parsing also returns
            // DEFAULT_INSTANCE; the album that was filled is this instance, not the returned
            // value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Created lazily with double-checked locking; PARSER being volatile makes the
                // reference written inside the lock visible to threads that read it outside.
                if (PARSER == null) {    synchronized (Album.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<Album>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value without a case above.
        throw new UnsupportedOperationException();
    }


    private static final Album DEFAULT_INSTANCE;
    static {
        // Built once when the class loads and made immutable, then shared by getDefaultInstance,
        // newBuilder, the parser, getImage fallbacks and the string clear methods.
        DEFAULT_INSTANCE = new Album();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Album getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request.
     */
    private static volatile Parser<Album> PARSER;

    public static Parser<Album> parser() {
        // getParserForType reaches dynamicMethod's GET_PARSER case, which creates the parser on
        // first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
