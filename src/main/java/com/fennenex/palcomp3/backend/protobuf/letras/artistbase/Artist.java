/*
 * Holds one artist record as an immutable protocol-buffer-lite message with eight numbered fields:
 * a uint32 id, two strings, four single nested messages and a repeated list of albums. Callers
 * read through the public getters. Every change goes through the nested Builder, which calls
 * copyOnWrite and then the private setters on its own working instance, so a message already
 * handed out keeps its values. writeTo and getSerializedSize walk the fields in number order and
 * skip zero, empty and null values. dynamicMethod answers the runtime's requests for new
 * instances, merging, stream parsing, freezing and the shared parser, all starting from one frozen
 * default instance.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artistbase;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.AlbumOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.letras.genrebase.Genre;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist}
 */
public  final class Artist extends
        GeneratedMessageLite<Artist,
        Artist.Builder> implements
        // @@protoc_insertion_point(message_implements:com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist)
        ArtistOrBuilder {
    /**
     * Starts each field at its proto3 default: both strings empty and the album list the shared
     * empty list, while id stays zero and the four nested messages stay null, meaning unset. The
     * default instance is built this way, and so is each fresh instance handed out for
     * NEW_MUTABLE_INSTANCE.
     */
    private Artist() {
        dns_ = "";
        name_ = "";
        featuredAlbums_ = emptyProtobufList();
    }

    private int bitField0_;

    /**
     * With wire type 0 (varint) this field number gives tag 8, computed as 1 << 3 | 0, which is
     * the case MERGE_FROM_STREAM matches.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * A uint32 kept in a Java int, so values above Integer.MAX_VALUE read back as negative ints
     * here while keeping the same 32-bit pattern. Zero means unset and is never written.
     */
    private int id_;
    /**
     * <code>uint32 id = 1;</code>
     */
    public int getId() {
        return id_;
    }
    /**
     * <code>uint32 id = 1;</code>
     */
    private void setId(int value) {

        // No range check: any int is stored as is, and the serializer treats it as the unsigned
        // 32-bit pattern it holds.
        id_ = value;
    }
    /**
     * <code>uint32 id = 1;</code>
     */
    private void clearId() {

        // Zero is the proto3 default, so after clearing, writeTo and getSerializedSize leave field
        // 1 out entirely.
        id_ = 0;
    }

    /**
     * On the wire this is tag 18, field 2 shifted left three bits plus wire type 2 for
     * length-delimited data.
     */
    public static final int DNS_FIELD_NUMBER = 2;
    /**
     * The constructor, setters and parser all assign non-null strings, so writeTo and
     * getSerializedSize can call isEmpty without a null check.
     */
    private String dns_;
    /**
     * <code>string dns = 2;</code>
     */
    public String getDns() {
        return dns_;
    }
    /**
     * <code>string dns = 2;</code>
     */
    public com.google.protobuf.ByteString
    getDnsBytes() {
        // Encodes the stored string afresh on every call, so each call builds a new ByteString and
        // pays the UTF-8 encoding cost again.
        return com.google.protobuf.ByteString.copyFromUtf8(dns_);
    }
    /**
     * <code>string dns = 2;</code>
     */
    private void setDns(
            String value) {
        // Throws NullPointerException before the field changes, which keeps dns_ non-null and the
        // old value in place on failure.
        Objects.requireNonNull(value);

        dns_ = value;
    }
    /**
     * <code>string dns = 2;</code>
     */
    private void clearDns() {

        // The default instance's dns_ is the string set by the constructor, so a cleared field is
        // treated as unset and left out of the output.
        dns_ = getDefaultInstance().getDns();
    }
    /**
     * <code>string dns = 2;</code>
     */
    private void setDnsBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Rejects bytes that are not valid UTF-8 with IllegalArgumentException before dns_ is
        // assigned, so a failed call leaves the previous value.
        AbstractMessageLite.checkByteStringIsUtf8(value);

        // Decoded once here; later reads return the stored String, and getDnsBytes re-encodes it
        // on demand.
        dns_ = value.toStringUtf8();
    }

    /**
     * Tag 26 on the wire, from 3 << 3 | 2.
     */
    public static final int NAME_FIELD_NUMBER = 3;
    /**
     * Kept non-null under the same rules as dns_, since writeTo relies on isEmpty.
     */
    private String name_;
    /**
     * <code>string name = 3;</code>
     */
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 3;</code>
     */
    public com.google.protobuf.ByteString
    getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 3;</code>
     */
    private void setName(
            String value) {
        // Same null rule as setDns: the old value stays if the argument is null.
        Objects.requireNonNull(value);

        name_ = value;
    }
    /**
     * <code>string name = 3;</code>
     */
    private void clearName() {

        // Resets to the default instance's value, the same one the constructor set, so writeTo
        // skips field 3 afterwards.
        name_ = getDefaultInstance().getName();
    }
    /**
     * <code>string name = 3;</code>
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Invalid UTF-8 fails here before name_ is touched.
        AbstractMessageLite.checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    /**
     * Tag 34 on the wire, from 4 << 3 | 2.
     */
    public static final int IMAGE_FIELD_NUMBER = 4;
    /**
     * Null means unset; hasImage tests exactly this, and getImage substitutes the shared default
     * so callers never receive null.
     */
    private ArtistImage image_;
    /**
     * <code>.letras.artistbase.ArtistImage image = 4;</code>
     */
    public boolean hasImage() {
        return this.image_ != null;
    }
    /**
     * <code>.letras.artistbase.ArtistImage image = 4;</code>
     */
    public ArtistImage getImage() {
        // The default returned here cannot tell an unset field from one set to an empty image;
        // hasImage is the only way to tell them apart.
        return image_ == null ? ArtistImage.getDefaultInstance() : image_;
    }
    /**
     * <code>.letras.artistbase.ArtistImage image = 4;</code>
     */
    private void setImage(ArtistImage value) {
        // Throws NullPointerException before assignment, keeping null reserved for "unset".
        Objects.requireNonNull(value);
        image_ = value;

    }
    /**
     * <code>.letras.artistbase.ArtistImage image = 4;</code>
     */
    private void setImage(
            ArtistImage.Builder builderForValue) {
        // Builds the nested message at call time, so later changes to that builder do not reach
        // this field.
        image_ = builderForValue.build();

    }
    /**
     * <code>.letras.artistbase.ArtistImage image = 4;</code>
     */
    private void mergeImage(ArtistImage value) {
        // Merges field by field only when a non-default image is already present; the identity
        // test against the shared default catches a field that was set to that exact object.
        // Example: with image_ unset, mergeImage(x) simply stores x; with image_ holding a value,
        // each field set in x overrides and the others are kept.
        if (image_ != null &&
                image_ != ArtistImage.getDefaultInstance()) {
            // buildPartial skips the required-field check, which proto3 messages have no use for.
            image_ =
                    ArtistImage.newBuilder(image_).mergeFrom(value).buildPartial();
        } else {
            // With nothing to merge into, the argument replaces the field as it is.
            image_ = value;
        }

    }
    /**
     * <code>.letras.artistbase.ArtistImage image = 4;</code>
     */
    private void clearImage() {
        // Back to unset: getImage then returns the default, hasImage returns false and writeTo
        // skips field 4.
        image_ = null;

    }

    /**
     * Tag 42 on the wire, from 5 << 3 | 2.
     */
    public static final int GENRE_FIELD_NUMBER = 5;
    /**
     * Null means unset, as for image_; getGenre hides the null behind the shared Genre default.
     */
    private Genre genre_;
    /**
     * <code>.letras.genrebase.Genre genre = 5;</code>
     */
    public boolean hasGenre() {
        return this.genre_ != null;
    }
    /**
     * <code>.letras.genrebase.Genre genre = 5;</code>
     */
    public Genre getGenre() {
        return genre_ == null ? Genre.getDefaultInstance() : genre_;
    }
    /**
     * <code>.letras.genrebase.Genre genre = 5;</code>
     */
    private void setGenre(Genre value) {
        // Throws NullPointerException before assignment, keeping null reserved for "unset".
        Objects.requireNonNull(value);
        genre_ = value;

    }
    /**
     * <code>.letras.genrebase.Genre genre = 5;</code>
     */
    private void setGenre(
            Genre.Builder builderForValue) {
        // The nested builder is built now; later edits to it do not reach this field.
        genre_ = builderForValue.build();

    }
    /**
     * <code>.letras.genrebase.Genre genre = 5;</code>
     */
    private void mergeGenre(Genre value) {
        // Same rule as mergeImage: merge into a real existing genre, otherwise store the argument.
        if (genre_ != null &&
                genre_ != Genre.getDefaultInstance()) {
            genre_ =
                    Genre.newBuilder(genre_).mergeFrom(value).buildPartial();
        } else {
            genre_ = value;
        }

    }
    /**
     * <code>.letras.genrebase.Genre genre = 5;</code>
     */
    private void clearGenre() {
        // Back to unset, so field 5 is left out of the output.
        genre_ = null;

    }

    /**
     * Tag 50 on the wire, from 6 << 3 | 2.
     */
    public static final int METADATA_FIELD_NUMBER = 6;
    /**
     * Null means unset; getMetadata returns the shared ArtistMetadata default in that case.
     */
    private ArtistMetadata metadata_;
    /**
     * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
     */
    public boolean hasMetadata() {
        return this.metadata_ != null;
    }
    /**
     * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
     */
    public ArtistMetadata getMetadata() {
        // Use hasMetadata to tell an unset field from one set to an empty value.
        return metadata_ == null ? ArtistMetadata.getDefaultInstance() : metadata_;
    }
    /**
     * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
     */
    private void setMetadata(ArtistMetadata value) {
        Objects.requireNonNull(value);
        metadata_ = value;

    }
    /**
     * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
     */
    private void setMetadata(
            ArtistMetadata.Builder builderForValue) {
        // Builds the nested builder once, at this call.
        metadata_ = builderForValue.build();

    }
    /**
     * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
     */
    private void mergeMetadata(ArtistMetadata value) {
        // Merges into existing non-default metadata, otherwise the argument becomes the field.
        if (metadata_ != null &&
                metadata_ != ArtistMetadata.getDefaultInstance()) {
            metadata_ =
                    ArtistMetadata.newBuilder(metadata_).mergeFrom(value).buildPartial();
        } else {
            metadata_ = value;
        }

    }
    /**
     * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
     */
    private void clearMetadata() {
        // Unset again; field 6 disappears from writeTo and getSerializedSize.
        metadata_ = null;

    }

    /**
     * Tag 58 on the wire, from 7 << 3 | 2; each album is its own tag-58 record rather than one
     * packed block.
     */
    public static final int FEATUREDALBUMS_FIELD_NUMBER = 7;
    /**
     * Starts as the shared immutable empty list. Each change first goes through
     * ensureFeaturedAlbumsIsMutable, and MAKE_IMMUTABLE freezes the list once the message is
     * built.
     */
    private Internal.ProtobufList<Album> featuredAlbums_;
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    public List<Album> getFeaturedAlbumsList() {
        // Returns the internal list itself; on a built message it is frozen, so calling add or
        // remove on it throws UnsupportedOperationException.
        return featuredAlbums_;
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    public List<? extends AlbumOrBuilder>
    getFeaturedAlbumsOrBuilderList() {
        // The same list object, typed with the wider element type, since every Album is an
        // AlbumOrBuilder.
        return featuredAlbums_;
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    public int getFeaturedAlbumsCount() {
        // Zero for an unset list; there is no separate has-method for a repeated field.
        return featuredAlbums_.size();
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    public Album getFeaturedAlbums(int index) {
        // Throws IndexOutOfBoundsException for an index below zero or at or past
        // getFeaturedAlbumsCount.
        return featuredAlbums_.get(index);
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    public AlbumOrBuilder getFeaturedAlbumsOrBuilder(
            int index) {
        return featuredAlbums_.get(index);
    }
    /**
     * Copy on first write: a frozen or shared empty list is swapped for a modifiable copy with the
     * same elements, so the shared empty list and the lists of built messages are never changed in
     * place.
     */
    private void ensureFeaturedAlbumsIsMutable() {
        if (!featuredAlbums_.isModifiable()) {
            featuredAlbums_ =
                    GeneratedMessageLite.mutableCopy(featuredAlbums_);
        }
    }

    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void setFeaturedAlbums(
            int index, Album value) {
        Objects.requireNonNull(value);
        ensureFeaturedAlbumsIsMutable();
        // Replaces an existing element; the index must already exist, so this cannot append.
        featuredAlbums_.set(index, value);
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void setFeaturedAlbums(
            int index, Album.Builder builderForValue) {
        ensureFeaturedAlbumsIsMutable();
        // The builder is built at call time; later edits to it are not seen here.
        featuredAlbums_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void addFeaturedAlbums(Album value) {
        Objects.requireNonNull(value);
        ensureFeaturedAlbumsIsMutable();
        // Appends at the end; the list order is the order writeTo emits.
        featuredAlbums_.add(value);
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void addFeaturedAlbums(
            int index, Album value) {
        Objects.requireNonNull(value);
        ensureFeaturedAlbumsIsMutable();
        // Inserts before index, shifting later elements up; index equal to the size appends.
        featuredAlbums_.add(index, value);
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void addFeaturedAlbums(
            Album.Builder builderForValue) {
        ensureFeaturedAlbumsIsMutable();
        featuredAlbums_.add(builderForValue.build());
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void addFeaturedAlbums(
            int index, Album.Builder builderForValue) {
        ensureFeaturedAlbumsIsMutable();
        featuredAlbums_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void addAllFeaturedAlbums(
            Iterable<? extends Album> values) {
        ensureFeaturedAlbumsIsMutable();
        // The library helper copies the given values into the now-modifiable list in iteration
        // order, after the current elements.
        AbstractMessageLite.addAll(
                values, featuredAlbums_);
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void clearFeaturedAlbums() {
        // Points back at the shared empty list instead of clearing in place, so the old list
        // object is left as it was.
        featuredAlbums_ = emptyProtobufList();
    }
    /**
     * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
     */
    private void removeFeaturedAlbums(int index) {
        ensureFeaturedAlbumsIsMutable();
        // Elements after index shift down by one; an out-of-range index throws
        // IndexOutOfBoundsException.
        featuredAlbums_.remove(index);
    }

    /**
     * Tag 66 on the wire, from 8 << 3 | 2.
     */
    public static final int HEAD_IMAGE_FIELD_NUMBER = 8;
    /**
     * Same ArtistImage type as image_, but a separate field: the two are set, merged, cleared and
     * written independently.
     */
    private ArtistImage headImage_;
    /**
     * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
     */
    public boolean hasHeadImage() {
        return this.headImage_ != null;
    }
    /**
     * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
     */
    public ArtistImage getHeadImage() {
        // Never null for callers; hasHeadImage reports whether the field is really set.
        return headImage_ == null ? ArtistImage.getDefaultInstance() : headImage_;
    }
    /**
     * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
     */
    private void setHeadImage(ArtistImage value) {
        // Throws NullPointerException before assignment.
        Objects.requireNonNull(value);
        headImage_ = value;

    }
    /**
     * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
     */
    private void setHeadImage(
            ArtistImage.Builder builderForValue) {
        headImage_ = builderForValue.build();

    }
    /**
     * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
     */
    private void mergeHeadImage(ArtistImage value) {
        // Merges into an existing non-default head image, otherwise stores the argument.
        if (headImage_ != null &&
                headImage_ != ArtistImage.getDefaultInstance()) {
            headImage_ =
                    ArtistImage.newBuilder(headImage_).mergeFrom(value).buildPartial();
        } else {
            headImage_ = value;
        }

    }
    /**
     * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
     */
    private void clearHeadImage() {
        // Unset again, so field 8 is left out.
        headImage_ = null;

    }

    /**
     * Writes fields in ascending number. Proto3 defaults (zero id, empty strings) are omitted,
     * while a nested message is written whenever its reference is non-null, even if it equals the
     * default. The checks must match getSerializedSize field for field, because callers size their
     * output buffer from that method.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (id_ != 0) {
            output.writeUInt32(1, id_);
        }
        // Tests the field directly but writes through the getter; for a string both give the same
        // value.
        if (!dns_.isEmpty()) {
            output.writeString(2, getDns());
        }
        if (!name_.isEmpty()) {
            output.writeString(3, getName());
        }
        if (image_ != null) {
            output.writeMessage(4, getImage());
        }
        if (genre_ != null) {
            output.writeMessage(5, getGenre());
        }
        if (metadata_ != null) {
            output.writeMessage(6, getMetadata());
        }
        // Each album goes out as a separate length-delimited record; an empty list writes nothing.
        for (int i = 0; i < featuredAlbums_.size(); i++) {
            output.writeMessage(7, featuredAlbums_.get(i));
        }
        if (headImage_ != null) {
            output.writeMessage(8, getHeadImage());
        }
    }

    /**
     * Caches the result in memoizedSerializedSize, where -1 means not yet computed. The cache
     * holds because a built message does not change.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: id 300 needs 9 bits, so its varint takes 2 bytes; with 1 byte of tag, field 1
        // costs 3 bytes.
        if (id_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(1, id_);
        }
        if (!dns_.isEmpty()) {
            // Counts tag, length prefix and UTF-8 bytes; a 5-character ASCII value costs 1 + 1 + 5
            // = 7 bytes.
            size += CodedOutputStream
                    .computeStringSize(2, getDns());
        }
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getName());
        }
        if (image_ != null) {
            // Tag plus length varint plus the nested message's own size; a set but empty image
            // still costs 2 bytes, matching writeTo.
            size += CodedOutputStream
                    .computeMessageSize(4, getImage());
        }
        if (genre_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(5, getGenre());
        }
        if (metadata_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(6, getMetadata());
        }
        // Sums each album separately, mirroring the loop in writeTo.
        for (int i = 0; i < featuredAlbums_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(7, featuredAlbums_.get(i));
        }
        if (headImage_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(8, getHeadImage());
        }
        // Stored so the next call returns immediately through the early exit above.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands the frozen default instance to the library, which makes a
     * fresh instance from it and fills it through MERGE_FROM_STREAM; malformed input raises
     * InvalidProtocolBufferException.
     */
    public static Artist parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is passed on to the nested readMessage calls in MERGE_FROM_STREAM.
     */
    public static Artist parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Artist parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Artist parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message; for several messages on one stream,
     * parseDelimitedFrom is needed.
     */
    public static Artist parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Artist parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so messages can follow one
     * another on a stream; returns null when the stream is already at its end.
     */
    public static Artist parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Artist parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads until tag 0 or the end of the coded input.
     */
    public static Artist parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Artist parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from the default instance, so every field begins unset.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Artist prototype) {
        // Merges the prototype into an empty builder, giving a copy with the prototype's values;
        // the prototype is not changed.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Artist, Builder>
            implements
            // @@protoc_insertion_point(builder_implements:com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist)
            ArtistOrBuilder {
        // Construct using com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.newBuilder()
        private Builder() {
            // The base builder keeps the default instance as its template and works on a mutable
            // instance made from it.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>uint32 id = 1;</code>
         */
        public int getId() {
            // Reads straight from the working instance without copying it.
            return instance.getId();
        }
        /**
         * <code>uint32 id = 1;</code>
         */

        public Builder setId(int value) {
            // copyOnWrite gives this builder its own working instance if a message was already
            // built from it, so earlier built messages keep their values; it must run before every
            // private setter.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * <code>uint32 id = 1;</code>
         */
        public Builder clearId() {
            // Copies first, then resets id to zero on the working instance only.
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>string dns = 2;</code>
         */
        public String getDns() {
            return instance.getDns();
        }
        /**
         * <code>string dns = 2;</code>
         */
        public com.google.protobuf.ByteString
        getDnsBytes() {
            return instance.getDnsBytes();
        }
        /**
         * <code>string dns = 2;</code>
         */
        public Builder setDns(
                String value) {
            copyOnWrite();
            // A null value fails with NullPointerException inside setDns, after the copy but
            // before the field changes.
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
            copyOnWrite();
            // Bytes that are not valid UTF-8 fail inside setDnsBytes and leave dns unchanged.
            instance.setDnsBytes(value);
            return this;
        }

        /**
         * <code>string name = 3;</code>
         */
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>string name = 3;</code>
         */
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <code>string name = 3;</code>
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            // Same null rule as setDns: the old name stays if the call fails.
            instance.setName(value);
            return this;
        }
        /**
         * <code>string name = 3;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>string name = 3;</code>
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 makes setNameBytes throw before name changes.
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>.letras.artistbase.ArtistImage image = 4;</code>
         */
        public boolean hasImage() {
            // True only after setImage or mergeImage stored a non-null value.
            return instance.hasImage();
        }
        /**
         * <code>.letras.artistbase.ArtistImage image = 4;</code>
         */
        public ArtistImage getImage() {
            return instance.getImage();
        }
        /**
         * <code>.letras.artistbase.ArtistImage image = 4;</code>
         */
        public Builder setImage(ArtistImage value) {
            copyOnWrite();
            instance.setImage(value);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistImage image = 4;</code>
         */
        public Builder setImage(
                ArtistImage.Builder builderForValue) {
            copyOnWrite();
            // The nested builder is built inside the instance setter at this call.
            instance.setImage(builderForValue);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistImage image = 4;</code>
         */
        public Builder mergeImage(ArtistImage value) {
            copyOnWrite();
            // Follows the message's merge rule: a real existing image is merged field by field,
            // otherwise replaced.
            instance.mergeImage(value);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistImage image = 4;</code>
         */
        public Builder clearImage() {
            copyOnWrite();
            instance.clearImage();
            return this;
        }

        /**
         * <code>.letras.genrebase.Genre genre = 5;</code>
         */
        public boolean hasGenre() {
            return instance.hasGenre();
        }
        /**
         * <code>.letras.genrebase.Genre genre = 5;</code>
         */
        public Genre getGenre() {
            return instance.getGenre();
        }
        /**
         * <code>.letras.genrebase.Genre genre = 5;</code>
         */
        public Builder setGenre(Genre value) {
            copyOnWrite();
            // Null is rejected inside setGenre after the copy.
            instance.setGenre(value);
            return this;
        }
        /**
         * <code>.letras.genrebase.Genre genre = 5;</code>
         */
        public Builder setGenre(
                Genre.Builder builderForValue) {
            copyOnWrite();
            instance.setGenre(builderForValue);
            return this;
        }
        /**
         * <code>.letras.genrebase.Genre genre = 5;</code>
         */
        public Builder mergeGenre(Genre value) {
            copyOnWrite();
            // Merges into a real existing genre, otherwise stores the argument.
            instance.mergeGenre(value);
            return this;
        }
        /**
         * <code>.letras.genrebase.Genre genre = 5;</code>
         */
        public Builder clearGenre() {
            copyOnWrite();
            instance.clearGenre();
            return this;
        }

        /**
         * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
         */
        public boolean hasMetadata() {
            return instance.hasMetadata();
        }
        /**
         * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
         */
        public ArtistMetadata getMetadata() {
            return instance.getMetadata();
        }
        /**
         * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
         */
        public Builder setMetadata(ArtistMetadata value) {
            copyOnWrite();
            // Null is rejected inside setMetadata.
            instance.setMetadata(value);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
         */
        public Builder setMetadata(
                ArtistMetadata.Builder builderForValue) {
            copyOnWrite();
            instance.setMetadata(builderForValue);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
         */
        public Builder mergeMetadata(ArtistMetadata value) {
            copyOnWrite();
            // Merge rule as for mergeImage, applied to the metadata field.
            instance.mergeMetadata(value);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistMetadata metadata = 6;</code>
         */
        public Builder clearMetadata() {
            copyOnWrite();
            instance.clearMetadata();
            return this;
        }

        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public List<Album> getFeaturedAlbumsList() {
            // Wraps the working instance's current list in a read-only view, so callers cannot
            // edit it without going through copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getFeaturedAlbumsList());
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public int getFeaturedAlbumsCount() {
            return instance.getFeaturedAlbumsCount();
        }/**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Album getFeaturedAlbums(int index) {
            return instance.getFeaturedAlbums(index);
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder setFeaturedAlbums(
                int index, Album value) {
            copyOnWrite();
            // The instance's list is made modifiable before the element is replaced.
            instance.setFeaturedAlbums(index, value);
            return this;
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder setFeaturedAlbums(
                int index, Album.Builder builderForValue) {
            copyOnWrite();
            instance.setFeaturedAlbums(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder addFeaturedAlbums(Album value) {
            copyOnWrite();
            // Appends one album to the end of the working list.
            instance.addFeaturedAlbums(value);
            return this;
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder addFeaturedAlbums(
                int index, Album value) {
            copyOnWrite();
            instance.addFeaturedAlbums(index, value);
            return this;
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder addFeaturedAlbums(
                Album.Builder builderForValue) {
            copyOnWrite();
            instance.addFeaturedAlbums(builderForValue);
            return this;
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder addFeaturedAlbums(
                int index, Album.Builder builderForValue) {
            copyOnWrite();
            instance.addFeaturedAlbums(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder addAllFeaturedAlbums(
                Iterable<? extends Album> values) {
            copyOnWrite();
            // Adds after the existing albums; to replace the whole list, call clearFeaturedAlbums
            // first.
            instance.addAllFeaturedAlbums(values);
            return this;
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder clearFeaturedAlbums() {
            copyOnWrite();
            // The working instance points back at the shared empty list.
            instance.clearFeaturedAlbums();
            return this;
        }
        /**
         * <code>repeated .letras.albumbase.Album featuredAlbums = 7;</code>
         */
        public Builder removeFeaturedAlbums(int index) {
            copyOnWrite();
            // Removes one element and shifts later ones down.
            instance.removeFeaturedAlbums(index);
            return this;
        }

        /**
         * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
         */
        public boolean hasHeadImage() {
            return instance.hasHeadImage();
        }
        /**
         * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
         */
        public ArtistImage getHeadImage() {
            return instance.getHeadImage();
        }
        /**
         * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
         */
        public Builder setHeadImage(ArtistImage value) {
            copyOnWrite();
            // Null is rejected inside setHeadImage after the copy.
            instance.setHeadImage(value);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
         */
        public Builder setHeadImage(
                ArtistImage.Builder builderForValue) {
            copyOnWrite();
            instance.setHeadImage(builderForValue);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
         */
        public Builder mergeHeadImage(ArtistImage value) {
            copyOnWrite();
            // Merges into an existing non-default head image, otherwise stores the argument.
            instance.mergeHeadImage(value);
            return this;
        }
        /**
         * <code>.letras.artistbase.ArtistImage head_image = 8;</code>
         */
        public Builder clearHeadImage() {
            copyOnWrite();
            instance.clearHeadImage();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist)
    }
    /**
     * Single entry point the lite runtime calls with an operation code; the meaning of arg0 and
     * arg1 depends on that code.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with default values, which builders and the parser then fill.
                return new Artist();
            }
            case IS_INITIALIZED: {
                // A non-null answer reports the message as initialized; no field here is required,
                // so every instance gets this answer.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the album list; the other fields hold strings, ints or already-built
                // messages that need no freezing.
                featuredAlbums_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other message; each field is combined by the
                // visitor, for example when merging.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Artist other = (Artist) arg1;
                // Passes for each side whether the value differs from the default, so the visitor
                // can tell set from unset; when merging, the other message's nonzero id replaces
                // this one, while its zero id leaves this one alone.
                id_ = visitor.visitInt(id_ != 0, id_,
                        other.id_ != 0, other.id_);
                dns_ = visitor.visitString(
                        !dns_.isEmpty(), dns_,
                        !other.dns_.isEmpty(), other.dns_);
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                // Nested messages are passed with null meaning unset on either side.
                image_ = (ArtistImage) visitor.visitMessage(image_, other.image_);
                genre_ = (Genre) visitor.visitMessage(genre_, other.genre_);
                metadata_ = (ArtistMetadata) visitor.visitMessage(metadata_, other.metadata_);
                // When merging, the other message's albums are added to this list.
                featuredAlbums_= visitor.<Album>visitList(
                        featuredAlbums_, other.featuredAlbums_);
                headImage_ = (ArtistImage) visitor.visitMessage(headImage_, other.headImage_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                // Returns this instance, which now holds the combined values.
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Loops until readTag returns 0 at the end of input, or skipField reports an
                    // end-group tag.
                    while (!done) {
                        // A tag is field number << 3 | wire type; for example a name record
                        // arrives as 26, because 3 << 3 | 2 = 26.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown field numbers are read past and dropped; skipField
                                // returns false on an end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // A repeated occurrence overwrites the earlier one, so the last
                                // value in the input wins.
                                id_ = input.readUInt32();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 raises InvalidProtocolBufferException, which is
                                // wrapped below.
                                String s = input.readStringRequireUtf8();

                                dns_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 34: {
                                // When field 4 already appeared earlier, the new occurrence is
                                // merged into the earlier one instead of replacing it. Example: a
                                // first record setting only A and a second setting only B give an
                                // image with both; a field set in both takes the second value.
                                ArtistImage.Builder subBuilder = null;
                                if (image_ != null) {
                                    subBuilder = image_.toBuilder();
                                }
                                image_ = input.readMessage(ArtistImage.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(image_);
                                    image_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 42: {
                                Genre.Builder subBuilder = null;
                                if (genre_ != null) {
                                    subBuilder = genre_.toBuilder();
                                }
                                genre_ = input.readMessage(Genre.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(genre_);
                                    genre_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 50: {
                                ArtistMetadata.Builder subBuilder = null;
                                if (metadata_ != null) {
                                    subBuilder = metadata_.toBuilder();
                                }
                                metadata_ = input.readMessage(ArtistMetadata.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(metadata_);
                                    metadata_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 58: {
                                // The first album read swaps the shared or frozen list for a
                                // modifiable copy.
                                if (!featuredAlbums_.isModifiable()) {
                                    featuredAlbums_ =
                                            GeneratedMessageLite.mutableCopy(featuredAlbums_);
                                }
                                // Each tag-58 record adds one element, so the list order follows
                                // the input order.
                                featuredAlbums_.add(
                                        input.readMessage(Album.parser(), extensionRegistry));
                                break;
                            }
                            case 66: {
                                ArtistImage.Builder subBuilder = null;
                                if (headImage_ != null) {
                                    subBuilder = headImage_.toBuilder();
                                }
                                headImage_ = input.readMessage(ArtistImage.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(headImage_);
                                    headImage_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so the parse error travels
                    // unchecked, carrying this partly filled message as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Any other I/O failure is turned into an InvalidProtocolBufferException with
                    // the same message and the partial message attached.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after a successful parse control
            // falls into this case and returns the default instance, while the parsed values stay
            // in this object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER makes the unlocked first read see a
                // fully built parser, and the second check inside the lock keeps two threads from
                // each creating one.
                if (PARSER == null) {    synchronized (Artist.class) {
                    if (PARSER == null) {
                        // The parser builds each result from the default instance, as the static
                        // parseFrom methods do.
                        PARSER = new DefaultInstanceBasedParser<Artist>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any operation code not handled above.
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist)
    private static final Artist DEFAULT_INSTANCE;
    static {
        // Runs once when the class loads, before any parse or builder call can use the default.
        Artist defaultInstance = new Artist();
        // Freezes the default's empty album list, so no caller can add albums to the shared
        // default.
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static Artist getDefaultInstance() {
        // The same frozen object on every call; the clear methods and the parser all rely on it.
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by the GET_PARSER branch and shared by all threads.
     */
    private static volatile Parser<Artist> PARSER;

    public static Parser<Artist> parser() {
        // Asks the default instance for its parser, which goes through GET_PARSER and is created
        // on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
