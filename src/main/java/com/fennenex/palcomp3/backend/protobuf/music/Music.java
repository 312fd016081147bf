/*
 * Defines the Music protocol buffer message and its Builder, built on the protobuf lite runtime.
 * The message holds fourteen fields: five 64-bit integers (id, plays, weekly plays, video
 * duration, duration), five strings, one boolean and three nested messages (Artist, Image, Genre).
 * A scalar field counts as unset when it is zero, empty or false, and a nested message counts as
 * unset when it is null. Reads go through the public getters. Writes go only through Builder,
 * which calls copyOnWrite and then a private mutator on its wrapped instance. Parsing, merging and
 * parser creation reach the class through dynamicMethod, and writeTo and getSerializedSize must
 * visit the same fields under the same presence tests.
 */
package com.fennenex.palcomp3.backend.protobuf.music;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message value with proto3-style presence: scalar fields have no "has" flag and are omitted from
 * the wire when zero or empty, while the three nested message fields report presence by being
 * non-null.
 */
public final class Music extends GeneratedMessageLite<Music, Music.Builder>
        implements MusicOrBuilder {
    /**
     * Wire field numbers. Each one must match the tag cases in MERGE_FROM_STREAM and the numbers
     * passed in writeTo and getSerializedSize, or data will be read into the wrong field.
     */
    public static final int ARTIST_FIELD_NUMBER = 12;
    public static final int COVER_FIELD_NUMBER = 10;
    public static final int DOWNLOADALLOWED_FIELD_NUMBER = 9;
    public static final int DURATION_FIELD_NUMBER = 14;
    public static final int GENRE_FIELD_NUMBER = 11;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int LYRICS_FIELD_NUMBER = 7;
    public static final int MP3URL_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int PLAYSWEEKLY_FIELD_NUMBER = 6;
    public static final int PLAYS_FIELD_NUMBER = 5;
    public static final int SLUG_FIELD_NUMBER = 3;
    public static final int VIDEODURATION_FIELD_NUMBER = 13;
    public static final int YOUTUBEVIDEOID_FIELD_NUMBER = 8;
    /**
     * Shared prototype from which every parse, newBuilder call and clear of a string field starts.
     */
    private static final Music DEFAULT_INSTANCE = new Music();
    /**
     * Created lazily by the GET_PARSER case. The field is volatile so that the double-checked
     * locking there publishes a fully built parser to other threads.
     */
    private static volatile Parser<Music> PARSER;
    /**
     * A null value means "not set". getArtist, getCover and getGenre then return the nested type's
     * default instance instead of null.
     */
    private Artist artist_;
    private Image cover_;
    private boolean downloadAllowed_;
    private long duration_;
    private Genre genre_;
    private long id_;
    private long plays_;
    private long playsWeekly_;
    private long videoDuration_;
    /**
     * String fields start empty and the setters reject null, so the isEmpty checks in writeTo and
     * getSerializedSize never see null.
     */
    private String name_ = "";
    private String slug_ = "";
    private String mp3URL_ = "";
    private String lyrics_ = "";
    private String youtubeVideoID_ = "";

    static {
        // The shared default is marked immutable before any builder or parser copies from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Only the runtime (NEW_MUTABLE_INSTANCE) and this class create instances; callers use
     * newBuilder or the parse methods.
     */
    private Music() {
    }

    /**
     * Starts from a blank builder and merges the given message into it, so the result begins as a
     * field-for-field copy of music.
     */
    public static Builder newBuilder(Music music) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(music);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one message. This allows
     * several messages to be read one after another from the same stream.
     */
    public static Music parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Music parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Same object as the lazily built PARSER, obtained through the GET_PARSER case.
     */
    public static Parser<Music> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The private mutators from here on change this instance in place. Only Builder calls them,
     * and always after copyOnWrite.
     */
    private void clearArtist() {
        this.artist_ = null;
    }

    private void clearCover() {
        this.cover_ = null;
    }

    /**
     * Numeric and boolean fields reset to zero or false, which writeTo treats as absent.
     */
    private void clearDownloadAllowed() {
        this.downloadAllowed_ = false;
    }

    private void clearDuration() {
        this.duration_ = 0;
    }

    private void clearGenre() {
        this.genre_ = null;
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearLyrics() {
        // String fields reset to the default instance's value, so after a clear the field is again
        // left out of the serialized output.
        this.lyrics_ = getDefaultInstance().getLyrics();
    }

    private void clearMp3URL() {
        this.mp3URL_ = getDefaultInstance().getMp3URL();
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearPlays() {
        this.plays_ = 0;
    }

    private void clearPlaysWeekly() {
        this.playsWeekly_ = 0;
    }

    private void clearSlug() {
        this.slug_ = getDefaultInstance().getSlug();
    }

    private void clearVideoDuration() {
        this.videoDuration_ = 0;
    }

    private void clearYoutubeVideoID() {
        this.youtubeVideoID_ = getDefaultInstance().getYoutubeVideoID();
    }

    public static Music getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * When no artist is set, or the current one is the shared default object itself, the argument
     * is adopted as is. Otherwise the two are merged field by field, and buildPartial returns the
     * result without an initialization check. For example, if the current artist has only field A
     * set and the argument has only field B, the merged artist has both A and B.
     */
    private void mergeArtist(Artist artist) {
        if (this.artist_ == null || this.artist_ == Artist.getDefaultInstance()) {
            this.artist_ = artist;
        } else {
            this.artist_ = Artist.newBuilder(this.artist_).mergeFrom(artist).buildPartial();
        }
    }

    /**
     * Same rule as mergeArtist, applied to the cover Image.
     */
    private void mergeCover(Image image) {
        if (this.cover_ == null || this.cover_ == Image.getDefaultInstance()) {
            this.cover_ = image;
        } else {
            this.cover_ = Image.newBuilder(this.cover_).mergeFrom(image).buildPartial();
        }
    }

    /**
     * Same rule as mergeArtist, applied to the Genre.
     */
    private void mergeGenre(Genre genre) {
        if (this.genre_ == null || this.genre_ == Genre.getDefaultInstance()) {
            this.genre_ = genre;
        } else {
            this.genre_ = Genre.newBuilder(this.genre_).mergeFrom(genre).buildPartial();
        }
    }

    /**
     * Builder starts as an empty message with every field unset.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Delimited variant that also uses an extension registry for the nested messages.
     */
    public static Music parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * The parseFrom overloads all start from DEFAULT_INSTANCE and fill a new instance through the
     * MERGE_FROM_STREAM case. Malformed input ends in InvalidProtocolBufferException.
     */
    public static Music parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Music parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Music parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Music parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Music parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Music parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Music parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Null is rejected with NullPointerException; clearArtist is the way to unset the field.
     */
    private void setArtist(Artist artist) {
        if (artist == null) {
            throw new NullPointerException();
        }
        this.artist_ = artist;
    }

    /**
     * Stores the result of build() on the given builder.
     */
    private void setArtist(Artist.Builder builder) {
        this.artist_ = builder.build();
    }

    private void setCover(Image image) {
        if (image == null) {
            throw new NullPointerException();
        }
        this.cover_ = image;
    }

    private void setCover(Image.Builder builder) {
        this.cover_ = builder.build();
    }

    private void setDownloadAllowed(boolean downloadAllowed) {
        this.downloadAllowed_ = downloadAllowed;
    }

    private void setDuration(long duration) {
        this.duration_ = duration;
    }

    private void setGenre(Genre genre) {
        if (genre == null) {
            throw new NullPointerException();
        }
        this.genre_ = genre;
    }

    private void setGenre(Genre.Builder builder) {
        this.genre_ = builder.build();
    }

    private void setId(long id) {
        this.id_ = id;
    }

    private void setLyrics(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.lyrics_ = value;
    }

    /**
     * Fails with the library's UTF-8 check before anything is assigned, so a bad byte string
     * leaves the old value in place. Valid bytes are decoded into a String.
     */
    private void setLyricsBytes(com.google.protobuf.ByteString bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.lyrics_ = bytes.toStringUtf8();
    }

    /**
     * Same null rule as setLyrics; the *Bytes variants below repeat the UTF-8 check.
     */
    private void setMp3URL(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.mp3URL_ = value;
    }

    private void setMp3URLBytes(com.google.protobuf.ByteString bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.mp3URL_ = bytes.toStringUtf8();
    }

    private void setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name_ = value;
    }

    private void setNameBytes(com.google.protobuf.ByteString bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.name_ = bytes.toStringUtf8();
    }

    private void setPlays(long plays) {
        this.plays_ = plays;
    }

    private void setPlaysWeekly(long playsWeekly) {
        this.playsWeekly_ = playsWeekly;
    }

    private void setSlug(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.slug_ = value;
    }

    private void setSlugBytes(com.google.protobuf.ByteString bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.slug_ = bytes.toStringUtf8();
    }

    private void setVideoDuration(long videoDuration) {
        this.videoDuration_ = videoDuration;
    }

    private void setYoutubeVideoID(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.youtubeVideoID_ = value;
    }

    private void setYoutubeVideoIDBytes(com.google.protobuf.ByteString bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.youtubeVideoID_ = bytes.toStringUtf8();
    }

    /**
     * Single entry point the protobuf lite runtime uses to create, merge, parse and get the parser
     * for this type. The caller selects the operation with method, and arg0 and arg1 mean
     * different things in each case.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean hasVideoDuration = true;
        switch (method) {
            // Blank mutable instance. Builders and parsing fill it in.
            case NEW_MUTABLE_INSTANCE:
                return new Music();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // All fields are scalars, strings or message references, so there is nothing to
            // freeze.
            case MAKE_IMMUTABLE:
                return null;
            // Builder over a new instance.
            case NEW_BUILDER:
                return new Builder();
            // Combines this instance with music through the visitor. Each call passes a presence
            // flag and a value for both sides, with presence taken as non-zero or non-empty. For
            // example, id 5 here and 0 in music gives flags (true, false).
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Music music = (Music) arg1;
                this.id_ = visitor.visitLong(this.id_ != 0, this.id_, music.id_ != 0, music.id_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !music.name_.isEmpty(), music.name_);
                this.slug_ = visitor.visitString(!this.slug_.isEmpty(), this.slug_, !music.slug_.isEmpty(), music.slug_);
                this.mp3URL_ = visitor.visitString(!this.mp3URL_.isEmpty(), this.mp3URL_, !music.mp3URL_.isEmpty(), music.mp3URL_);
                this.plays_ = visitor.visitLong(this.plays_ != 0, this.plays_, music.plays_ != 0, music.plays_);
                this.playsWeekly_ = visitor.visitLong(this.playsWeekly_ != 0, this.playsWeekly_, music.playsWeekly_ != 0, music.playsWeekly_);
                this.lyrics_ = visitor.visitString(!this.lyrics_.isEmpty(), this.lyrics_, !music.lyrics_.isEmpty(), music.lyrics_);
                this.youtubeVideoID_ = visitor.visitString(!this.youtubeVideoID_.isEmpty(), this.youtubeVideoID_, !music.youtubeVideoID_.isEmpty(), music.youtubeVideoID_);
                // A boolean's presence flag is its own value, so false on either side counts as
                // unset.
                boolean downloadAllowed = this.downloadAllowed_;
                boolean otherDownloadAllowed = music.downloadAllowed_;
                this.downloadAllowed_ = visitor.visitBoolean(downloadAllowed, downloadAllowed, otherDownloadAllowed, otherDownloadAllowed);
                // For nested messages the visitor receives both references directly, and null
                // stands for unset.
                this.cover_ = (Image) visitor.visitMessage(this.cover_, music.cover_);
                this.genre_ = (Genre) visitor.visitMessage(this.genre_, music.genre_);
                this.artist_ = (Artist) visitor.visitMessage(this.artist_, music.artist_);
                // videoDuration uses the same zero-means-unset test as the other long fields.
                if (this.videoDuration_ == 0) {
                    hasVideoDuration = false;
                }
                this.videoDuration_ = visitor.visitLong(hasVideoDuration, this.videoDuration_, music.videoDuration_ != 0, music.videoDuration_);
                this.duration_ = visitor.visitLong(this.duration_ != 0, this.duration_, music.duration_ != 0, music.duration_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                // The visited instance itself is the result.
                return this;
            // Reads tag/value pairs until the end of input or an end-group tag. A scalar field
            // that appears more than once keeps its last value, and a repeated nested message is
            // merged into the one read earlier.
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is (field number << 3) | wire type; 0 marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8 = (1 << 3) | 0: field 1 (id), sent as a varint.
                            case 8:
                                this.id_ = input.readInt64();
                                break;
                            // 18 = (2 << 3) | 2: field 2 (name), length-delimited.
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException.
                            case 18:
                                this.name_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                this.slug_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.mp3URL_ = input.readStringRequireUtf8();
                                break;
                            // 40 and 48 are fields 5 and 6 as varints.
                            case 40:
                                this.plays_ = input.readInt64();
                                break;
                            case 48:
                                this.playsWeekly_ = input.readInt64();
                                break;
                            // 58 and 66 are fields 7 and 8, both length-delimited strings.
                            case 58:
                                this.lyrics_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.youtubeVideoID_ = input.readStringRequireUtf8();
                                break;
                            // 72 = (9 << 3) | 0: field 9, the boolean, sent as a varint.
                            case 72:
                                this.downloadAllowed_ = input.readBool();
                                break;
                            // 82 = (10 << 3) | 2: the cover message. If a cover was already read,
                            // the existing value is captured in a builder first so the new
                            // occurrence is merged into it instead of replacing it.
                            case 82:
                                GeneratedMessageLite.Builder coverBuilder;
                                if (this.cover_ != null) {
                                    coverBuilder = (Image.Builder) this.cover_.toBuilder();
                                } else {
                                    coverBuilder = null;
                                }
                                // Reads the embedded length and parses that many bytes as an
                                // Image.
                                this.cover_ = (Image) input.readMessage(Image.parser(), extensionRegistry);
                                if (coverBuilder == null) {
                                    break;
                                }
                                // Combines the earlier cover with the one just read; fields set in
                                // the new one override.
                                coverBuilder.mergeFrom(this.cover_);
                                this.cover_ = (Image) coverBuilder.buildPartial();
                                break;
                            // 90 = (11 << 3) | 2: the genre message, handled with the same
                            // merge-on-repeat rule as the cover.
                            case 90:
                                GeneratedMessageLite.Builder genreBuilder;
                                if (this.genre_ != null) {
                                    genreBuilder = (Genre.Builder) this.genre_.toBuilder();
                                } else {
                                    genreBuilder = null;
                                }
                                this.genre_ = (Genre) input.readMessage(Genre.parser(), extensionRegistry);
                                if (genreBuilder == null) {
                                    break;
                                }
                                genreBuilder.mergeFrom(this.genre_);
                                this.genre_ = (Genre) genreBuilder.buildPartial();
                                break;
                            // 98 = (12 << 3) | 2: the artist message, with the same
                            // merge-on-repeat rule.
                            case 98:
                                GeneratedMessageLite.Builder artistBuilder;
                                if (this.artist_ != null) {
                                    artistBuilder = (Artist.Builder) this.artist_.toBuilder();
                                } else {
                                    artistBuilder = null;
                                }
                                this.artist_ = (Artist) input.readMessage(Artist.parser(), extensionRegistry);
                                if (artistBuilder == null) {
                                    break;
                                }
                                artistBuilder.mergeFrom(this.artist_);
                                this.artist_ = (Artist) artistBuilder.buildPartial();
                                break;
                            // 104 = (13 << 3) | 0 is videoDuration; 112 = (14 << 3) | 0 below is
                            // duration.
                            case 104:
                                this.videoDuration_ = input.readInt64();
                                break;
                            case 112:
                                this.duration_ = input.readInt64();
                                break;
                            // Unmatched tags are passed to input.skipField. Parsing carries on while it
                            // returns true and stops as soon as it returns false.
                            default:
                                if (input.skipField(tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception is wrapped in a RuntimeException and carries this partly
                        // filled message, so fields read before the error can still be seen.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        // An I/O failure is turned into InvalidProtocolBufferException with the
                        // same message and the partial message attached, then wrapped the same
                        // way.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            // Falls out of the switch to the shared return of DEFAULT_INSTANCE at the end.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked check avoids synchronization once the
                // parser exists, and the second check stops two threads from each building one.
                if (PARSER == null) {
                    synchronized (Music.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any other operation is rejected with UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after MERGE_FROM_STREAM finishes and for GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    /**
     * Never returns null. Use hasArtist to tell an unset artist from one that is set but empty.
     */
    public Artist getArtist() {
        return this.artist_ == null ? Artist.getDefaultInstance() : this.artist_;
    }

    public Image getCover() {
        return this.cover_ == null ? Image.getDefaultInstance() : this.cover_;
    }

    public boolean getDownloadAllowed() {
        return this.downloadAllowed_;
    }

    public long getDuration() {
        return this.duration_;
    }

    public Genre getGenre() {
        return this.genre_ == null ? Genre.getDefaultInstance() : this.genre_;
    }

    public long getId() {
        return this.id_;
    }

    public String getLyrics() {
        return this.lyrics_;
    }

    /**
     * Encodes the string to a new UTF-8 ByteString on every call, with no caching.
     */
    public com.google.protobuf.ByteString getLyricsBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.lyrics_);
    }

    public String getMp3URL() {
        return this.mp3URL_;
    }

    public com.google.protobuf.ByteString getMp3URLBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.mp3URL_);
    }

    public String getName() {
        return this.name_;
    }

    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.name_);
    }

    public long getPlays() {
        return this.plays_;
    }

    public long getPlaysWeekly() {
        return this.playsWeekly_;
    }

    /**
     * Computed once and cached in memoizedSerializedSize, where -1 means not yet computed. Later
     * calls return the cache, so the result relies on the fields not changing after the first
     * call. Each present field adds its tag plus payload: with only id = 1 set the size is 2 (one
     * tag byte, one varint byte), and adding name "abc" adds 5 (tag, length, three bytes).
     */
    public int getSerializedSize() {
        int size = 0;
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        if (this.id_ != 0) {
            // The first field's contribution is assigned rather than added. This still gives the
            // right total because size starts at 0.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.id_);
        }
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getName());
        }
        if (!this.slug_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getSlug());
        }
        if (!this.mp3URL_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getMp3URL());
        }
        if (this.plays_ != 0) {
            size += CodedOutputStream.computeInt64Size(5, this.plays_);
        }
        if (this.playsWeekly_ != 0) {
            size += CodedOutputStream.computeInt64Size(6, this.playsWeekly_);
        }
        if (!this.lyrics_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getLyrics());
        }
        if (!this.youtubeVideoID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getYoutubeVideoID());
        }
        // A false boolean adds nothing, matching writeTo.
        boolean downloadAllowed = this.downloadAllowed_;
        if (downloadAllowed) {
            size += CodedOutputStream.computeBoolSize(9, downloadAllowed);
        }
        // Any non-null nested message counts, even an empty one. An explicitly set empty cover
        // still adds 2 bytes: the tag and a zero length.
        if (this.cover_ != null) {
            size += CodedOutputStream.computeMessageSize(10, getCover());
        }
        if (this.genre_ != null) {
            size += CodedOutputStream.computeMessageSize(11, getGenre());
        }
        if (this.artist_ != null) {
            size += CodedOutputStream.computeMessageSize(12, getArtist());
        }
        // Both duration fields use the same non-zero test as the other longs.
        if (this.videoDuration_ != 0) {
            size += CodedOutputStream.computeInt64Size(13, this.videoDuration_);
        }
        if (this.duration_ != 0) {
            size += CodedOutputStream.computeInt64Size(14, this.duration_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public String getSlug() {
        return this.slug_;
    }

    public com.google.protobuf.ByteString getSlugBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.slug_);
    }

    public long getVideoDuration() {
        return this.videoDuration_;
    }

    public String getYoutubeVideoID() {
        return this.youtubeVideoID_;
    }

    public com.google.protobuf.ByteString getYoutubeVideoIDBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.youtubeVideoID_);
    }

    /**
     * True after setCover or mergeCover, even when the value is empty. Only clearCover or a fresh
     * instance gives false. The same holds for hasArtist and hasGenre.
     */
    public boolean hasArtist() {
        return this.artist_ != null;
    }

    public boolean hasCover() {
        return this.cover_ != null;
    }

    public boolean hasGenre() {
        return this.genre_ != null;
    }

    /**
     * Writes present fields in ascending field-number order, using exactly the presence tests of
     * getSerializedSize. The two methods must be changed together, because length prefixes
     * computed from the size have to match the bytes written.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.id_ != 0) {
            codedOutputStream.writeInt64(1, this.id_);
        }
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(2, getName());
        }
        if (!this.slug_.isEmpty()) {
            codedOutputStream.writeString(3, getSlug());
        }
        if (!this.mp3URL_.isEmpty()) {
            codedOutputStream.writeString(4, getMp3URL());
        }
        if (this.plays_ != 0) {
            codedOutputStream.writeInt64(5, this.plays_);
        }
        if (this.playsWeekly_ != 0) {
            codedOutputStream.writeInt64(6, this.playsWeekly_);
        }
        if (!this.lyrics_.isEmpty()) {
            codedOutputStream.writeString(7, getLyrics());
        }
        if (!this.youtubeVideoID_.isEmpty()) {
            codedOutputStream.writeString(8, getYoutubeVideoID());
        }
        boolean downloadAllowed = this.downloadAllowed_;
        if (downloadAllowed) {
            codedOutputStream.writeBool(9, downloadAllowed);
        }
        // The nested message is written with its own length prefix. A cover that is set but empty
        // is still written, so it survives a round trip as present.
        if (this.cover_ != null) {
            codedOutputStream.writeMessage(10, getCover());
        }
        if (this.genre_ != null) {
            codedOutputStream.writeMessage(11, getGenre());
        }
        if (this.artist_ != null) {
            codedOutputStream.writeMessage(12, getArtist());
        }
        if (this.videoDuration_ != 0) {
            codedOutputStream.writeInt64(13, this.videoDuration_);
        }
        if (this.duration_ != 0) {
            codedOutputStream.writeInt64(14, this.duration_);
        }
    }

    /**
     * Mutable front end over a wrapped Music held in instance. Every mutator calls copyOnWrite
     * first so that a message already returned by build() is not changed under whoever holds it.
     * Each mutator then delegates to the matching private method and returns this, so calls can be
     * chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Music, Builder>
            implements MusicOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Resets the artist to null, so hasArtist becomes false and getArtist returns the default
         * instance.
         */
        public Builder clearArtist() {
            copyOnWrite();
            instance.clearArtist();
            return this;
        }

        public Builder clearCover() {
            copyOnWrite();
            instance.clearCover();
            return this;
        }

        public Builder clearDownloadAllowed() {
            copyOnWrite();
            instance.clearDownloadAllowed();
            return this;
        }

        public Builder clearDuration() {
            copyOnWrite();
            instance.clearDuration();
            return this;
        }

        public Builder clearGenre() {
            copyOnWrite();
            instance.clearGenre();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * Resets the string to the default instance's value, so the field is omitted on write.
         */
        public Builder clearLyrics() {
            copyOnWrite();
            instance.clearLyrics();
            return this;
        }

        public Builder clearMp3URL() {
            copyOnWrite();
            instance.clearMp3URL();
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        public Builder clearPlays() {
            copyOnWrite();
            instance.clearPlays();
            return this;
        }

        public Builder clearPlaysWeekly() {
            copyOnWrite();
            instance.clearPlaysWeekly();
            return this;
        }

        public Builder clearSlug() {
            copyOnWrite();
            instance.clearSlug();
            return this;
        }

        public Builder clearVideoDuration() {
            copyOnWrite();
            instance.clearVideoDuration();
            return this;
        }

        public Builder clearYoutubeVideoID() {
            copyOnWrite();
            instance.clearYoutubeVideoID();
            return this;
        }

        /**
         * Read-through getters; they see every change made so far without building.
         */
        public Artist getArtist() {
            return instance.getArtist();
        }

        public Image getCover() {
            return instance.getCover();
        }

        public boolean getDownloadAllowed() {
            return instance.getDownloadAllowed();
        }

        public long getDuration() {
            return instance.getDuration();
        }

        public Genre getGenre() {
            return instance.getGenre();
        }

        public long getId() {
            return instance.getId();
        }

        public String getLyrics() {
            return instance.getLyrics();
        }

        public com.google.protobuf.ByteString getLyricsBytes() {
            return instance.getLyricsBytes();
        }

        public String getMp3URL() {
            return instance.getMp3URL();
        }

        public com.google.protobuf.ByteString getMp3URLBytes() {
            return instance.getMp3URLBytes();
        }

        public String getName() {
            return instance.getName();
        }

        public com.google.protobuf.ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        public long getPlays() {
            return instance.getPlays();
        }

        public long getPlaysWeekly() {
            return instance.getPlaysWeekly();
        }

        public String getSlug() {
            return instance.getSlug();
        }

        public com.google.protobuf.ByteString getSlugBytes() {
            return instance.getSlugBytes();
        }

        public long getVideoDuration() {
            return instance.getVideoDuration();
        }

        public String getYoutubeVideoID() {
            return instance.getYoutubeVideoID();
        }

        public com.google.protobuf.ByteString getYoutubeVideoIDBytes() {
            return instance.getYoutubeVideoIDBytes();
        }

        public boolean hasArtist() {
            return instance.hasArtist();
        }

        public boolean hasCover() {
            return instance.hasCover();
        }

        public boolean hasGenre() {
            return instance.hasGenre();
        }

        /**
         * Follows Music.mergeArtist: an unset artist is replaced by the argument, and a set one is
         * merged field by field.
         */
        public Builder mergeArtist(Artist artist) {
            copyOnWrite();
            instance.mergeArtist(artist);
            return this;
        }

        public Builder mergeCover(Image image) {
            copyOnWrite();
            instance.mergeCover(image);
            return this;
        }

        public Builder mergeGenre(Genre genre) {
            copyOnWrite();
            instance.mergeGenre(genre);
            return this;
        }

        /**
         * Throws NullPointerException for null, raised inside Music.setArtist after copyOnWrite
         * has run.
         */
        public Builder setArtist(Artist artist) {
            copyOnWrite();
            instance.setArtist(artist);
            return this;
        }

        /**
         * Stores builder.build(), not the builder itself.
         */
        public Builder setArtist(Artist.Builder builder) {
            copyOnWrite();
            instance.setArtist(builder);
            return this;
        }

        public Builder setCover(Image image) {
            copyOnWrite();
            instance.setCover(image);
            return this;
        }

        public Builder setCover(Image.Builder builder) {
            copyOnWrite();
            instance.setCover(builder);
            return this;
        }

        public Builder setDownloadAllowed(boolean value) {
            copyOnWrite();
            instance.setDownloadAllowed(value);
            return this;
        }

        public Builder setDuration(long value) {
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }

        public Builder setGenre(Genre genre) {
            copyOnWrite();
            instance.setGenre(genre);
            return this;
        }

        public Builder setGenre(Genre.Builder builder) {
            copyOnWrite();
            instance.setGenre(builder);
            return this;
        }

        public Builder setId(long value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * Null is rejected; to unset the field, call clearLyrics.
         */
        public Builder setLyrics(String value) {
            copyOnWrite();
            instance.setLyrics(value);
            return this;
        }

        /**
         * Invalid UTF-8 fails in Music.setLyricsBytes and leaves the previous lyrics unchanged.
         */
        public Builder setLyricsBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setLyricsBytes(value);
            return this;
        }

        public Builder setMp3URL(String value) {
            copyOnWrite();
            instance.setMp3URL(value);
            return this;
        }

        public Builder setMp3URLBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMp3URLBytes(value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        public Builder setNameBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * Any long is accepted, including negative values. Zero is indistinguishable from unset
         * and is not written.
         */
        public Builder setPlays(long value) {
            copyOnWrite();
            instance.setPlays(value);
            return this;
        }

        public Builder setPlaysWeekly(long value) {
            copyOnWrite();
            instance.setPlaysWeekly(value);
            return this;
        }

        public Builder setSlug(String value) {
            copyOnWrite();
            instance.setSlug(value);
            return this;
        }

        public Builder setSlugBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSlugBytes(value);
            return this;
        }

        public Builder setVideoDuration(long value) {
            copyOnWrite();
            instance.setVideoDuration(value);
            return this;
        }

        public Builder setYoutubeVideoID(String value) {
            copyOnWrite();
            instance.setYoutubeVideoID(value);
            return this;
        }

        /**
         * The UTF-8 check and null rule match the other *Bytes setters.
         */
        public Builder setYoutubeVideoIDBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setYoutubeVideoIDBytes(value);
            return this;
        }
    }
}
