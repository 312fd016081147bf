/*
 * Holds an album record as a Protocol Buffers lite message: an optional nested base album (field
 * 1), a record-company string (field 2) and a repeated list of disc messages (field 3). Instances
 * come from the static parseFrom methods or from a Builder, whose mutators copy the builder's
 * private instance and then call the private setters here. writeTo and the cached
 * getSerializedSize leave out an absent album and an empty company string. dynamicMethod answers
 * the library's requests for new instances, merging, stream parsing, freezing and the shared
 * parser, and a frozen DEFAULT_INSTANCE seeds builders, parsers and empty-field getters.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.album;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class Album extends
        GeneratedMessageLite<Album, Album.Builder> implements
        AlbumOrBuilder {
    /**
     * Starts with an empty company string and the library's shared empty list, so getters and
     * writeTo never meet null in those two fields; album_ is left null, which this class treats as
     * the field being absent.
     */
    private Album() {
        recordCompany_ = "";
        discs_ = emptyProtobufList();
    }

    private int bitField0_;
    /**
     * Each field number fixes its wire tag as number << 3 | 2 for these length-delimited fields,
     * so field 1 is read as tag 10 in MERGE_FROM_STREAM, field 2 as 18 and field 3 as 26.
     */
    public static final int ALBUM_FIELD_NUMBER = 1;
    /**
     * Null means absent: hasAlbum tests for null and getAlbum substitutes the nested type's
     * default instance, so readers never receive null.
     */
    private com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album_;
    /**
     * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
     */
    public boolean hasAlbum() {
        return album_ != null;
    }
    /**
     * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
     */
    public com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album getAlbum() {
        return album_ == null ? com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album.getDefaultInstance() : album_;
    }
    /**
     * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
     */
    private void setAlbum(com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album value) {
        // Null is rejected because null is how this class marks the field as absent; clearAlbum is
        // the way to remove it.
        if (value == null) {
            throw new NullPointerException();
        }
        album_ = value;

    }
    /**
     * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
     */
    private void setAlbum(
            com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album.Builder builderForValue) {
        album_ = builderForValue.build();

    }
    /**
     * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
     */
    private void mergeAlbum(com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album value) {
        // When a non-default album is already stored, value is merged over it through a builder,
        // so fields set in value overwrite or extend the stored ones under protobuf merge rules;
        // otherwise, including when the field is absent, value replaces it outright.
        if (album_ != null &&
                album_ != com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album.getDefaultInstance()) {
            album_ = com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album.newBuilder(album_).mergeFrom(value).buildPartial();
        } else {
            album_ = value;
        }

    }
    /**
     * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
     */
    private void clearAlbum() {  album_ = null;

    }

    public static final int RECORDCOMPANY_FIELD_NUMBER = 2;
    /**
     * Never null, because the constructor sets it to the empty string and both setters reject
     * null; the empty string counts as unset and is not serialized.
     */
    private String recordCompany_;
    /**
     * <code>optional string recordCompany = 2;</code>
     */
    public String getRecordCompany() {
        return recordCompany_;
    }
    /**
     * <code>optional string recordCompany = 2;</code>
     */
    public com.google.protobuf.ByteString
    getRecordCompanyBytes() {
        // Encodes the stored string to UTF-8 on every call, so each call builds a new ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(recordCompany_);
    }
    /**
     * <code>optional string recordCompany = 2;</code>
     */
    private void setRecordCompany(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        recordCompany_ = value;
    }
    /**
     * <code>optional string recordCompany = 2;</code>
     */
    private void clearRecordCompany() {

        // The default instance holds the empty string set by the constructor, so clearing restores
        // the unset state that writeTo skips.
        recordCompany_ = getDefaultInstance().getRecordCompany();
    }
    /**
     * <code>optional string recordCompany = 2;</code>
     */
    private void setRecordCompanyBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 throws here before the field changes, so the stored string always matches
        // bytes that decode cleanly.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        recordCompany_ = value.toStringUtf8();

    }

    public static final int DISCS_FIELD_NUMBER = 3;
    /**
     * May be the shared empty list or a list frozen by makeImmutable, so every mutator below goes
     * through ensureDiscsIsMutable before changing it.
     */
    private Internal.ProtobufList<AlbumDisc> discs_;
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    public List<AlbumDisc> getDiscsList() {
        // Returns the backing list itself rather than a copy; the Builder wraps it in an
        // unmodifiable view before handing it out.
        return discs_;
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    public List<? extends AlbumDiscOrBuilder>
    getDiscsOrBuilderList() {
        return discs_;
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    public int getDiscsCount() {
        return discs_.size();
    }/**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    public AlbumDisc getDiscs(int index) {
        // An index outside 0 to count minus one throws IndexOutOfBoundsException from the list.
        return discs_.get(index);
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    public AlbumDiscOrBuilder getDiscsOrBuilder(
            int index) {
        return discs_.get(index);
    }
    /**
     * Replaces an unmodifiable list (the shared empty one or a frozen one) with a modifiable copy,
     * so changes never reach a list that other instances still hold.
     */
    private void ensureDiscsIsMutable() {
        if (!discs_.isModifiable()) {
            discs_ =
                    GeneratedMessageLite.mutableCopy(discs_);
        }
    }

    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void setDiscs(
            int index, AlbumDisc value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        // index must name an existing element; an index equal to the count throws rather than
        // appending.
        discs_.set(index, value);
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void setDiscs(
            int index, AlbumDisc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void addDiscs(AlbumDisc value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        discs_.add(value);
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void addDiscs(
            int index, AlbumDisc value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        // index may equal the current count, which appends; anything larger throws.
        discs_.add(index, value);
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void addDiscs(
            AlbumDisc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.add(builderForValue.build());
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void addDiscs(
            int index, AlbumDisc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void addAllDiscs(
            Iterable<? extends AlbumDisc> values) {
        ensureDiscsIsMutable();
        // Appends every element of values after the existing discs, in iteration order.
        AbstractMessageLite.addAll(
                values, discs_);
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void clearDiscs() {
        // Assigns a fresh empty list instead of clearing in place, so a list shared with another
        // instance is left untouched.
        discs_ = emptyProtobufList();
    }
    /**
     * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
     */
    private void removeDiscs(int index) {
        ensureDiscsIsMutable();
        discs_.remove(index);
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in field-number order and must match getSerializedSize byte for byte: a
        // present album is written even if it holds only defaults, an empty company is skipped,
        // and each disc becomes its own tag-3 record, so an empty list writes nothing.
        if (album_ != null) {
            output.writeMessage(1, getAlbum());
        }
        if (!recordCompany_.isEmpty()) {
            output.writeString(2, getRecordCompany());
        }
        for (int i = 0; i < discs_.size(); i++) {
            output.writeMessage(3, discs_.get(i));
        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed; once stored, the total is returned unchanged, so the
        // three fields must not change after the first call on this instance.
        if (size != -1) return size;

        size = 0;
        if (album_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getAlbum());
        }
        if (!recordCompany_.isEmpty()) {
            // Worked example: a company of "ABC" costs 1 tag byte, 1 length byte and 3 data bytes,
            // adding 5 to the total.
            size += CodedOutputStream
                    .computeStringSize(2, getRecordCompany());
        }
        for (int i = 0; i < discs_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(3, discs_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Album parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload parses into a new message built from DEFAULT_INSTANCE and throws
        // InvalidProtocolBufferException on malformed input.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Album parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Album parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Album parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Album parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Album parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Album parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes as one message, which lets
        // several messages share one stream.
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
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Album parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the frozen default and copies it on its first change, so the
        // shared default is never altered.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Album prototype) {
        // Merges the prototype's fields over an empty builder, so the builder starts equal to
        // prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.fennenex.palcomp3.backend.protobuf.letras.album.Album}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Album, Builder> implements
            AlbumOrBuilder {
        // Construct using com.fennenex.palcomp3.backend.protobuf.letras.album.Album.newBuilder()
        private Builder() {
            // Hands the frozen default to the library as the starting instance; each mutator's
            // copyOnWrite swaps in a private mutable copy before the first change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
         */
        public boolean hasAlbum() {
            return instance.hasAlbum();
        }
        /**
         * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
         */
        public com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album getAlbum() {
            return instance.getAlbum();
        }
        /**
         * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
         */
        public Builder setAlbum(com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album value) {
            // Every Builder mutator follows this order: copyOnWrite first, so the instance being
            // changed is private to this builder, then the matching private method, then return
            // this for chaining.
            copyOnWrite();
            instance.setAlbum(value);
            return this;
        }
        /**
         * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
         */
        public Builder setAlbum(
                com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album.Builder builderForValue) {
            copyOnWrite();
            instance.setAlbum(builderForValue);
            return this;
        }
        /**
         * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
         */
        public Builder mergeAlbum(com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album value) {
            copyOnWrite();
            instance.mergeAlbum(value);
            return this;
        }
        /**
         * <code>optional .com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album album = 1;</code>
         */
        public Builder clearAlbum() {  copyOnWrite();
            instance.clearAlbum();
            return this;
        }

        /**
         * <code>optional string recordCompany = 2;</code>
         */
        public String getRecordCompany() {
            // Getters read the current instance directly and need no copy, since they change
            // nothing.
            return instance.getRecordCompany();
        }
        /**
         * <code>optional string recordCompany = 2;</code>
         */
        public com.google.protobuf.ByteString
        getRecordCompanyBytes() {
            return instance.getRecordCompanyBytes();
        }
        /**
         * <code>optional string recordCompany = 2;</code>
         */
        public Builder setRecordCompany(
                String value) {
            copyOnWrite();
            instance.setRecordCompany(value);
            return this;
        }
        /**
         * <code>optional string recordCompany = 2;</code>
         */
        public Builder clearRecordCompany() {
            copyOnWrite();
            instance.clearRecordCompany();
            return this;
        }
        /**
         * <code>optional string recordCompany = 2;</code>
         */
        public Builder setRecordCompanyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRecordCompanyBytes(value);
            return this;
        }

        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public List<AlbumDisc> getDiscsList() {
            // The instance's list may be modifiable while building, so it is wrapped to stop
            // callers from editing it and bypassing copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getDiscsList());
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public int getDiscsCount() {
            return instance.getDiscsCount();
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public AlbumDisc getDiscs(int index) {
            return instance.getDiscs(index);
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder setDiscs(
                int index, AlbumDisc value) {
            copyOnWrite();
            instance.setDiscs(index, value);
            return this;
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder setDiscs(
                int index, AlbumDisc.Builder builderForValue) {
            copyOnWrite();
            instance.setDiscs(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder addDiscs(AlbumDisc value) {
            copyOnWrite();
            instance.addDiscs(value);
            return this;
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder addDiscs(
                int index, AlbumDisc value) {
            copyOnWrite();
            instance.addDiscs(index, value);
            return this;
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder addDiscs(
                AlbumDisc.Builder builderForValue) {
            copyOnWrite();
            instance.addDiscs(builderForValue);
            return this;
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder addDiscs(
                int index, AlbumDisc.Builder builderForValue) {
            copyOnWrite();
            instance.addDiscs(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder addAllDiscs(
                Iterable<? extends AlbumDisc> values) {
            copyOnWrite();
            instance.addAllDiscs(values);
            return this;
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder clearDiscs() {
            copyOnWrite();
            instance.clearDiscs();
            return this;
        }
        /**
         * <code>repeated .com.fennenex.palcomp3.backend.protobuf.letras.album.AlbumDisc discs = 3;</code>
         */
        public Builder removeDiscs(int index) {
            copyOnWrite();
            instance.removeDiscs(index);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library calls this single entry point with a MethodToInvoke code for each internal
        // task; arg0 and arg1 carry the task's inputs.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh empty instance that the library fills when copying or parsing.
                return new Album();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value whatever the message holds, since nothing here is
                // validated.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes only the discs list; the other two fields are only ever replaced, never
                // changed in place, by this class.
                discs_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Album other = (Album) arg1;
                // The visitor decides field by field whether to keep this value or take the
                // other's; the string's presence is judged by non-emptiness, since an empty string
                // means unset.
                album_= visitor.visitMessage(album_, other.album_);
                recordCompany_ = visitor.visitString(
                        !recordCompany_.isEmpty(), recordCompany_,
                        !other.recordCompany_.isEmpty(), other.recordCompany_);
                discs_= visitor.visitList(discs_, other.discs_);
                // Only a merge visit combines the presence bits; other visitors leave them as they
                // are.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and dropped; skipField returns false on
                                // an end-group tag, which also ends the parse.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 (1 << 3 | 2). If the field occurs twice, the
                            // second message is merged over the first rather than replacing it,
                            // which the saved subBuilder achieves.
                            case 10: {
                                com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album.Builder subBuilder = null;
                                if (album_ != null) {
                                    subBuilder = album_.toBuilder();
                                }
                                album_ = input.readMessage(com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(album_);
                                    album_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 18: {
                                // Tag 18 is field 2; invalid UTF-8 throws, and a later occurrence
                                // overwrites an earlier one.
                                String s = input.readStringRequireUtf8();

                                recordCompany_ = s;
                                break;
                            }
                            case 26: {
                                // Tag 26 is field 3; each record is appended in stream order,
                                // copying the list first if it is unmodifiable.
                                if (!discs_.isModifiable()) {
                                    discs_ =
                                            GeneratedMessageLite.mutableCopy(discs_);
                                }
                                discs_.add(
                                        input.readMessage(AlbumDisc.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped unchecked because dynamicMethod cannot throw checked exceptions;
                        // the partly filled message is attached to the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException
                        // carrying the original message text, with the partly filled message
                        // attached.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM falls through to here after its loop ends and returns
            // DEFAULT_INSTANCE; the parsed data is in this instance, not in the return value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates the parser at most once,
                // even when several threads ask at the same time.
                if (PARSER == null) {    synchronized (Album.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<Album>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value not handled above throws.
        throw new UnsupportedOperationException();
    }


    private static final Album DEFAULT_INSTANCE;
    static {
        // Built and frozen once at class load, before any static method can hand it out.
        DEFAULT_INSTANCE = new Album();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Album getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so that a parser published inside the lock is fully visible to threads that read it
     * without locking.
     */
    private static volatile Parser<Album> PARSER;

    public static Parser<Album> parser() {
        // Goes through the GET_PARSER case above by way of getParserForType.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
