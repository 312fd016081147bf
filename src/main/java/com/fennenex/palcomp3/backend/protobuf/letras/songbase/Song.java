package com.fennenex.palcomp3.backend.protobuf.letras.songbase;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album;
import com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds one song; outside callers cannot change it directly because every mutator is private, and
 * changes go through Builder.
 */
public final class Song extends GeneratedMessageLite<Song, Song.Builder> implements SongOrBuilder {
    public static final int ALBUM_FIELD_NUMBER = 4;
    public static final int ARTIST_FIELD_NUMBER = 8;
    public static final int COPYRIGHTSTRIKE_FIELD_NUMBER = 6;
    public static final int HITS_FIELD_NUMBER = 7;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int LANGUAGE_FIELD_NUMBER = 5;
    public static final int NAME_FIELD_NUMBER = 3;
    /**
     * Created on the first GET_PARSER request and then reused; volatile lets the double-checked
     * creation in dynamicMethod publish the finished parser to other threads.
     */
    private static volatile Parser<Song> PARSER = null;
    public static final int URL_FIELD_NUMBER = 2;
    /**
     * A null album_ or artist_ means the field is absent. hasAlbum and hasArtist test for null,
     * while the getters hide null behind the nested type's default instance.
     */
    private Album album_;
    private Artist artist_;
    private boolean copyrightStrike_;
    private int hits_;
    private int id_;
    /**
     * Shared empty Song that every parse and every new builder starts from; the static block below
     * freezes it.
     */
    private static final Song DEFAULT_INSTANCE = new Song();
    /**
     * The string fields start as "" and the setters reject null, so isEmpty() checks in
     * serialization and VISIT can never meet a null.
     */
    private String url_ = "";
    private String name_ = "";
    private String language_ = "";

    /**
     * Mutable wrapper around a Song held in instance. Getters read the current instance, and each
     * mutator calls copyOnWrite first, so messages already built are never changed afterwards.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Song, Builder> implements SongOrBuilder {
        private Builder() {
            // The builder starts out pointing at the frozen default; copyOnWrite swaps in a
            // private copy before the first edit.
            super(Song.DEFAULT_INSTANCE);
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public Album getAlbum() {
            // Reads do not call copyOnWrite, because they only look at the current instance and
            // change nothing.
            return ((Song) this.instance).getAlbum();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public Artist getArtist() {
            return ((Song) this.instance).getArtist();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public boolean getCopyrightStrike() {
            return ((Song) this.instance).getCopyrightStrike();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public int getHits() {
            return ((Song) this.instance).getHits();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public int getId() {
            return ((Song) this.instance).getId();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public String getLanguage() {
            return ((Song) this.instance).getLanguage();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public ByteString getLanguageBytes() {
            return ((Song) this.instance).getLanguageBytes();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public String getName() {
            return ((Song) this.instance).getName();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public ByteString getNameBytes() {
            return ((Song) this.instance).getNameBytes();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public String getUrl() {
            return ((Song) this.instance).getUrl();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public ByteString getUrlBytes() {
            return ((Song) this.instance).getUrlBytes();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public boolean hasAlbum() {
            return ((Song) this.instance).hasAlbum();
        }

        @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
        public boolean hasArtist() {
            return ((Song) this.instance).hasArtist();
        }

        public Builder clearAlbum() {
            // copyOnWrite must run before touching instance; without it the clear would alter
            // DEFAULT_INSTANCE or a message already returned by build().
            copyOnWrite();
            ((Song) this.instance).clearAlbum();
            return this;
        }

        public Builder clearArtist() {
            copyOnWrite();
            ((Song) this.instance).clearArtist();
            return this;
        }

        public Builder clearCopyrightStrike() {
            copyOnWrite();
            ((Song) this.instance).clearCopyrightStrike();
            return this;
        }

        public Builder clearHits() {
            copyOnWrite();
            ((Song) this.instance).clearHits();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((Song) this.instance).clearId();
            return this;
        }

        public Builder clearLanguage() {
            copyOnWrite();
            ((Song) this.instance).clearLanguage();
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((Song) this.instance).clearName();
            return this;
        }

        public Builder clearUrl() {
            copyOnWrite();
            ((Song) this.instance).clearUrl();
            return this;
        }

        public Builder mergeAlbum(Album value) {
            // Merges the given album into any album already set instead of replacing it; see
            // Song.mergeAlbum for the rules.
            copyOnWrite();
            ((Song) this.instance).mergeAlbum(value);
            return this;
        }

        public Builder mergeArtist(Artist value) {
            copyOnWrite();
            ((Song) this.instance).mergeArtist(value);
            return this;
        }

        /**
         * A null album makes Song.setAlbum throw NullPointerException before anything is assigned.
         */
        public Builder setAlbum(Album value) {
            copyOnWrite();
            ((Song) this.instance).setAlbum(value);
            return this;
        }

        public Builder setArtist(Artist value) {
            copyOnWrite();
            ((Song) this.instance).setArtist(value);
            return this;
        }

        public Builder setCopyrightStrike(boolean value) {
            copyOnWrite();
            ((Song) this.instance).setCopyrightStrike(value);
            return this;
        }

        public Builder setHits(int value) {
            copyOnWrite();
            ((Song) this.instance).setHits(value);
            return this;
        }

        public Builder setId(int value) {
            copyOnWrite();
            ((Song) this.instance).setId(value);
            return this;
        }

        public Builder setLanguage(String value) {
            copyOnWrite();
            ((Song) this.instance).setLanguage(value);
            return this;
        }

        /**
         * Stores the bytes as a String only if they are valid UTF-8; otherwise the check in
         * Song.setLanguageBytes throws.
         */
        public Builder setLanguageBytes(ByteString value) {
            copyOnWrite();
            ((Song) this.instance).setLanguageBytes(value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((Song) this.instance).setName(value);
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ((Song) this.instance).setNameBytes(value);
            return this;
        }

        public Builder setUrl(String value) {
            copyOnWrite();
            ((Song) this.instance).setUrl(value);
            return this;
        }

        public Builder setUrlBytes(ByteString value) {
            copyOnWrite();
            ((Song) this.instance).setUrlBytes(value);
            return this;
        }

        /**
         * Builds the nested album at once with build(), so later changes to builderForValue do not
         * reach this song.
         */
        public Builder setAlbum(Album.Builder builderForValue) {
            copyOnWrite();
            ((Song) this.instance).setAlbum(builderForValue);
            return this;
        }

        public Builder setArtist(Artist.Builder builderForValue) {
            copyOnWrite();
            ((Song) this.instance).setArtist(builderForValue);
            return this;
        }
    }

    static {
        // Freezing the default instance here, during class initialization, means no builder or
        // parser can ever change the shared object.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Song() {
    }

    public static Song getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Each call returns a new builder whose copy of the default is made lazily on the first
        // change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<Song> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void clearAlbum() {
        this.album_ = null;
    }

    private void clearArtist() {
        this.artist_ = null;
    }

    private void clearCopyrightStrike() {
        this.copyrightStrike_ = false;
    }

    private void clearHits() {
        this.hits_ = 0;
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearLanguage() {
        // Resetting to the default instance's value gives "", which serialization treats as
        // absent.
        this.language_ = getDefaultInstance().getLanguage();
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearUrl() {
        this.url_ = getDefaultInstance().getUrl();
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public int getId() {
        return this.id_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public String getUrl() {
        return this.url_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public ByteString getUrlBytes() {
        // Encodes the stored String to UTF-8 again on every call, so callers get a new ByteString
        // each time.
        return ByteString.copyFromUtf8(this.url_);
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public String getName() {
        return this.name_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public Album getAlbum() {
        Album album = this.album_;
        // Never returns null: with no album set, callers get Album's empty default, and only
        // hasAlbum tells an unset album apart from an empty one.
        return album == null ? Album.getDefaultInstance() : album;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public boolean hasAlbum() {
        return this.album_ != null;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public String getLanguage() {
        return this.language_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public ByteString getLanguageBytes() {
        return ByteString.copyFromUtf8(this.language_);
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public boolean getCopyrightStrike() {
        return this.copyrightStrike_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public int getHits() {
        return this.hits_;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public Artist getArtist() {
        Artist artist = this.artist_;
        return artist == null ? Artist.getDefaultInstance() : artist;
    }

    @Override // com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder
    public boolean hasArtist() {
        return this.artist_ != null;
    }

    public static Builder newBuilder(Song prototype) {
        // Copies every field of prototype into a new builder, so the builder's edits leave
        // prototype unchanged.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    private void setAlbum(Album album) {
        if (album != null) {
            this.album_ = album;
            return;
        }
        // throw null raises a NullPointerException, which makes null an error rather than a way to
        // clear the field.
        throw null;
    }

    private void setArtist(Artist artist) {
        if (artist != null) {
            this.artist_ = artist;
            return;
        }
        throw null;
    }

    private void setCopyrightStrike(boolean value) {
        this.copyrightStrike_ = value;
    }

    private void setHits(int value) {
        this.hits_ = value;
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void setLanguage(String value) {
        if (value != null) {
            this.language_ = value;
            return;
        }
        throw null;
    }

    private void setLanguageBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 by throwing, so a string field cannot be
            // given malformed text this way.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.language_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setName(String value) {
        if (value != null) {
            this.name_ = value;
            return;
        }
        throw null;
    }

    private void setNameBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setUrl(String value) {
        if (value != null) {
            this.url_ = value;
            return;
        }
        throw null;
    }

    private void setUrlBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.url_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public static Song parseDelimitedFrom(InputStream input) throws IOException {
        return (Song) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * When an album is already set and is not the default, the incoming album is merged field by
     * field instead of replacing it; otherwise the argument is stored as given.
     */
    private void mergeAlbum(Album album) {
        Album album2 = this.album_;
        // Comparing with the default instance by reference lets an unset album or an empty default
        // one be replaced outright, with no builder round trip.
        if (album2 == null || album2 == Album.getDefaultInstance()) {
            this.album_ = album;
        } else {
            // buildPartial skips the initialization check, so merging two albums cannot fail on
            // that check.
            this.album_ = Album.newBuilder(this.album_).mergeFrom(album).buildPartial();
        }
    }

    private void mergeArtist(Artist artist) {
        Artist artist2 = this.artist_;
        if (artist2 == null || artist2 == Artist.getDefaultInstance()) {
            this.artist_ = artist;
        } else {
            this.artist_ = Artist.newBuilder(this.artist_).mergeFrom(artist).buildPartial();
        }
    }

    private void setAlbum(Album.Builder builderForValue) {
        // build() rather than buildPartial() asks the builder for a finished message before it is
        // stored.
        this.album_ = builderForValue.build();
    }

    private void setArtist(Artist.Builder builderForValue) {
        this.artist_ = builderForValue.build();
    }

    public static Song parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Song) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Song parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Song) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Song parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Song) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Song parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Song) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Song parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Song) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Song parseFrom(InputStream input) throws IOException {
        return (Song) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Song parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Song) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Song parseFrom(CodedInputStream input) throws IOException {
        return (Song) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Song parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Song) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean z = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Parsing starts from this fresh mutable Song, which MERGE_FROM_STREAM then fills.
                return new Song();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges other into this. For each scalar the visitor receives a has flag that is
                // true when the value is not its default (0, "", false), so an unset field in
                // other does not overwrite a set field here; nested messages go to visitMessage.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Song other = (Song) arg1;
                int i = this.id_;
                boolean z2 = i != 0;
                int i2 = other.id_;
                // Example: with this.id_ = 3 and other.id_ = 0, the flags are true and false, and
                // the id from this is kept.
                this.id_ = visitor.visitInt(z2, i, i2 != 0, i2);
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.album_ = (Album) visitor.visitMessage(this.album_, other.album_);
                this.language_ = visitor.visitString(!this.language_.isEmpty(), this.language_, !other.language_.isEmpty(), other.language_);
                boolean z3 = this.copyrightStrike_;
                boolean z4 = other.copyrightStrike_;
                this.copyrightStrike_ = visitor.visitBoolean(z3, z3, z4, z4);
                int i3 = this.hits_;
                if (i3 != 0) {
                    z = true;
                }
                int i4 = other.hits_;
                this.hits_ = visitor.visitInt(z, i3, i4 != 0, i4);
                this.artist_ = (Artist) visitor.visitMessage(this.artist_, other.artist_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag by tag until the end of input (tag 0) or until skipField reports an
                // end-group tag; z serves as the done flag.
                while (!z) {
                    try {
                        try {
                            // Each tag is the field number shifted left by 3, OR'ed with the wire
                            // type: 8 is field 1 as a varint, 18 is field 2 as length-delimited,
                            // and 66 is field 8 as length-delimited.
                            int tag = input.readTag();
                            if (tag == 0) {
                                z = true;
                            } else if (tag == 8) {
                                this.id_ = input.readUInt32();
                            } else if (tag == 18) {
                                this.url_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                this.name_ = input.readStringRequireUtf8();
                            } else if (tag == 34) {
                                // If an album is already set, for example from an earlier field-4
                                // entry, the newly read album is merged into it rather than
                                // replacing it, so repeated entries of a message field combine.
                                GeneratedMessageLite.Builder subBuilder = this.album_ != null ? this.album_.toBuilder() : null;
                                this.album_ = (Album) input.readMessage(Album.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.album_);
                                    this.album_ = (Album) subBuilder.buildPartial();
                                }
                            } else if (tag == 42) {
                                this.language_ = input.readStringRequireUtf8();
                            } else if (tag == 48) {
                                this.copyrightStrike_ = input.readBool();
                            } else if (tag == 56) {
                                this.hits_ = input.readUInt32();
                            } else if (tag != 66) {
                                if (!input.skipField(tag)) {
                                    z = true;
                                }
                            } else {
                                GeneratedMessageLite.Builder subBuilder2 = this.artist_ != null ? this.artist_.toBuilder() : null;
                                this.artist_ = (Artist) input.readMessage(Artist.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.artist_);
                                    this.artist_ = (Artist) subBuilder2.buildPartial();
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The checked exception is wrapped in a RuntimeException that carries
                            // the partly filled message; the GeneratedMessageLite parse path
                            // expects failures in this form.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the synchronized block is entered at most until the
                // parser exists, and the second check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Song.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // A cached size of -1 means it has not been computed yet; caching is correct because a
        // Song is not changed once built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int i = this.id_;
        if (i != 0) {
            // Example: id 300 is a varint of 2 bytes plus 1 tag byte, so field 1 adds 3 bytes; id
            // 5 adds 2.
            size2 = 0 + CodedOutputStream.computeUInt32Size(1, i);
        }
        if (!this.url_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getUrl());
        }
        if (!this.name_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getName());
        }
        // Unlike the scalars, a nested album set to an empty default is still counted, because
        // presence here depends on null and not on content.
        if (this.album_ != null) {
            size2 += CodedOutputStream.computeMessageSize(4, getAlbum());
        }
        if (!this.language_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, getLanguage());
        }
        boolean z = this.copyrightStrike_;
        if (z) {
            size2 += CodedOutputStream.computeBoolSize(6, z);
        }
        int i2 = this.hits_;
        if (i2 != 0) {
            size2 += CodedOutputStream.computeUInt32Size(7, i2);
        }
        if (this.artist_ != null) {
            size2 += CodedOutputStream.computeMessageSize(8, getArtist());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        int i = this.id_;
        if (i != 0) {
            output.writeUInt32(1, i);
        }
        if (!this.url_.isEmpty()) {
            output.writeString(2, getUrl());
        }
        if (!this.name_.isEmpty()) {
            output.writeString(3, getName());
        }
        if (this.album_ != null) {
            output.writeMessage(4, getAlbum());
        }
        if (!this.language_.isEmpty()) {
            output.writeString(5, getLanguage());
        }
        boolean z = this.copyrightStrike_;
        if (z) {
            output.writeBool(6, z);
        }
        int i2 = this.hits_;
        if (i2 != 0) {
            output.writeUInt32(7, i2);
        }
        if (this.artist_ != null) {
            output.writeMessage(8, getArtist());
        }
    }
}
