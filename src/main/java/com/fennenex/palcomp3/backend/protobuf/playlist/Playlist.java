/*
 * Holds a playlist record as an immutable protocol buffer message: two int64 ids, a title, a
 * count, two optional cover images, repeated tag, genre and music entries, and a version string,
 * under wire field numbers 1 to 10. Callers read through public getters, and every change goes
 * through the nested Builder, which calls copyOnWrite and then the matching private mutator on its
 * working instance. writeTo and getSerializedSize walk the fields in the same ascending order and
 * skip any field at its default value. Parsing runs in the MERGE_FROM_STREAM branch of
 * dynamicMethod, which the static parseFrom helpers reach through DEFAULT_INSTANCE. The three
 * lists start as the shared empty list and are copied before their first write.
 */
package com.fennenex.palcomp3.backend.protobuf.playlist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.backend.protobuf.genre.GenreOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.image.Image;
import com.fennenex.palcomp3.backend.protobuf.music.Music;
import com.fennenex.palcomp3.backend.protobuf.music.MusicOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Message type whose state changes only through its private mutators, which only the nested
 * Builder calls; dynamicMethod answers the library's requests for new instances, builders,
 * merging, parsing and the parser.
 */
public final class Playlist extends
        GeneratedMessageLite<Playlist, Playlist.Builder> implements
        PlaylistOrBuilder {
    /**
     * Starts strings at "" and lists at the shared empty list, so getters never return null and
     * the isEmpty and size checks in writeTo need no null guard.
     */
    private Playlist() {
        title_ = "";
        tags_ = emptyProtobufList();
        genres_ = emptyProtobufList();
        musics9_ = emptyProtobufList();
        recSysVersion_ = "";
    }

    private int bitField0_;

    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Zero counts as unset: writeTo and getSerializedSize omit it, so an id of 0 and an absent id
     * look the same on the wire.
     */
    private long id_;
    public long getId() {
        return id_;
    }
    /**
     * Private like every mutator here; outside code changes the id only through Builder.setId,
     * after copyOnWrite has run.
     */
    private void setId(long value) {

        id_ = value;
    }
    private void clearId() {

        id_ = 0L;
    }

    public static final int USERID_FIELD_NUMBER = 2;
    /**
     * Same zero-means-absent rule as id_, written as field 2.
     */
    private long userID_;
    public long getUserID() {
        return userID_;
    }
    private void setUserID(long value) {

        userID_ = value;
    }
    private void clearUserID() {

        userID_ = 0L;
    }

    public static final int TITLE_FIELD_NUMBER = 3;
    private String title_;
    public String getTitle() {
        return title_;
    }
    /**
     * Encodes title_ to UTF-8 on every call and returns a new ByteString; nothing is cached.
     */
    public com.google.protobuf.ByteString
    getTitleBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    private void setTitle(
            String value) {
        // Null is rejected with NullPointerException, while an empty string is accepted and is
        // then treated as absent when writing.
        if (value == null) {
            throw new NullPointerException();
        }

        title_ = value;
    }
    private void clearTitle() {

        // The default instance's title is the "" set in the constructor, so this is the same as
        // assigning the empty string.
        title_ = getDefaultInstance().getTitle();
    }
    private void setTitleBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 make the library helper throw before title_ is touched,
        // so the field keeps its old value.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        title_ = value.toStringUtf8();
    }

    public static final int MUSICS_COUNT_FIELD_NUMBER = 4;
    /**
     * Kept as its own int64 field 4; nothing in this class ties it to the size of musics9_, so the
     * two can disagree.
     */
    private long musicsCount4_;
    public long getMusicsCount4() {
        return musicsCount4_;
    }
    private void setMusicsCount4(long value) {

        musicsCount4_ = value;
    }
    private void clearMusicsCount4() {

        musicsCount4_ = 0L;
    }

    public static final int COVERPHOTORECTANGULAR_FIELD_NUMBER = 5;
    /**
     * Null means the cover is unset, which is what hasCoverPhotoRectangular tests;
     * Image.getDefaultInstance() stored here would still count as set and be written.
     */
    private Image coverPhotoRectangular_;
    public boolean hasCoverPhotoRectangular() {
        return coverPhotoRectangular_ != null;
    }
    public Image getCoverPhotoRectangular() {
        // Never returns null: an unset field reads as the empty default Image, so use the has
        // method to tell unset from empty.
        return coverPhotoRectangular_ == null ? Image.getDefaultInstance() : coverPhotoRectangular_;
    }
    private void setCoverPhotoRectangular(Image value) {
        if (value == null) {
            throw new NullPointerException();
        }
        coverPhotoRectangular_ = value;

    }
    private void setCoverPhotoRectangular(
            Image.Builder builderForValue) {
        // The builder is built at call time; later changes to that builder do not reach this
        // field.
        coverPhotoRectangular_ = builderForValue.build();

    }
    private void mergeCoverPhotoRectangular(Image value) {
        // When a real value is already present, the incoming Image is merged into a copy of it, so
        // fields set only in the old image survive; for example an old image with only a url and
        // an incoming one with only a size give an image with both. Otherwise the incoming value
        // simply replaces the field.
        if (coverPhotoRectangular_ != null &&
                coverPhotoRectangular_ != Image.getDefaultInstance()) {
            coverPhotoRectangular_ =
                    Image.newBuilder(coverPhotoRectangular_).mergeFrom(value).buildPartial();
        } else {
            coverPhotoRectangular_ = value;
        }

    }
    private void clearCoverPhotoRectangular() {
        // Back to null, so hasCoverPhotoRectangular returns false and field 5 is dropped from
        // output.
        coverPhotoRectangular_ = null;

    }

    public static final int COVERPHOTOSQUARE_FIELD_NUMBER = 6;
    /**
     * Same null-means-unset rule as the rectangular cover, serialized as field 6.
     */
    private Image coverPhotoSquare_;
    public boolean hasCoverPhotoSquare() {
        return coverPhotoSquare_ != null;
    }
    public Image getCoverPhotoSquare() {
        return coverPhotoSquare_ == null ? Image.getDefaultInstance() : coverPhotoSquare_;
    }
    private void setCoverPhotoSquare(Image value) {
        if (value == null) {
            throw new NullPointerException();
        }
        coverPhotoSquare_ = value;

    }
    private void setCoverPhotoSquare(
            Image.Builder builderForValue) {
        coverPhotoSquare_ = builderForValue.build();

    }
    private void mergeCoverPhotoSquare(Image value) {
        // Merges into an existing non-default image and replaces otherwise, as for the rectangular
        // cover.
        if (coverPhotoSquare_ != null &&
                coverPhotoSquare_ != Image.getDefaultInstance()) {
            coverPhotoSquare_ =
                    Image.newBuilder(coverPhotoSquare_).mergeFrom(value).buildPartial();
        } else {
            coverPhotoSquare_ = value;
        }

    }
    private void clearCoverPhotoSquare() {
        coverPhotoSquare_ = null;

    }

    public static final int TAGS_FIELD_NUMBER = 7;
    /**
     * Starts as the shared immutable empty list and is frozen by MAKE_IMMUTABLE, so each write
     * path first goes through ensureTagsIsMutable.
     */
    private Internal.ProtobufList<Tag> tags_;
    public List<Tag> getTagsList() {
        // Returns the stored list itself, not a copy; on a built message it has been frozen, and
        // the Builder wraps it as unmodifiable before handing it out.
        return tags_;
    }
    public List<? extends TagOrBuilder>
    getTagsOrBuilderList() {
        return tags_;
    }
    public int getTagsCount() {
        return tags_.size();
    }
    public Tag getTags(int index) {
        return tags_.get(index);
    }
    public TagOrBuilder getTagsOrBuilder(
            int index) {
        return tags_.get(index);
    }
    /**
     * Swaps in a modifiable copy only when the current list is frozen or shared, so a list seen
     * through another instance is never changed in place.
     */
    private void ensureTagsIsMutable() {
        if (!tags_.isModifiable()) {
            tags_ =
                    GeneratedMessageLite.mutableCopy(tags_);
        }
    }

    private void setTags(
            int index, Tag value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTagsIsMutable();
        // The index must already exist; List.set throws IndexOutOfBoundsException otherwise, and
        // the list then stays as it was.
        tags_.set(index, value);
    }
    private void setTags(
            int index, Tag.Builder builderForValue) {
        ensureTagsIsMutable();
        tags_.set(index, builderForValue.build());
    }
    private void addTags(Tag value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTagsIsMutable();
        tags_.add(value);
    }
    private void addTags(
            int index, Tag value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTagsIsMutable();
        tags_.add(index, value);
    }
    private void addTags(
            Tag.Builder builderForValue) {
        ensureTagsIsMutable();
        tags_.add(builderForValue.build());
    }
    private void addTags(
            int index, Tag.Builder builderForValue) {
        ensureTagsIsMutable();
        tags_.add(index, builderForValue.build());
    }
    private void addAllTags(
            Iterable<? extends Tag> values) {
        ensureTagsIsMutable();
        // Runs after the list is made mutable, then lets the library helper append each value in
        // iteration order.
        AbstractMessageLite.addAll(
                values, tags_);
    }
    private void clearTags() {
        // Points at the shared empty list instead of clearing in place, because the old list may
        // be frozen or shared with another instance.
        tags_ = emptyProtobufList();
    }
    private void removeTags(int index) {
        ensureTagsIsMutable();
        // Later tags shift down by one; an index outside 0 to size minus 1 throws from
        // List.remove.
        tags_.remove(index);
    }

    public static final int GENRES_FIELD_NUMBER = 8;
    /**
     * Handled exactly like tags_: shared empty list at first, frozen by MAKE_IMMUTABLE, copied by
     * ensureGenresIsMutable before any write.
     */
    private Internal.ProtobufList<Genre> genres_;
    public List<Genre> getGenresList() {
        return genres_;
    }
    public List<? extends GenreOrBuilder>
    getGenresOrBuilderList() {
        return genres_;
    }
    public int getGenresCount() {
        return genres_.size();
    }
    public Genre getGenres(int index) {
        return genres_.get(index);
    }
    public GenreOrBuilder getGenresOrBuilder(
            int index) {
        return genres_.get(index);
    }
    /**
     * Copies the list only while it is not modifiable, so many edits in a row copy it at most
     * once.
     */
    private void ensureGenresIsMutable() {
        if (!genres_.isModifiable()) {
            genres_ =
                    GeneratedMessageLite.mutableCopy(genres_);
        }
    }

    private void setGenres(
            int index, Genre value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureGenresIsMutable();
        genres_.set(index, value);
    }
    private void setGenres(
            int index, Genre.Builder builderForValue) {
        ensureGenresIsMutable();
        genres_.set(index, builderForValue.build());
    }
    private void addGenres(Genre value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureGenresIsMutable();
        genres_.add(value);
    }
    private void addGenres(
            int index, Genre value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureGenresIsMutable();
        genres_.add(index, value);
    }
    private void addGenres(
            Genre.Builder builderForValue) {
        ensureGenresIsMutable();
        genres_.add(builderForValue.build());
    }
    private void addGenres(
            int index, Genre.Builder builderForValue) {
        ensureGenresIsMutable();
        genres_.add(index, builderForValue.build());
    }
    private void addAllGenres(
            Iterable<? extends Genre> values) {
        ensureGenresIsMutable();
        AbstractMessageLite.addAll(
                values, genres_);
    }
    private void clearGenres() {
        // Reassigns rather than clearing so any frozen list that is shared elsewhere stays intact.
        genres_ = emptyProtobufList();
    }
    private void removeGenres(int index) {
        ensureGenresIsMutable();
        genres_.remove(index);
    }

    public static final int MUSICS_FIELD_NUMBER = 9;
    /**
     * Repeated Music entries stored as field 9, with the same copy-before-write handling as tags_
     * and genres_.
     */
    private Internal.ProtobufList<Music> musics9_;
    public List<Music> getMusics9List() {
        return musics9_;
    }
    public List<? extends MusicOrBuilder>
    getMusics9OrBuilderList() {
        return musics9_;
    }
    public int getMusics9Count() {
        return musics9_.size();
    }
    public Music getMusics9(int index) {
        return musics9_.get(index);
    }
    public MusicOrBuilder getMusics9OrBuilder(
            int index) {
        return musics9_.get(index);
    }
    /**
     * Every mutator of musics9_ calls this first; skipping it would try to change a frozen list.
     */
    private void ensureMusics9IsMutable() {
        if (!musics9_.isModifiable()) {
            musics9_ =
                    GeneratedMessageLite.mutableCopy(musics9_);
        }
    }

    private void setMusics9(
            int index, Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusics9IsMutable();
        musics9_.set(index, value);
    }
    private void setMusics9(
            int index, Music.Builder builderForValue) {
        ensureMusics9IsMutable();
        musics9_.set(index, builderForValue.build());
    }
    private void addMusics9(Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusics9IsMutable();
        musics9_.add(value);
    }
    private void addMusics9(
            int index, Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusics9IsMutable();
        musics9_.add(index, value);
    }
    private void addMusics9(
            Music.Builder builderForValue) {
        ensureMusics9IsMutable();
        musics9_.add(builderForValue.build());
    }
    private void addMusics9(
            int index, Music.Builder builderForValue) {
        ensureMusics9IsMutable();
        musics9_.add(index, builderForValue.build());
    }
    private void addAllMusics9(
            Iterable<? extends Music> values) {
        ensureMusics9IsMutable();
        AbstractMessageLite.addAll(
                values, musics9_);
    }
    private void clearMusics9() {
        // Reassigns to the shared empty list; the old list, possibly frozen, is left alone.
        musics9_ = emptyProtobufList();
    }
    private void removeMusics9(int index) {
        ensureMusics9IsMutable();
        musics9_.remove(index);
    }

    public static final int REC_SYS_VERSION_FIELD_NUMBER = 10;
    /**
     * Starts as ""; an empty value is never written, just as with title_.
     */
    private String recSysVersion_;
    public String getRecSysVersion() {
        return recSysVersion_;
    }
    public com.google.protobuf.ByteString
    getRecSysVersionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(recSysVersion_);
    }
    private void setRecSysVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        recSysVersion_ = value;
    }
    private void clearRecSysVersion() {

        // Resets to "", the default instance's value.
        recSysVersion_ = getDefaultInstance().getRecSysVersion();
    }
    private void setRecSysVersionBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 throws before the field is touched.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        recSysVersion_ = value.toStringUtf8();
    }

    /**
     * Emits fields in ascending number order, skipping zero numbers, empty strings and null
     * images; each element of a repeated field is written as its own record with that field
     * number.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // For example id_ = 5 writes tag byte 8 (field 1 shl 3, wire type 0) and then varint 5,
        // two bytes in all.
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        if (userID_ != 0L) {
            output.writeInt64(2, userID_);
        }
        if (!title_.isEmpty()) {
            output.writeString(3, getTitle());
        }
        if (musicsCount4_ != 0L) {
            output.writeInt64(4, musicsCount4_);
        }
        if (coverPhotoRectangular_ != null) {
            // The null check comes first, so the getter returns the stored image here and never
            // substitutes the default.
            output.writeMessage(5, getCoverPhotoRectangular());
        }
        if (coverPhotoSquare_ != null) {
            output.writeMessage(6, getCoverPhotoSquare());
        }
        // Tags go out in list order, each as one length-delimited field 7 record; an empty list
        // writes nothing.
        for (int i = 0; i < tags_.size(); i++) {
            output.writeMessage(7, tags_.get(i));
        }
        for (int i = 0; i < genres_.size(); i++) {
            output.writeMessage(8, genres_.get(i));
        }
        for (int i = 0; i < musics9_.size(); i++) {
            output.writeMessage(9, musics9_.get(i));
        }
        if (!recSysVersion_.isEmpty()) {
            output.writeString(10, getRecSysVersion());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation, and every later call
        // returns the cached total without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Uses the same skip rules as writeTo; if the two ever differ, the size reported would not
        // match the bytes written.
        size = 0;
        if (id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, id_);
        }
        if (userID_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, userID_);
        }
        if (!title_.isEmpty()) {
            // For example title "Rock" costs one tag byte, one length byte and four data bytes,
            // six in all.
            size += CodedOutputStream.computeStringSize(3, getTitle());
        }
        if (musicsCount4_ != 0L) {
            // A negative int64 always takes ten varint bytes, so a count of -1 adds eleven bytes
            // with its tag.
            size += CodedOutputStream.computeInt64Size(4, musicsCount4_);
        }
        if (coverPhotoRectangular_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getCoverPhotoRectangular());
        }
        if (coverPhotoSquare_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getCoverPhotoSquare());
        }
        for (int i = 0; i < tags_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(7, tags_.get(i));
        }
        for (int i = 0; i < genres_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(8, genres_.get(i));
        }
        for (int i = 0; i < musics9_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(9, musics9_.get(i));
        }
        if (!recSysVersion_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getRecSysVersion());
        }
        // Caching is sound because built instances change only through a Builder that has copied
        // them first.
        memoizedSerializedSize = size;
        return size;
    }

    public static Playlist parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands DEFAULT_INSTANCE to the library, which builds a fresh
        // instance and fills it through MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Playlist parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Playlist parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Playlist parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Playlist parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playlist parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can follow one another on a stream.
     */
    public static Playlist parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Playlist parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playlist parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Playlist parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The Builder starts from the empty default instance; copyOnWrite gives it its own copy
        // before the first change.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Playlist prototype) {
        // Merges the prototype into a fresh builder, so the result starts with the prototype's
        // fields.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for Playlist: every setter runs copyOnWrite and then forwards to the
     * private mutator of the same name on instance, and getters read instance directly.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Playlist, Builder> implements
            PlaylistOrBuilder {
        private Builder() {
            // The base builder takes DEFAULT_INSTANCE as its starting message; no copy is made
            // until the first write.
            super(DEFAULT_INSTANCE);
        }


        public long getId() {
            return instance.getId();
        }
        public Builder setId(long value) {
            // Must come before the mutator call; copyOnWrite, from the library base builder, keeps
            // a message already returned by build from being changed.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        public long getUserID() {
            return instance.getUserID();
        }
        public Builder setUserID(long value) {
            copyOnWrite();
            instance.setUserID(value);
            return this;
        }
        public Builder clearUserID() {
            copyOnWrite();
            instance.clearUserID();
            return this;
        }

        public String getTitle() {
            return instance.getTitle();
        }
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return instance.getTitleBytes();
        }
        public Builder setTitle(
                String value) {
            copyOnWrite();
            instance.setTitle(value);
            return this;
        }
        public Builder clearTitle() {
            copyOnWrite();
            instance.clearTitle();
            return this;
        }
        public Builder setTitleBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTitleBytes(value);
            return this;
        }

        public long getMusicsCount4() {
            return instance.getMusicsCount4();
        }
        public Builder setMusicsCount4(long value) {
            copyOnWrite();
            instance.setMusicsCount4(value);
            return this;
        }
        public Builder clearMusicsCount4() {
            copyOnWrite();
            instance.clearMusicsCount4();
            return this;
        }

        public boolean hasCoverPhotoRectangular() {
            return instance.hasCoverPhotoRectangular();
        }
        public Image getCoverPhotoRectangular() {
            return instance.getCoverPhotoRectangular();
        }
        public Builder setCoverPhotoRectangular(Image value) {
            copyOnWrite();
            instance.setCoverPhotoRectangular(value);
            return this;
        }
        public Builder setCoverPhotoRectangular(
                Image.Builder builderForValue) {
            copyOnWrite();
            instance.setCoverPhotoRectangular(builderForValue);
            return this;
        }
        public Builder mergeCoverPhotoRectangular(Image value) {
            copyOnWrite();
            instance.mergeCoverPhotoRectangular(value);
            return this;
        }
        public Builder clearCoverPhotoRectangular() {
            copyOnWrite();
            instance.clearCoverPhotoRectangular();
            return this;
        }

        public boolean hasCoverPhotoSquare() {
            return instance.hasCoverPhotoSquare();
        }
        public Image getCoverPhotoSquare() {
            return instance.getCoverPhotoSquare();
        }
        public Builder setCoverPhotoSquare(Image value) {
            copyOnWrite();
            instance.setCoverPhotoSquare(value);
            return this;
        }
        public Builder setCoverPhotoSquare(
                Image.Builder builderForValue) {
            copyOnWrite();
            instance.setCoverPhotoSquare(builderForValue);
            return this;
        }
        public Builder mergeCoverPhotoSquare(Image value) {
            copyOnWrite();
            instance.mergeCoverPhotoSquare(value);
            return this;
        }
        public Builder clearCoverPhotoSquare() {
            copyOnWrite();
            instance.clearCoverPhotoSquare();
            return this;
        }


        public List<Tag> getTagsList() {
            // Wrapped so callers cannot edit the list directly and get around copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getTagsList());
        }
        public int getTagsCount() {
            return instance.getTagsCount();
        }
        public Tag getTags(int index) {
            return instance.getTags(index);
        }
        public Builder setTags(
                int index, Tag value) {
            copyOnWrite();
            instance.setTags(index, value);
            return this;
        }
        public Builder setTags(
                int index, Tag.Builder builderForValue) {
            copyOnWrite();
            instance.setTags(index, builderForValue);
            return this;
        }
        public Builder addTags(Tag value) {
            copyOnWrite();
            instance.addTags(value);
            return this;
        }
        public Builder addTags(
                int index, Tag value) {
            copyOnWrite();
            instance.addTags(index, value);
            return this;
        }
        public Builder addTags(
                Tag.Builder builderForValue) {
            copyOnWrite();
            instance.addTags(builderForValue);
            return this;
        }
        public Builder addTags(
                int index, Tag.Builder builderForValue) {
            copyOnWrite();
            instance.addTags(index, builderForValue);
            return this;
        }
        public Builder addAllTags(
                Iterable<? extends Tag> values) {
            copyOnWrite();
            instance.addAllTags(values);
            return this;
        }
        public Builder clearTags() {
            copyOnWrite();
            instance.clearTags();
            return this;
        }
        public Builder removeTags(int index) {
            copyOnWrite();
            instance.removeTags(index);
            return this;
        }


        public List<Genre> getGenresList() {
            // Read-only view, for the same reason as getTagsList.
            return Collections.unmodifiableList(
                    instance.getGenresList());
        }
        public int getGenresCount() {
            return instance.getGenresCount();
        }
        public Genre getGenres(int index) {
            return instance.getGenres(index);
        }
        public Builder setGenres(
                int index, Genre value) {
            copyOnWrite();
            instance.setGenres(index, value);
            return this;
        }
        public Builder setGenres(
                int index, Genre.Builder builderForValue) {
            copyOnWrite();
            instance.setGenres(index, builderForValue);
            return this;
        }
        public Builder addGenres(Genre value) {
            copyOnWrite();
            instance.addGenres(value);
            return this;
        }
        public Builder addGenres(
                int index, Genre value) {
            copyOnWrite();
            instance.addGenres(index, value);
            return this;
        }
        public Builder addGenres(
                Genre.Builder builderForValue) {
            copyOnWrite();
            instance.addGenres(builderForValue);
            return this;
        }
        public Builder addGenres(
                int index, Genre.Builder builderForValue) {
            copyOnWrite();
            instance.addGenres(index, builderForValue);
            return this;
        }
        public Builder addAllGenres(
                Iterable<? extends Genre> values) {
            copyOnWrite();
            instance.addAllGenres(values);
            return this;
        }
        public Builder clearGenres() {
            copyOnWrite();
            instance.clearGenres();
            return this;
        }
        public Builder removeGenres(int index) {
            copyOnWrite();
            instance.removeGenres(index);
            return this;
        }


        public List<Music> getMusics9List() {
            // Read-only view of the working instance's music list.
            return Collections.unmodifiableList(
                    instance.getMusics9List());
        }
        public int getMusics9Count() {
            return instance.getMusics9Count();
        }
        public Music getMusics9(int index) {
            return instance.getMusics9(index);
        }
        public Builder setMusics9(
                int index, Music value) {
            copyOnWrite();
            instance.setMusics9(index, value);
            return this;
        }
        public Builder setMusics9(
                int index, Music.Builder builderForValue) {
            copyOnWrite();
            instance.setMusics9(index, builderForValue);
            return this;
        }
        public Builder addMusics9(Music value) {
            copyOnWrite();
            instance.addMusics9(value);
            return this;
        }
        public Builder addMusics9(
                int index, Music value) {
            copyOnWrite();
            instance.addMusics9(index, value);
            return this;
        }
        public Builder addMusics9(
                Music.Builder builderForValue) {
            copyOnWrite();
            instance.addMusics9(builderForValue);
            return this;
        }
        public Builder addMusics9(
                int index, Music.Builder builderForValue) {
            copyOnWrite();
            instance.addMusics9(index, builderForValue);
            return this;
        }
        public Builder addAllMusics9(
                Iterable<? extends Music> values) {
            copyOnWrite();
            instance.addAllMusics9(values);
            return this;
        }
        public Builder clearMusics9() {
            copyOnWrite();
            instance.clearMusics9();
            return this;
        }
        public Builder removeMusics9(int index) {
            copyOnWrite();
            instance.removeMusics9(index);
            return this;
        }

        public String getRecSysVersion() {
            return instance.getRecSysVersion();
        }
        public com.google.protobuf.ByteString
        getRecSysVersionBytes() {
            return instance.getRecSysVersionBytes();
        }
        public Builder setRecSysVersion(
                String value) {
            copyOnWrite();
            instance.setRecSysVersion(value);
            return this;
        }
        public Builder clearRecSysVersion() {
            copyOnWrite();
            instance.clearRecSysVersion();
            return this;
        }
        public Builder setRecSysVersionBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRecSysVersionBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library calls this with a MethodToInvoke code and up to two arguments; codes not
        // handled fall to the final throw.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Returns a fresh instance with the constructor's defaults, used as the builder's
                // working copy.
                return new Playlist();
            }
            case IS_INITIALIZED: {
                // Returns a non-null object without checking any field.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the three lists; scalar and image fields need no freezing because only
                // the private mutators write them.
                tags_.makeImmutable();
                genres_.makeImmutable();
                musics9_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other message; for each field the visitor gets
                // the current value, the other's value and, for scalars and strings, whether each
                // one is non-default, and its return becomes the new value.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Playlist other = (Playlist) arg1;
                id_ = visitor.visitLong(id_ != 0L, id_,
                        other.id_ != 0L, other.id_);
                userID_ = visitor.visitLong(userID_ != 0L, userID_,
                        other.userID_ != 0L, other.userID_);
                title_ = visitor.visitString(!title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                musicsCount4_ = visitor.visitLong(musicsCount4_ != 0L, musicsCount4_,
                        other.musicsCount4_ != 0L, other.musicsCount4_);
                coverPhotoRectangular_ = visitor.visitMessage(coverPhotoRectangular_, other.coverPhotoRectangular_);
                coverPhotoSquare_ = visitor.visitMessage(coverPhotoSquare_, other.coverPhotoSquare_);
                tags_= visitor.visitList(tags_, other.tags_);
                genres_= visitor.visitList(genres_, other.genres_);
                musics9_= visitor.visitList(musics9_, other.musics9_);
                recSysVersion_ = visitor.visitString(!recSysVersion_.isEmpty(), recSysVersion_,
                        !other.recSysVersion_.isEmpty(), other.recSysVersion_);
                // Only a merge folds the other message's bits into bitField0_; other visitors
                // leave it untouched.
                if (visitor == GeneratedMessageLite.MergeFromVisitor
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
                // Reads tag after tag until readTag returns 0 or skipField returns false; fields
                // read earlier may be overwritten by later ones.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is field number shl 3 or wire type; 0 means the input has no more
                        // bytes.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Any tag not listed, including fields this class does not know,
                                // goes to input.skipField. A false result ends the loop just as tag 0
                                // does.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 as a varint; if id appears twice, the last value
                            // read wins.
                            case 8: {

                                id_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                userID_ = input.readInt64();
                                break;
                            }
                            case 26: {
                                // Invalid UTF-8 makes the read throw, which reaches the catch
                                // below.
                                String s = input.readStringRequireUtf8();

                                title_ = s;
                                break;
                            }
                            case 32: {

                                musicsCount4_ = input.readInt64();
                                break;
                            }
                            // Tag 42 is field 5, length-delimited; when the image was already set
                            // earlier in the stream, the new occurrence is merged into the old one
                            // instead of replacing it.
                            case 42: {
                                Image.Builder subBuilder = null;
                                if (coverPhotoRectangular_ != null) {
                                    subBuilder = coverPhotoRectangular_.toBuilder();
                                }
                                coverPhotoRectangular_ = input.readMessage(
                                        Image.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(coverPhotoRectangular_);
                                    coverPhotoRectangular_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 50 is field 6 and is merged the same way as the rectangular
                            // cover.
                            case 50: {
                                Image.Builder subBuilder = null;
                                if (coverPhotoSquare_ != null) {
                                    subBuilder = coverPhotoSquare_.toBuilder();
                                }
                                coverPhotoSquare_ = input.readMessage(
                                        Image.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(coverPhotoSquare_);
                                    coverPhotoSquare_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 58 is field 7; each occurrence appends one Tag, copying a frozen
                            // list first.
                            case 58: {
                                if (!tags_.isModifiable()) {
                                    tags_ =
                                            GeneratedMessageLite.mutableCopy(tags_);
                                }
                                tags_.add(
                                        input.readMessage(Tag.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 66 is field 8 and appends one Genre per occurrence.
                            case 66: {
                                if (!genres_.isModifiable()) {
                                    genres_ =
                                            GeneratedMessageLite.mutableCopy(genres_);
                                }
                                genres_.add(
                                        input.readMessage(Genre.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 74 is field 9 and appends one Music per occurrence.
                            case 74: {
                                if (!musics9_.isModifiable()) {
                                    musics9_ =
                                            GeneratedMessageLite.mutableCopy(musics9_);
                                }
                                musics9_.add(
                                        input.readMessage(Music.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 82 is field 10; the last occurrence wins.
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                recSysVersion_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception and wraps it in a
                        // RuntimeException, because dynamicMethod cannot throw checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first turned into an
                        // InvalidProtocolBufferException with the same message, so both paths
                        // carry the unfinished message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so when its loop ends control falls into
            // this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class: the volatile read skips the lock once
                // PARSER is set, and the second check inside the lock stops two threads from each
                // creating one.
                if (PARSER == null) {    synchronized (Playlist.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached only by codes that no case above handles.
        throw new UnsupportedOperationException();
    }


    private static final Playlist DEFAULT_INSTANCE;
    static {
        // Built once when the class loads; makeImmutable freezes its lists, so the shared empty
        // default can never be edited.
        DEFAULT_INSTANCE = new Playlist();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Playlist getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so a thread that sees a non-null PARSER also sees it fully built.
     */
    private static volatile Parser<Playlist> PARSER;

    public static Parser<Playlist> parser() {
        // Goes through the instance so the library's GET_PARSER request creates the parser lazily
        // on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
