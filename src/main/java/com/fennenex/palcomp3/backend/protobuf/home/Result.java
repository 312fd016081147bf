/*
 * Holds a protocol-buffer lite message made of six repeated message fields, numbered 1 to 6,
 * holding Highlight, Music, Artist, Disc, Music again and Playlist entries. Readers of a Result
 * get list access only, while every change goes through the nested Builder, which calls
 * copyOnWrite and then the matching private mutator on its own Result instance. Those mutators
 * swap in a mutable copy of a list that is not modifiable before writing, because every list
 * starts as the shared empty list and MAKE_IMMUTABLE freezes them all. writeTo and
 * getSerializedSize walk the six lists in field-number order, and getSerializedSize caches its
 * total. Parsing enters dynamicMethod's MERGE_FROM_STREAM branch, which reads tags until the input
 * ends and appends each decoded entry to the list chosen by its tag.
 */
package com.fennenex.palcomp3.backend.protobuf.home;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.artist.ArtistOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.disc.Disc;
import com.fennenex.palcomp3.backend.protobuf.disc.DiscOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.highlight.Highlight;
import com.fennenex.palcomp3.backend.protobuf.highlight.HighlightOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.music.Music;
import com.fennenex.palcomp3.backend.protobuf.music.MusicOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.playlist.Playlist;
import com.fennenex.palcomp3.backend.protobuf.playlist.PlaylistOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * The message keeps no scalar fields and no presence bits, so its whole state is the six list
 * references; equality, size and wire output all come from those lists alone.
 */
public final class Result extends
        GeneratedMessageLite<
                Result, Result.Builder> implements
        ResultOrBuilder {
    /**
     * The constructor is private, so the only instances come from the static DEFAULT_INSTANCE
     * block and the NEW_MUTABLE_INSTANCE branch of dynamicMethod. Every list starts as the shared
     * empty list, which cannot be modified, so the first write to any field goes through a mutable
     * copy.
     */
    private Result() {
        highlights_ = emptyProtobufList();
        musics_ = emptyProtobufList();
        artists_ = emptyProtobufList();
        discs_ = emptyProtobufList();
        clips_ = emptyProtobufList();
        playlists_ = emptyProtobufList();
    }

    /**
     * On the wire each highlight entry carries the tag (1 << 3) | 2 = 10, the field number shifted
     * left three bits and combined with the length-delimited wire type 2; the parser matches on
     * that 10.
     */
    public static final int HIGHLIGHTS_FIELD_NUMBER = 1;
    /**
     * The reference is reassigned rather than written in place whenever the current list is not
     * modifiable, so code that kept an earlier reference may still hold the old list.
     */
    private Internal.ProtobufList<Highlight> highlights_;

    /**
     * Returns the backing list itself with no wrapper; once MAKE_IMMUTABLE has run, writes through
     * it are refused by the list, and the Builder wraps it in an unmodifiable view before handing
     * it out.
     */
    public List<Highlight> getHighlightsList() {
        return highlights_;
    }

    /**
     * Same list object as getHighlightsList, only typed as the wider OrBuilder view for callers
     * that accept either form.
     */
    public List<? extends HighlightOrBuilder>
    getHighlightsOrBuilderList() {
        return highlights_;
    }

    /**
     * Counts the entries currently held, zero for a message that never received a highlight.
     */
    public int getHighlightsCount() {
        return highlights_.size();
    }

    /**
     * Index must be in the range 0 to count minus 1; anything else makes the list throw
     * IndexOutOfBoundsException.
     */
    public Highlight getHighlights(int index) {
        return highlights_.get(index);
    }

    public HighlightOrBuilder getHighlightsOrBuilder(
            int index) {
        return highlights_.get(index);
    }

    /**
     * Every mutator below calls this first, because the list may be the shared empty list or one
     * frozen by MAKE_IMMUTABLE; writing into either would fail or would change data that other
     * messages share.
     */
    private void ensureHighlightsIsMutable() {
        if (!highlights_.isModifiable()) {
            highlights_ =
                    GeneratedMessageLite.mutableCopy(highlights_);
        }
    }

    /**
     * The null check comes before ensureHighlightsIsMutable, so a rejected null throws without
     * making a copy and leaves the field exactly as it was. Index must already exist, 0 to size
     * minus 1.
     */
    private void setHighlights(
            int index, Highlight value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureHighlightsIsMutable();
        highlights_.set(index, value);
    }

    /**
     * Stores the message that builderForValue.build() returns at the moment of the call; the index
     * must name an existing entry.
     */
    private void setHighlights(
            int index, Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        highlights_.set(index, builderForValue.build());
    }

    /**
     * Appends at the end, so entries keep the order in which they were added, and that order is
     * also the order writeTo emits them.
     */
    private void addHighlights(Highlight value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureHighlightsIsMutable();
        highlights_.add(value);
    }

    /**
     * Index may run from 0 to size inclusive; inserting at size is the same as appending, and
     * later entries shift up by one.
     */
    private void addHighlights(
            int index, Highlight value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureHighlightsIsMutable();
        highlights_.add(index, value);
    }

    /**
     * Builds the value once and appends it; the null check happens before the copy only in the
     * overloads that take a finished message.
     */
    private void addHighlights(
            Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        highlights_.add(builderForValue.build());
    }

    /**
     * Inserts the built message at index, same 0 to size range as the message overload.
     */
    private void addHighlights(
            int index, Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        highlights_.add(index, builderForValue.build());
    }

    /**
     * Makes the list mutable first, then lets AbstractMessageLite.addAll append each element of
     * values in iteration order.
     */
    private void addAllHighlights(
            Iterable<? extends Highlight> values) {
        ensureHighlightsIsMutable();
        AbstractMessageLite.addAll(
                values, highlights_);
    }

    /**
     * Points the field back at the shared empty list instead of emptying the current one, so no
     * copy is needed and a frozen list is never touched.
     */
    private void clearHighlights() {
        highlights_ = emptyProtobufList();
    }

    /**
     * Removes the entry at index and shifts later ones down; for a list of three, removing index 0
     * leaves the former entries 1 and 2 at 0 and 1.
     */
    private void removeHighlights(int index) {
        ensureHighlightsIsMutable();
        highlights_.remove(index);
    }

    /**
     * Field 2 is tagged (2 << 3) | 2 = 18 on the wire.
     */
    public static final int MUSICS_FIELD_NUMBER = 2;
    /**
     * Starts as the shared empty list and is replaced by a mutable copy on first write, the same
     * rule as every other list here.
     */
    private Internal.ProtobufList<Music> musics_;

    /**
     * Returns the backing list; writes through it are refused once the message is immutable.
     */
    public List<Music> getMusicsList() {
        return musics_;
    }

    public List<? extends MusicOrBuilder>
    getMusicsOrBuilderList() {
        return musics_;
    }

    public int getMusicsCount() {
        return musics_.size();
    }

    /**
     * Index must be in 0 to count minus 1.
     */
    public Music getMusics(int index) {
        return musics_.get(index);
    }

    public MusicOrBuilder getMusicsOrBuilder(
            int index) {
        return musics_.get(index);
    }

    /**
     * Guards every write to musics_ against the shared or frozen list by swapping in a mutable
     * copy.
     */
    private void ensureMusicsIsMutable() {
        if (!musics_.isModifiable()) {
            musics_ =
                    GeneratedMessageLite.mutableCopy(musics_);
        }
    }

    /**
     * Null is rejected before any copy is made, so a failed call leaves musics_ unchanged.
     */
    private void setMusics(
            int index, Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusicsIsMutable();
        musics_.set(index, value);
    }

    private void setMusics(
            int index, Music.Builder builderForValue) {
        ensureMusicsIsMutable();
        musics_.set(index, builderForValue.build());
    }

    /**
     * Appends, keeping insertion order for output.
     */
    private void addMusics(Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusicsIsMutable();
        musics_.add(value);
    }

    /**
     * Index may equal size, which appends.
     */
    private void addMusics(
            int index, Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMusicsIsMutable();
        musics_.add(index, value);
    }

    private void addMusics(
            Music.Builder builderForValue) {
        ensureMusicsIsMutable();
        musics_.add(builderForValue.build());
    }

    private void addMusics(
            int index, Music.Builder builderForValue) {
        ensureMusicsIsMutable();
        musics_.add(index, builderForValue.build());
    }

    /**
     * Copies first, then appends every element of values in iteration order.
     */
    private void addAllMusics(
            Iterable<? extends Music> values) {
        ensureMusicsIsMutable();
        AbstractMessageLite.addAll(
                values, musics_);
    }

    /**
     * Resets to the shared empty list without copying.
     */
    private void clearMusics() {
        musics_ = emptyProtobufList();
    }

    /**
     * Later entries shift down by one.
     */
    private void removeMusics(int index) {
        ensureMusicsIsMutable();
        musics_.remove(index);
    }

    /**
     * Field 3 is tagged (3 << 3) | 2 = 26 on the wire.
     */
    public static final int ARTISTS_FIELD_NUMBER = 3;
    /**
     * Same lifecycle as the other lists: shared empty list first, mutable copy on first write,
     * frozen by MAKE_IMMUTABLE.
     */
    private Internal.ProtobufList<Artist> artists_;

    /**
     * Returns the backing list with no wrapper.
     */
    public List<Artist> getArtistsList() {
        return artists_;
    }

    public List<? extends ArtistOrBuilder>
    getArtistsOrBuilderList() {
        return artists_;
    }

    public int getArtistsCount() {
        return artists_.size();
    }

    /**
     * Index must be in 0 to count minus 1.
     */
    public Artist getArtists(int index) {
        return artists_.get(index);
    }

    public ArtistOrBuilder getArtistsOrBuilder(
            int index) {
        return artists_.get(index);
    }

    /**
     * Replaces a list that is not modifiable with a mutable copy before any artist write.
     */
    private void ensureArtistsIsMutable() {
        if (!artists_.isModifiable()) {
            artists_ =
                    GeneratedMessageLite.mutableCopy(artists_);
        }
    }

    /**
     * Null check precedes the copy, so a rejected call changes nothing.
     */
    private void setArtists(
            int index, Artist value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureArtistsIsMutable();
        artists_.set(index, value);
    }

    private void setArtists(
            int index, Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        artists_.set(index, builderForValue.build());
    }

    /**
     * Appends at the end, preserving insertion order.
     */
    private void addArtists(Artist value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureArtistsIsMutable();
        artists_.add(value);
    }

    /**
     * Index range is 0 to size inclusive.
     */
    private void addArtists(
            int index, Artist value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureArtistsIsMutable();
        artists_.add(index, value);
    }

    private void addArtists(
            Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        artists_.add(builderForValue.build());
    }

    private void addArtists(
            int index, Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        artists_.add(index, builderForValue.build());
    }

    /**
     * Makes artists_ mutable, then appends each value in iteration order.
     */
    private void addAllArtists(
            Iterable<? extends Artist> values) {
        ensureArtistsIsMutable();
        AbstractMessageLite.addAll(
                values, artists_);
    }

    /**
     * Reassigns the shared empty list rather than clearing in place.
     */
    private void clearArtists() {
        artists_ = emptyProtobufList();
    }

    /**
     * Removes one entry; later indexes drop by one.
     */
    private void removeArtists(int index) {
        ensureArtistsIsMutable();
        artists_.remove(index);
    }

    /**
     * Field 4 is tagged (4 << 3) | 2 = 34 on the wire.
     */
    public static final int DISCS_FIELD_NUMBER = 4;
    /**
     * Shared empty list at first, mutable copy after the first write.
     */
    private Internal.ProtobufList<Disc> discs_;

    /**
     * Returns the backing list, not a copy.
     */
    public List<Disc> getDiscsList() {
        return discs_;
    }

    public List<? extends DiscOrBuilder>
    getDiscsOrBuilderList() {
        return discs_;
    }

    public int getDiscsCount() {
        return discs_.size();
    }

    /**
     * Index must be in 0 to count minus 1.
     */
    public Disc getDiscs(int index) {
        return discs_.get(index);
    }

    public DiscOrBuilder getDiscsOrBuilder(
            int index) {
        return discs_.get(index);
    }

    /**
     * Swaps in a mutable copy when discs_ is the shared or frozen list.
     */
    private void ensureDiscsIsMutable() {
        if (!discs_.isModifiable()) {
            discs_ =
                    GeneratedMessageLite.mutableCopy(discs_);
        }
    }

    /**
     * Null is refused before the list is copied.
     */
    private void setDiscs(
            int index, Disc value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        discs_.set(index, value);
    }

    private void setDiscs(
            int index, Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.set(index, builderForValue.build());
    }

    /**
     * Appends, keeping insertion order.
     */
    private void addDiscs(Disc value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        discs_.add(value);
    }

    /**
     * Index may equal size, which appends.
     */
    private void addDiscs(
            int index, Disc value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        discs_.add(index, value);
    }

    private void addDiscs(
            Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.add(builderForValue.build());
    }

    private void addDiscs(
            int index, Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.add(index, builderForValue.build());
    }

    /**
     * Copies first, then appends each value in iteration order.
     */
    private void addAllDiscs(
            Iterable<? extends Disc> values) {
        ensureDiscsIsMutable();
        AbstractMessageLite.addAll(
                values, discs_);
    }

    /**
     * Resets to the shared empty list without copying.
     */
    private void clearDiscs() {
        discs_ = emptyProtobufList();
    }

    /**
     * Later entries shift down by one.
     */
    private void removeDiscs(int index) {
        ensureDiscsIsMutable();
        discs_.remove(index);
    }

    /**
     * Field 5 holds Music messages just like field 2 but as its own list, tagged (5 << 3) | 2 =
     * 42; entries in one list never appear in the other.
     */
    public static final int CLIPS_FIELD_NUMBER = 5;
    /**
     * Kept apart from musics_ so the two kinds of Music entry stay under separate field numbers
     * when written and parsed.
     */
    private Internal.ProtobufList<Music> clips_;

    /**
     * Returns the backing list itself.
     */
    public List<Music> getClipsList() {
        return clips_;
    }

    public List<? extends MusicOrBuilder>
    getClipsOrBuilderList() {
        return clips_;
    }

    public int getClipsCount() {
        return clips_.size();
    }

    /**
     * Index must be in 0 to count minus 1.
     */
    public Music getClips(int index) {
        return clips_.get(index);
    }

    public MusicOrBuilder getClipsOrBuilder(
            int index) {
        return clips_.get(index);
    }

    /**
     * Swaps in a mutable copy when clips_ is the shared or frozen list.
     */
    private void ensureClipsIsMutable() {
        if (!clips_.isModifiable()) {
            clips_ =
                    GeneratedMessageLite.mutableCopy(clips_);
        }
    }

    /**
     * Null is refused before the list is copied, leaving clips_ untouched on failure.
     */
    private void setClips(
            int index, Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureClipsIsMutable();
        clips_.set(index, value);
    }

    private void setClips(
            int index, Music.Builder builderForValue) {
        ensureClipsIsMutable();
        clips_.set(index, builderForValue.build());
    }

    /**
     * Appends at the end, preserving insertion order.
     */
    private void addClips(Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureClipsIsMutable();
        clips_.add(value);
    }

    /**
     * Index range is 0 to size inclusive.
     */
    private void addClips(
            int index, Music value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureClipsIsMutable();
        clips_.add(index, value);
    }

    private void addClips(
            Music.Builder builderForValue) {
        ensureClipsIsMutable();
        clips_.add(builderForValue.build());
    }

    private void addClips(
            int index, Music.Builder builderForValue) {
        ensureClipsIsMutable();
        clips_.add(index, builderForValue.build());
    }

    /**
     * Copies first, then appends each value in iteration order.
     */
    private void addAllClips(
            Iterable<? extends Music> values) {
        ensureClipsIsMutable();
        AbstractMessageLite.addAll(
                values, clips_);
    }

    /**
     * Resets to the shared empty list without copying.
     */
    private void clearClips() {
        clips_ = emptyProtobufList();
    }

    /**
     * Later entries shift down by one.
     */
    private void removeClips(int index) {
        ensureClipsIsMutable();
        clips_.remove(index);
    }

    /**
     * Field 6 is tagged (6 << 3) | 2 = 50 on the wire.
     */
    public static final int PLAYLISTS_FIELD_NUMBER = 6;
    /**
     * Same lifecycle as the other five lists.
     */
    private Internal.ProtobufList<Playlist> playlists_;

    /**
     * Returns the backing list itself.
     */
    public List<Playlist> getPlaylistsList() {
        return playlists_;
    }

    public List<? extends PlaylistOrBuilder>
    getPlaylistsOrBuilderList() {
        return playlists_;
    }

    public int getPlaylistsCount() {
        return playlists_.size();
    }

    /**
     * Index must be in 0 to count minus 1.
     */
    public Playlist getPlaylists(int index) {
        return playlists_.get(index);
    }

    public PlaylistOrBuilder getPlaylistsOrBuilder(
            int index) {
        return playlists_.get(index);
    }

    /**
     * Swaps in a mutable copy when playlists_ is the shared or frozen list.
     */
    private void ensurePlaylistsIsMutable() {
        if (!playlists_.isModifiable()) {
            playlists_ =
                    GeneratedMessageLite.mutableCopy(playlists_);
        }
    }

    /**
     * Null is refused before any copy is made.
     */
    private void setPlaylists(
            int index, Playlist value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePlaylistsIsMutable();
        playlists_.set(index, value);
    }

    private void setPlaylists(
            int index, Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        playlists_.set(index, builderForValue.build());
    }

    /**
     * Appends, keeping insertion order.
     */
    private void addPlaylists(Playlist value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePlaylistsIsMutable();
        playlists_.add(value);
    }

    /**
     * Index may equal size, which appends.
     */
    private void addPlaylists(
            int index, Playlist value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePlaylistsIsMutable();
        playlists_.add(index, value);
    }

    private void addPlaylists(
            Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        playlists_.add(builderForValue.build());
    }

    private void addPlaylists(
            int index, Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        playlists_.add(index, builderForValue.build());
    }

    /**
     * Copies first, then appends each value in iteration order.
     */
    private void addAllPlaylists(
            Iterable<? extends Playlist> values) {
        ensurePlaylistsIsMutable();
        AbstractMessageLite.addAll(
                values, playlists_);
    }

    /**
     * Resets to the shared empty list without copying.
     */
    private void clearPlaylists() {
        playlists_ = emptyProtobufList();
    }

    /**
     * Later entries shift down by one.
     */
    private void removePlaylists(int index) {
        ensurePlaylistsIsMutable();
        playlists_.remove(index);
    }

    /**
     * Emits every entry of a field before moving to the next field, in field-number order 1 to 6,
     * so entries that arrived interleaved in a parsed stream come out grouped by field. Each entry
     * is written as its tag, its length and then its own bytes. An empty message writes nothing at
     * all.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Entries of one field are written in list order, which is the insertion or parse order.
        for (int i = 0; i < highlights_.size(); i++) {
            output.writeMessage(1, highlights_.get(i));
        }
        for (int i = 0; i < musics_.size(); i++) {
            output.writeMessage(2, musics_.get(i));
        }
        for (int i = 0; i < artists_.size(); i++) {
            output.writeMessage(3, artists_.get(i));
        }
        for (int i = 0; i < discs_.size(); i++) {
            output.writeMessage(4, discs_.get(i));
        }
        // Clips go out under field 5 even though they are Music messages, keeping them distinct
        // from the field 2 entries on re-parse.
        for (int i = 0; i < clips_.size(); i++) {
            output.writeMessage(5, clips_.get(i));
        }
        for (int i = 0; i < playlists_.size(); i++) {
            output.writeMessage(6, playlists_.get(i));
        }
    }

    /**
     * The total must match what writeTo produces, since the library uses it to size output buffers
     * and length prefixes; both methods walk the same six lists in the same way.
     */
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size has been computed for this instance.
        int size = memoizedSerializedSize;
        // A cached value is returned as is, so the result stands for the lists as they were when
        // it was first computed.
        if (size != -1) return size;

        size = 0;
        // computeMessageSize counts the tag, the length varint and the entry bytes; a single
        // highlight of 5 bytes gives 1 + 1 + 5 = 7, and an entry of 200 bytes gives 1 + 2 + 200 =
        // 203 because 200 needs a two-byte varint.
        for (int i = 0; i < highlights_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, highlights_.get(i));
        }
        for (int i = 0; i < musics_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, musics_.get(i));
        }
        for (int i = 0; i < artists_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, artists_.get(i));
        }
        for (int i = 0; i < discs_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, discs_.get(i));
        }
        for (int i = 0; i < clips_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(5, clips_.get(i));
        }
        for (int i = 0; i < playlists_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(6, playlists_.get(i));
        }
        // Stores the total so later calls, including the length prefix written for a nested or
        // delimited message, skip the six loops.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype; the library
     * creates a new instance from it and fills it through the MERGE_FROM_STREAM branch of
     * dynamicMethod.
     */
    public static Result parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The extension registry is passed on to each nested readMessage call; this message reads no
     * extensions of its own.
     */
    public static Result parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the whole array as one message; malformed bytes raise InvalidProtocolBufferException.
     */
    public static Result parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Consumes the stream up to its end as a single message, so the stream must hold nothing after
     * the message.
     */
    public static Result parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static Result parseDelimitedFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads from an existing CodedInputStream until a zero tag, which the input returns at its
     * end.
     */
    public static Result parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from DEFAULT_INSTANCE, so a new builder begins with all six lists empty.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging into an empty builder copies the prototype's lists; the merge appends each of the
     * prototype's entries to the builder's lists, which are empty here.
     */
    public static Builder newBuilder(Result prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Holds a Result in the inherited instance field and changes it only after copyOnWrite, so a
     * message already built and handed out is never altered by later builder calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Result, Result.Builder> implements
            ResultOrBuilder {
        /**
         * The only constructor passes DEFAULT_INSTANCE, which the superclass uses as the starting
         * point for the builder's own instance.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * Wraps the list in Collections.unmodifiableList so callers cannot change the builder's
         * state except through the methods below.
         */
        public List<Highlight> getHighlightsList() {
            return Collections.unmodifiableList(
                    ((Result) instance).getHighlightsList());
        }

        /**
         * Reads the count from the builder's current instance with no copy.
         */
        public int getHighlightsCount() {
            return ((Result) instance).getHighlightsCount();
        }

        /**
         * Index must be in 0 to count minus 1.
         */
        public Highlight getHighlights(int index) {
            return ((Result) instance).getHighlights(index);
        }

        /**
         * copyOnWrite runs before the instance's private setter so that the write lands in an
         * instance owned by this builder and not in one already returned by build.
         */
        public Builder setHighlights(
                int index, Highlight value) {
            copyOnWrite();
            ((Result) instance).setHighlights(index, value);
            return this;
        }

        /**
         * Stores the message built from builderForValue at the time of the call.
         */
        public Builder setHighlights(
                int index, Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).setHighlights(index, builderForValue);
            return this;
        }

        /**
         * A null value throws from the instance's own null check, after copyOnWrite has run.
         */
        public Builder addHighlights(Highlight value) {
            copyOnWrite();
            ((Result) instance).addHighlights(value);
            return this;
        }

        public Builder addHighlights(
                int index, Highlight value) {
            copyOnWrite();
            ((Result) instance).addHighlights(index, value);
            return this;
        }

        public Builder addHighlights(
                Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addHighlights(builderForValue);
            return this;
        }

        public Builder addHighlights(
                int index, Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addHighlights(index, builderForValue);
            return this;
        }

        /**
         * Appends every element of values in iteration order, after copyOnWrite.
         */
        public Builder addAllHighlights(
                Iterable<? extends Highlight> values) {
            copyOnWrite();
            ((Result) instance).addAllHighlights(values);
            return this;
        }

        /**
         * Puts the shared empty list back in place; no entries are copied.
         */
        public Builder clearHighlights() {
            copyOnWrite();
            ((Result) instance).clearHighlights();
            return this;
        }

        /**
         * Index must name an existing entry.
         */
        public Builder removeHighlights(int index) {
            copyOnWrite();
            ((Result) instance).removeHighlights(index);
            return this;
        }

        /**
         * Unmodifiable view, so music entries change only through the builder methods.
         */
        public List<Music> getMusicsList() {
            return Collections.unmodifiableList(
                    ((Result) instance).getMusicsList());
        }

        /**
         * Count read from the current instance.
         */
        public int getMusicsCount() {
            return ((Result) instance).getMusicsCount();
        }

        public Music getMusics(int index) {
            return ((Result) instance).getMusics(index);
        }

        /**
         * copyOnWrite first, then the instance setter with its null check.
         */
        public Builder setMusics(
                int index, Music value) {
            copyOnWrite();
            ((Result) instance).setMusics(index, value);
            return this;
        }

        public Builder setMusics(
                int index, Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).setMusics(index, builderForValue);
            return this;
        }

        /**
         * Appends after copyOnWrite; null throws inside the instance method.
         */
        public Builder addMusics(Music value) {
            copyOnWrite();
            ((Result) instance).addMusics(value);
            return this;
        }

        public Builder addMusics(
                int index, Music value) {
            copyOnWrite();
            ((Result) instance).addMusics(index, value);
            return this;
        }

        public Builder addMusics(
                Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addMusics(builderForValue);
            return this;
        }

        public Builder addMusics(
                int index, Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addMusics(index, builderForValue);
            return this;
        }

        /**
         * Appends each value in iteration order.
         */
        public Builder addAllMusics(
                Iterable<? extends Music> values) {
            copyOnWrite();
            ((Result) instance).addAllMusics(values);
            return this;
        }

        /**
         * Resets to the shared empty list.
         */
        public Builder clearMusics() {
            copyOnWrite();
            ((Result) instance).clearMusics();
            return this;
        }

        public Builder removeMusics(int index) {
            copyOnWrite();
            ((Result) instance).removeMusics(index);
            return this;
        }

        /**
         * Unmodifiable view of the current artist list.
         */
        public List<Artist> getArtistsList() {
            return Collections.unmodifiableList(
                    ((Result) instance).getArtistsList());
        }

        public int getArtistsCount() {
            return ((Result) instance).getArtistsCount();
        }

        public Artist getArtists(int index) {
            return ((Result) instance).getArtists(index);
        }

        /**
         * copyOnWrite first, then the instance setter.
         */
        public Builder setArtists(
                int index, Artist value) {
            copyOnWrite();
            ((Result) instance).setArtists(index, value);
            return this;
        }

        public Builder setArtists(
                int index, Artist.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).setArtists(index, builderForValue);
            return this;
        }

        /**
         * Appends after copyOnWrite.
         */
        public Builder addArtists(Artist value) {
            copyOnWrite();
            ((Result) instance).addArtists(value);
            return this;
        }

        public Builder addArtists(
                int index, Artist value) {
            copyOnWrite();
            ((Result) instance).addArtists(index, value);
            return this;
        }

        public Builder addArtists(
                Artist.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addArtists(builderForValue);
            return this;
        }

        public Builder addArtists(
                int index, Artist.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addArtists(index, builderForValue);
            return this;
        }

        /**
         * Appends each value in iteration order.
         */
        public Builder addAllArtists(
                Iterable<? extends Artist> values) {
            copyOnWrite();
            ((Result) instance).addAllArtists(values);
            return this;
        }

        /**
         * Resets to the shared empty list.
         */
        public Builder clearArtists() {
            copyOnWrite();
            ((Result) instance).clearArtists();
            return this;
        }

        public Builder removeArtists(int index) {
            copyOnWrite();
            ((Result) instance).removeArtists(index);
            return this;
        }

        /**
         * Unmodifiable view of the current disc list.
         */
        public List<Disc> getDiscsList() {
            return Collections.unmodifiableList(
                    ((Result) instance).getDiscsList());
        }

        public int getDiscsCount() {
            return ((Result) instance).getDiscsCount();
        }

        public Disc getDiscs(int index) {
            return ((Result) instance).getDiscs(index);
        }

        /**
         * copyOnWrite first, then the instance setter.
         */
        public Builder setDiscs(
                int index, Disc value) {
            copyOnWrite();
            ((Result) instance).setDiscs(index, value);
            return this;
        }

        public Builder setDiscs(
                int index, Disc.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).setDiscs(index, builderForValue);
            return this;
        }

        /**
         * Appends after copyOnWrite.
         */
        public Builder addDiscs(Disc value) {
            copyOnWrite();
            ((Result) instance).addDiscs(value);
            return this;
        }

        public Builder addDiscs(
                int index, Disc value) {
            copyOnWrite();
            ((Result) instance).addDiscs(index, value);
            return this;
        }

        public Builder addDiscs(
                Disc.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addDiscs(builderForValue);
            return this;
        }

        public Builder addDiscs(
                int index, Disc.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addDiscs(index, builderForValue);
            return this;
        }

        /**
         * Appends each value in iteration order.
         */
        public Builder addAllDiscs(
                Iterable<? extends Disc> values) {
            copyOnWrite();
            ((Result) instance).addAllDiscs(values);
            return this;
        }

        /**
         * Resets to the shared empty list.
         */
        public Builder clearDiscs() {
            copyOnWrite();
            ((Result) instance).clearDiscs();
            return this;
        }

        public Builder removeDiscs(int index) {
            copyOnWrite();
            ((Result) instance).removeDiscs(index);
            return this;
        }

        /**
         * Unmodifiable view of the clip list, which is separate from the music list though it
         * holds the same message type.
         */
        public List<Music> getClipsList() {
            return Collections.unmodifiableList(
                    ((Result) instance).getClipsList());
        }

        public int getClipsCount() {
            return ((Result) instance).getClipsCount();
        }

        public Music getClips(int index) {
            return ((Result) instance).getClips(index);
        }

        /**
         * copyOnWrite first, then the instance setter.
         */
        public Builder setClips(
                int index, Music value) {
            copyOnWrite();
            ((Result) instance).setClips(index, value);
            return this;
        }

        public Builder setClips(
                int index, Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).setClips(index, builderForValue);
            return this;
        }

        /**
         * Appends after copyOnWrite.
         */
        public Builder addClips(Music value) {
            copyOnWrite();
            ((Result) instance).addClips(value);
            return this;
        }

        public Builder addClips(
                int index, Music value) {
            copyOnWrite();
            ((Result) instance).addClips(index, value);
            return this;
        }

        public Builder addClips(
                Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addClips(builderForValue);
            return this;
        }

        public Builder addClips(
                int index, Music.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addClips(index, builderForValue);
            return this;
        }

        /**
         * Appends each value in iteration order.
         */
        public Builder addAllClips(
                Iterable<? extends Music> values) {
            copyOnWrite();
            ((Result) instance).addAllClips(values);
            return this;
        }

        /**
         * Resets to the shared empty list.
         */
        public Builder clearClips() {
            copyOnWrite();
            ((Result) instance).clearClips();
            return this;
        }

        public Builder removeClips(int index) {
            copyOnWrite();
            ((Result) instance).removeClips(index);
            return this;
        }

        /**
         * Unmodifiable view of the current playlist list.
         */
        public List<Playlist> getPlaylistsList() {
            return Collections.unmodifiableList(
                    ((Result) instance).getPlaylistsList());
        }

        public int getPlaylistsCount() {
            return ((Result) instance).getPlaylistsCount();
        }

        public Playlist getPlaylists(int index) {
            return ((Result) instance).getPlaylists(index);
        }

        /**
         * copyOnWrite first, then the instance setter.
         */
        public Builder setPlaylists(
                int index, Playlist value) {
            copyOnWrite();
            ((Result) instance).setPlaylists(index, value);
            return this;
        }

        public Builder setPlaylists(
                int index, Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).setPlaylists(index, builderForValue);
            return this;
        }

        /**
         * Appends after copyOnWrite.
         */
        public Builder addPlaylists(Playlist value) {
            copyOnWrite();
            ((Result) instance).addPlaylists(value);
            return this;
        }

        public Builder addPlaylists(
                int index, Playlist value) {
            copyOnWrite();
            ((Result) instance).addPlaylists(index, value);
            return this;
        }

        public Builder addPlaylists(
                Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addPlaylists(builderForValue);
            return this;
        }

        public Builder addPlaylists(
                int index, Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Result) instance).addPlaylists(index, builderForValue);
            return this;
        }

        /**
         * Appends each value in iteration order.
         */
        public Builder addAllPlaylists(
                Iterable<? extends Playlist> values) {
            copyOnWrite();
            ((Result) instance).addAllPlaylists(values);
            return this;
        }

        /**
         * Resets to the shared empty list.
         */
        public Builder clearPlaylists() {
            copyOnWrite();
            ((Result) instance).clearPlaylists();
            return this;
        }

        /**
         * Index must name an existing entry.
         */
        public Builder removePlaylists(int index) {
            copyOnWrite();
            ((Result) instance).removePlaylists(index);
            return this;
        }

    }

    /**
     * Single entry point through which the GeneratedMessageLite base class asks for instances,
     * builders, freezing, merging, parsing, the default instance and the parser. The signature
     * declares no checked exceptions, which is why the stream branch wraps its I/O failures in
     * RuntimeException.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Any method value without a case below reaches the UnsupportedOperationException at the
        // end.
        switch (method) {
            // Returns a fresh instance whose six lists are the shared empty list.
            case NEW_MUTABLE_INSTANCE: {
                return new Result();
            }
            // No field is checked, so any message counts as initialized; the non-null return is
            // the answer.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Freezes all six lists so that writes through any getter list fail; the private
            // mutators then copy before writing.
            case MAKE_IMMUTABLE: {
                highlights_.makeImmutable();
                musics_.makeImmutable();
                artists_.makeImmutable();
                discs_.makeImmutable();
                clips_.makeImmutable();
                playlists_.makeImmutable();
                return null;
            }
            // Each call returns a new builder starting from DEFAULT_INSTANCE.
            case NEW_BUILDER: {
                return new Builder();
            }
            // arg0 is the visitor and arg1 the message being visited; each list is passed with its
            // counterpart and the visitor's result is assigned back, since the visitor may return
            // a different list object than it received.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Result other = (Result) arg1;
                // Fields are visited in field-number order, the same order as writeTo.
                highlights_= visitor.visitList(
                        highlights_, other.highlights_);
                musics_= visitor.visitList(
                        musics_, other.musics_);
                artists_= visitor.visitList(
                        artists_, other.artists_);
                discs_= visitor.visitList(
                        discs_, other.discs_);
                clips_= visitor.visitList(
                        clips_, other.clips_);
                playlists_= visitor.visitList(
                        playlists_, other.playlists_);
                if (visitor ==
                        MergeFromVisitor.INSTANCE) {

                }
                // Returns this so the caller gets the instance that now holds the visited lists.
                return this;
            }
            // arg0 must be a CodedInputStream and arg1 an ExtensionRegistryLite; entries are
            // appended to the existing lists, so parsing into a message that already holds data
            // merges rather than replaces.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // The loop runs until readTag returns 0 at the end of input or skipField reports
                // the end of the enclosing group.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type; 0
                        // can only mean the input is used up.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Any tag not listed below goes to input.skipField. A false answer ends
                                // the loop; otherwise reading continues with the next tag.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2; the inline check does the same
                            // job as ensureHighlightsIsMutable, since a new instance starts with
                            // the shared empty list.
                            case 10: {
                                if (!highlights_.isModifiable()) {
                                    highlights_ =
                                            GeneratedMessageLite.mutableCopy(highlights_);
                                }
                                // readMessage reads the length prefix and parses exactly that many
                                // bytes as one Highlight, passing the registry on.
                                highlights_.add(
                                        input.readMessage(Highlight.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 18 is field 2; entries are appended in stream order.
                            case 18: {
                                if (!musics_.isModifiable()) {
                                    musics_ =
                                            GeneratedMessageLite.mutableCopy(musics_);
                                }
                                musics_.add(
                                        input.readMessage(Music.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 26 is field 3.
                            case 26: {
                                if (!artists_.isModifiable()) {
                                    artists_ =
                                            GeneratedMessageLite.mutableCopy(artists_);
                                }
                                artists_.add(
                                        input.readMessage(Artist.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 34 is field 4.
                            case 34: {
                                if (!discs_.isModifiable()) {
                                    discs_ =
                                            GeneratedMessageLite.mutableCopy(discs_);
                                }
                                discs_.add(
                                        input.readMessage(Disc.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 42 is field 5, parsed with the Music parser into clips_ and not
                            // into musics_.
                            case 42: {
                                if (!clips_.isModifiable()) {
                                    clips_ =
                                            GeneratedMessageLite.mutableCopy(clips_);
                                }
                                clips_.add(
                                        input.readMessage(Music.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 50 is field 6.
                            case 50: {
                                if (!playlists_.isModifiable()) {
                                    playlists_ =
                                            GeneratedMessageLite.mutableCopy(playlists_);
                                }
                                playlists_.add(
                                        input.readMessage(Playlist.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled message to the exception, so the caller can
                        // see what was read before the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Turns a plain I/O failure into InvalidProtocolBufferException carrying
                        // the same text, then wraps it like the branch above.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM once its loop ends, so a
            // stream merge returns DEFAULT_INSTANCE while the parsed entries stay in this
            // instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // The parser is created lazily on first request and then shared by every caller.
            case GET_PARSER: {
                // Double-checked locking: the outer test skips the lock once PARSER is set, and
                // the inner test stops two threads that both saw null from each creating a parser.
                if (PARSER == null) {    synchronized (Result.class) {
                    if (PARSER == null) {
                        // The parser uses DEFAULT_INSTANCE as its prototype, the same one that
                        // parseFrom passes in.
                        PARSER = new DefaultInstanceBasedParser<Result>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached only for a method value that no case above handles.
        throw new UnsupportedOperationException();
    }


    /**
     * Shared, empty and frozen; it serves as the prototype for parsing and for every new builder.
     */
    private static final Result DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Result();
        // Freezing the lists here means no code path can add entries to the shared default, since
        // every mutator copies a list that is not modifiable.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Always the same frozen empty instance; comparing against it shows whether a message holds
     * any entries.
     */
    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so that a parser published inside the synchronized block is seen fully built by
     * threads that read it without taking the lock.
     */
    private static volatile Parser<Result> PARSER;

    /**
     * Goes through getParserForType, which ends in the GET_PARSER branch and its lazily created
     * parser.
     */
    public static Parser<Result> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
