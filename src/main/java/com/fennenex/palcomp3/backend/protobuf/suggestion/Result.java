/*
 * Holds a suggestion result as four repeated lists of nested messages (artists, highlights, discs
 * and playlists) and converts it to and from the protocol buffer wire format through the lite
 * runtime. Reads go straight to the message's own lists. Every change passes through the nested
 * Builder, which copies its working instance on write and then calls the matching private mutator
 * here. Each list starts as the shared empty list and is swapped for a mutable copy on its first
 * change. Creating, freezing, merging and parsing all run through dynamicMethod, which the runtime
 * calls with a MethodToInvoke code.
 */
package com.fennenex.palcomp3.backend.protobuf.suggestion;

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
import com.fennenex.palcomp3.backend.protobuf.playlist.Playlist;
import com.fennenex.palcomp3.backend.protobuf.playlist.PlaylistOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * The constructor is private, so instances come only from parsing, from the Builder or from
 * getDefaultInstance.
 */
public final class Result extends GeneratedMessageLite<Result, Result.Builder> implements ResultOrBuilder {
    /**
     * Field numbers are 1 for artists, 2 for highlights, 3 for discs and 4 for playlists. They are
     * declared here out of numeric order, but writeTo, getSerializedSize and the stream parser all
     * handle them in numeric order.
     */
    public static final int ARTISTS_FIELD_NUMBER = 1;
    /**
     * Shared frozen empty message built in the static block. It is the prototype for every builder
     * and parser, so it must never be changed.
     */
    private static final Result DEFAULT_INSTANCE;
    public static final int DISCS_FIELD_NUMBER = 3;
    public static final int HIGHLIGHTS_FIELD_NUMBER = 2;
    /**
     * Created lazily under a lock in the GET_PARSER branch. It is volatile so that a thread which
     * sees it as non-null also sees a fully built parser.
     */
    private static volatile Parser<Result> PARSER = null;
    public static final int PLAYLISTS_FIELD_NUMBER = 4;
    /**
     * Each list begins as the library's shared empty list, which cannot be modified. The
     * ensure...IsMutable helpers replace it before the first write.
     */
    private Internal.ProtobufList<Artist> artists_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<Disc> discs_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<Highlight> highlights_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<Playlist> playlists_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * Mutable front for building a Result. Each mutator first calls copyOnWrite, so a message
     * already returned by build is not changed by later edits. It then delegates to the private
     * method of the same name on the instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Result, Builder> implements ResultOrBuilder {
        private Builder() {
            // Starts from the frozen default, so a new builder has four empty lists until
            // copyOnWrite gives it its own instance.
            super(Result.DEFAULT_INSTANCE);
        }

        /**
         * Appends the values in iteration order after the artists already present.
         */
        public Builder addAllArtists(Iterable<? extends Artist> values) {
            copyOnWrite();
            ((Result) this.instance).addAllArtists(values);
            return this;
        }

        public Builder addAllHighlights(Iterable<? extends Highlight> values) {
            copyOnWrite();
            ((Result) this.instance).addAllHighlights(values);
            return this;
        }

        public Builder addAllDiscs(Iterable<? extends Disc> values) {
            copyOnWrite();
            ((Result) this.instance).addAllDiscs(values);
            return this;
        }

        public Builder addAllPlaylists(Iterable<? extends Playlist> values) {
            copyOnWrite();
            ((Result) this.instance).addAllPlaylists(values);
            return this;
        }

        /**
         * The list is wrapped read-only so callers cannot bypass copyOnWrite by editing it
         * directly. The view reads the current instance's list, which a later mutation may replace
         * with a copy.
         */
        public List<Artist> getArtistsList() {
            return Collections.unmodifiableList(((Result) this.instance).getArtistsList());
        }

        public int getArtistsCount() {
            return ((Result) this.instance).getArtistsCount();
        }

        /**
         * Throws IndexOutOfBoundsException when index is negative or not below getArtistsCount.
         */
        public Artist getArtists(int index) {
            return ((Result) this.instance).getArtists(index);
        }

        public Builder setArtists(int index, Artist value) {
            copyOnWrite();
            ((Result) this.instance).setArtists(index, value);
            return this;
        }

        /**
         * builderForValue is built at call time, so later changes to that builder do not reach
         * this list.
         */
        public Builder setArtists(int index, Artist.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).setArtists(index, builderForValue);
            return this;
        }

        /**
         * A null value throws NullPointerException after copyOnWrite has already run, so the
         * builder ends up holding a fresh copy with unchanged contents.
         */
        public Builder addArtists(Artist value) {
            copyOnWrite();
            ((Result) this.instance).addArtists(value);
            return this;
        }

        /**
         * index may equal the current count, which appends at the end. For example, with 2
         * artists, index 2 adds a third at the end and index 3 throws.
         */
        public Builder addArtists(int index, Artist value) {
            copyOnWrite();
            ((Result) this.instance).addArtists(index, value);
            return this;
        }

        public Builder addArtists(Artist.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addArtists(builderForValue);
            return this;
        }

        public Builder addArtists(int index, Artist.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addArtists(index, builderForValue);
            return this;
        }

        public Builder clearArtists() {
            copyOnWrite();
            ((Result) this.instance).clearArtists();
            return this;
        }

        /**
         * Later artists shift down one place. Removing index 3 of 5 leaves 4 entries, and the old
         * index 4 is now at 3.
         */
        public Builder removeArtists(int index) {
            copyOnWrite();
            ((Result) this.instance).removeArtists(index);
            return this;
        }

        /**
         * Highlights follow the same copy-on-write delegation as the artist methods above, for
         * field number 2.
         */
        public List<Highlight> getHighlightsList() {
            return Collections.unmodifiableList(((Result) this.instance).getHighlightsList());
        }

        public int getHighlightsCount() {
            return ((Result) this.instance).getHighlightsCount();
        }

        public Highlight getHighlights(int index) {
            return ((Result) this.instance).getHighlights(index);
        }

        public Builder setHighlights(int index, Highlight value) {
            copyOnWrite();
            ((Result) this.instance).setHighlights(index, value);
            return this;
        }

        public Builder setHighlights(int index, Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).setHighlights(index, builderForValue);
            return this;
        }

        public Builder addHighlights(Highlight value) {
            copyOnWrite();
            ((Result) this.instance).addHighlights(value);
            return this;
        }

        public Builder addHighlights(int index, Highlight value) {
            copyOnWrite();
            ((Result) this.instance).addHighlights(index, value);
            return this;
        }

        public Builder addHighlights(Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addHighlights(builderForValue);
            return this;
        }

        public Builder addHighlights(int index, Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addHighlights(index, builderForValue);
            return this;
        }

        public Builder clearHighlights() {
            copyOnWrite();
            ((Result) this.instance).clearHighlights();
            return this;
        }

        public Builder removeHighlights(int index) {
            copyOnWrite();
            ((Result) this.instance).removeHighlights(index);
            return this;
        }

        /**
         * Discs follow the same copy-on-write delegation as the artist methods, for field number
         * 3.
         */
        public List<Disc> getDiscsList() {
            return Collections.unmodifiableList(((Result) this.instance).getDiscsList());
        }

        public int getDiscsCount() {
            return ((Result) this.instance).getDiscsCount();
        }

        public Disc getDiscs(int index) {
            return ((Result) this.instance).getDiscs(index);
        }

        public Builder setDiscs(int index, Disc value) {
            copyOnWrite();
            ((Result) this.instance).setDiscs(index, value);
            return this;
        }

        public Builder setDiscs(int index, Disc.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).setDiscs(index, builderForValue);
            return this;
        }

        public Builder addDiscs(Disc value) {
            copyOnWrite();
            ((Result) this.instance).addDiscs(value);
            return this;
        }

        public Builder addDiscs(int index, Disc value) {
            copyOnWrite();
            ((Result) this.instance).addDiscs(index, value);
            return this;
        }

        public Builder addDiscs(Disc.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addDiscs(builderForValue);
            return this;
        }

        public Builder addDiscs(int index, Disc.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addDiscs(index, builderForValue);
            return this;
        }

        public Builder clearDiscs() {
            copyOnWrite();
            ((Result) this.instance).clearDiscs();
            return this;
        }

        public Builder removeDiscs(int index) {
            copyOnWrite();
            ((Result) this.instance).removeDiscs(index);
            return this;
        }

        /**
         * Playlists follow the same copy-on-write delegation as the artist methods, for field
         * number 4.
         */
        public List<Playlist> getPlaylistsList() {
            return Collections.unmodifiableList(((Result) this.instance).getPlaylistsList());
        }

        public int getPlaylistsCount() {
            return ((Result) this.instance).getPlaylistsCount();
        }

        public Playlist getPlaylists(int index) {
            return ((Result) this.instance).getPlaylists(index);
        }

        public Builder setPlaylists(int index, Playlist value) {
            copyOnWrite();
            ((Result) this.instance).setPlaylists(index, value);
            return this;
        }

        public Builder setPlaylists(int index, Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).setPlaylists(index, builderForValue);
            return this;
        }

        public Builder addPlaylists(Playlist value) {
            copyOnWrite();
            ((Result) this.instance).addPlaylists(value);
            return this;
        }

        public Builder addPlaylists(int index, Playlist value) {
            copyOnWrite();
            ((Result) this.instance).addPlaylists(index, value);
            return this;
        }

        public Builder addPlaylists(Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addPlaylists(builderForValue);
            return this;
        }

        public Builder addPlaylists(int index, Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addPlaylists(index, builderForValue);
            return this;
        }

        public Builder clearPlaylists() {
            copyOnWrite();
            ((Result) this.instance).clearPlaylists();
            return this;
        }

        public Builder removePlaylists(int index) {
            copyOnWrite();
            ((Result) this.instance).removePlaylists(index);
            return this;
        }
    }

    static {
        Result defaultInstance = new Result();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing the default makes its lists immutable, so builders and the parser must copy a
        // list before adding to it.
        defaultInstance.makeImmutable();
    }

    private Result() {
    }

    /**
     * Returns the backing list without a copy. Once the message is frozen, that list rejects
     * changes.
     */
    public List<Artist> getArtistsList() {
        return this.artists_;
    }

    /**
     * Returns the same list object typed as OrBuilder views; this message keeps no separate
     * builder list.
     */
    public List<? extends ArtistOrBuilder> getArtistsOrBuilderList() {
        return this.artists_;
    }

    public int getArtistsCount() {
        return this.artists_.size();
    }

    public Artist getArtists(int index) {
        return (Artist) this.artists_.get(index);
    }

    public ArtistOrBuilder getArtistsOrBuilder(int index) {
        return (ArtistOrBuilder) this.artists_.get(index);
    }

    /**
     * Copies only when the list is frozen or is the shared empty list. A list already made mutable
     * by an earlier call is reused, so a run of adds copies at most once.
     */
    private void ensureArtistsIsMutable() {
        if (!this.artists_.isModifiable()) {
            this.artists_ = GeneratedMessageLite.mutableCopy(this.artists_);
        }
    }

    /**
     * A null value throws NullPointerException before the list is touched, so a rejected call
     * leaves the field unchanged.
     */
    private void setArtists(int index, Artist value) {
        if (value != null) {
            ensureArtistsIsMutable();
            this.artists_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * build() runs after the list may already have been copied. A null builder throws there,
     * leaving the contents unchanged.
     */
    private void setArtists(int index, Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        this.artists_.set(index, builderForValue.build());
    }

    private void addArtists(Artist value) {
        if (value != null) {
            ensureArtistsIsMutable();
            this.artists_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addArtists(int index, Artist value) {
        if (value != null) {
            ensureArtistsIsMutable();
            this.artists_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addArtists(Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        this.artists_.add(builderForValue.build());
    }

    private void addArtists(int index, Artist.Builder builderForValue) {
        ensureArtistsIsMutable();
        this.artists_.add(index, builderForValue.build());
    }

    /**
     * The list is made mutable first because addAll writes into it directly.
     */
    private void addAllArtists(Iterable<? extends Artist> values) {
        ensureArtistsIsMutable();
        AbstractMessageLite.addAll(values, this.artists_);
    }

    /**
     * Assigns the shared empty list instead of clearing in place, so a list returned earlier by
     * getArtistsList keeps its elements.
     */
    private void clearArtists() {
        this.artists_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * An out-of-range index throws from the list after it may already have been copied; the
     * field's contents stay the same.
     */
    private void removeArtists(int index) {
        ensureArtistsIsMutable();
        this.artists_.remove(index);
    }

    /**
     * The highlight methods mirror the artist ones, with the same null checks, index ranges and
     * copy-before-write rule.
     */
    public List<Highlight> getHighlightsList() {
        return this.highlights_;
    }

    public List<? extends HighlightOrBuilder> getHighlightsOrBuilderList() {
        return this.highlights_;
    }

    public int getHighlightsCount() {
        return this.highlights_.size();
    }

    public Highlight getHighlights(int index) {
        return (Highlight) this.highlights_.get(index);
    }

    public HighlightOrBuilder getHighlightsOrBuilder(int index) {
        return (HighlightOrBuilder) this.highlights_.get(index);
    }

    private void ensureHighlightsIsMutable() {
        if (!this.highlights_.isModifiable()) {
            this.highlights_ = GeneratedMessageLite.mutableCopy(this.highlights_);
        }
    }

    private void setHighlights(int index, Highlight value) {
        if (value != null) {
            ensureHighlightsIsMutable();
            this.highlights_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setHighlights(int index, Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        this.highlights_.set(index, builderForValue.build());
    }

    private void addHighlights(Highlight value) {
        if (value != null) {
            ensureHighlightsIsMutable();
            this.highlights_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addHighlights(int index, Highlight value) {
        if (value != null) {
            ensureHighlightsIsMutable();
            this.highlights_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addHighlights(Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        this.highlights_.add(builderForValue.build());
    }

    private void addHighlights(int index, Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        this.highlights_.add(index, builderForValue.build());
    }

    private void addAllHighlights(Iterable<? extends Highlight> values) {
        ensureHighlightsIsMutable();
        AbstractMessageLite.addAll(values, this.highlights_);
    }

    private void clearHighlights() {
        this.highlights_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeHighlights(int index) {
        ensureHighlightsIsMutable();
        this.highlights_.remove(index);
    }

    /**
     * The disc methods mirror the artist ones, with the same null checks, index ranges and
     * copy-before-write rule.
     */
    public List<Disc> getDiscsList() {
        return this.discs_;
    }

    public List<? extends DiscOrBuilder> getDiscsOrBuilderList() {
        return this.discs_;
    }

    public int getDiscsCount() {
        return this.discs_.size();
    }

    public Disc getDiscs(int index) {
        return (Disc) this.discs_.get(index);
    }

    public DiscOrBuilder getDiscsOrBuilder(int index) {
        return (DiscOrBuilder) this.discs_.get(index);
    }

    private void ensureDiscsIsMutable() {
        if (!this.discs_.isModifiable()) {
            this.discs_ = GeneratedMessageLite.mutableCopy(this.discs_);
        }
    }

    private void setDiscs(int index, Disc value) {
        if (value != null) {
            ensureDiscsIsMutable();
            this.discs_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setDiscs(int index, Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        this.discs_.set(index, builderForValue.build());
    }

    private void addDiscs(Disc value) {
        if (value != null) {
            ensureDiscsIsMutable();
            this.discs_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addDiscs(int index, Disc value) {
        if (value != null) {
            ensureDiscsIsMutable();
            this.discs_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addDiscs(Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        this.discs_.add(builderForValue.build());
    }

    private void addDiscs(int index, Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        this.discs_.add(index, builderForValue.build());
    }

    private void addAllDiscs(Iterable<? extends Disc> values) {
        ensureDiscsIsMutable();
        AbstractMessageLite.addAll(values, this.discs_);
    }

    private void clearDiscs() {
        this.discs_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeDiscs(int index) {
        ensureDiscsIsMutable();
        this.discs_.remove(index);
    }

    /**
     * The playlist methods mirror the artist ones, with the same null checks, index ranges and
     * copy-before-write rule.
     */
    public List<Playlist> getPlaylistsList() {
        return this.playlists_;
    }

    public List<? extends PlaylistOrBuilder> getPlaylistsOrBuilderList() {
        return this.playlists_;
    }

    public int getPlaylistsCount() {
        return this.playlists_.size();
    }

    public Playlist getPlaylists(int index) {
        return (Playlist) this.playlists_.get(index);
    }

    public PlaylistOrBuilder getPlaylistsOrBuilder(int index) {
        return (PlaylistOrBuilder) this.playlists_.get(index);
    }

    private void ensurePlaylistsIsMutable() {
        if (!this.playlists_.isModifiable()) {
            this.playlists_ = GeneratedMessageLite.mutableCopy(this.playlists_);
        }
    }

    private void setPlaylists(int index, Playlist value) {
        if (value != null) {
            ensurePlaylistsIsMutable();
            this.playlists_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setPlaylists(int index, Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        this.playlists_.set(index, builderForValue.build());
    }

    private void addPlaylists(Playlist value) {
        if (value != null) {
            ensurePlaylistsIsMutable();
            this.playlists_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addPlaylists(int index, Playlist value) {
        if (value != null) {
            ensurePlaylistsIsMutable();
            this.playlists_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addPlaylists(Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        this.playlists_.add(builderForValue.build());
    }

    private void addPlaylists(int index, Playlist.Builder builderForValue) {
        ensurePlaylistsIsMutable();
        this.playlists_.add(index, builderForValue.build());
    }

    private void addAllPlaylists(Iterable<? extends Playlist> values) {
        ensurePlaylistsIsMutable();
        AbstractMessageLite.addAll(values, this.playlists_);
    }

    private void clearPlaylists() {
        this.playlists_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removePlaylists(int index) {
        ensurePlaylistsIsMutable();
        this.playlists_.remove(index);
    }

    /**
     * Writes every entry as a length-delimited nested message, in ascending field order. Empty
     * lists write nothing, so the default message serializes to zero bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        int i;
        for (i = 0; i < this.artists_.size(); i++) {
            output.writeMessage(1, this.artists_.get(i));
        }
        for (i = 0; i < this.highlights_.size(); i++) {
            output.writeMessage(2, this.highlights_.get(i));
        }
        for (i = 0; i < this.discs_.size(); i++) {
            output.writeMessage(3, this.discs_.get(i));
        }
        for (i = 0; i < this.playlists_.size(); i++) {
            output.writeMessage(4, this.playlists_.get(i));
        }
    }

    /**
     * Caches the total in memoizedSerializedSize, where -1 means not yet computed. Reusing the
     * cached value relies on the lists no longer changing once the message is frozen.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int i;
        size = 0;
        for (i = 0; i < this.artists_.size(); i++) {
            // Each entry costs its tag, a length varint and its body. For example, one artist
            // whose own size is 5 bytes adds 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStream.computeMessageSize(1, this.artists_.get(i));
        }
        for (i = 0; i < this.highlights_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, this.highlights_.get(i));
        }
        for (i = 0; i < this.discs_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, this.discs_.get(i));
        }
        for (i = 0; i < this.playlists_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, this.playlists_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parse entry point starts from DEFAULT_INSTANCE. Malformed input throws
     * InvalidProtocolBufferException rather than returning a partial message.
     */
    public static Result parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(InputStream input) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes, so several Results can be read
     * one after another from one stream.
     */
    public static Result parseDelimitedFrom(InputStream input) throws IOException {
        return (Result) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder on the frozen default yields a builder with four empty lists.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Result prototype) {
        // Merging appends the prototype's elements onto the empty lists, so the builder starts
        // with the same four lists in the same order.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the parser that the GET_PARSER branch creates once and caches.
     */
    public static Parser<Result> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The lite runtime calls this one entry point to create, freeze, merge and parse instances and
     * to look up the parser. As the casts in each branch show, arg0 and arg1 carry different types
     * depending on the method code.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // A new instance with four empty lists, used as the target for parsing and
                // copying.
                return new Result();
            case IS_INITIALIZED:
                // The result is non-null whatever the list contents; no field is checked here.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes all four lists so the message can be shared. Any later add must first
                // pass through a copy like ensure...IsMutable.
                this.artists_.makeImmutable();
                this.highlights_.makeImmutable();
                this.discs_.makeImmutable();
                this.playlists_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Result other = (Result) arg1;
                // The visitor decides how each pair of lists combines. other is only read, and
                // each field is reassigned to whatever the visitor returns.
                this.artists_ = visitor.visitList(this.artists_, other.artists_);
                this.highlights_ = visitor.visitList(this.highlights_, other.highlights_);
                this.discs_ = visitor.visitList(this.discs_, other.discs_);
                this.playlists_ = visitor.visitList(this.playlists_, other.playlists_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads one tag per pass until readTag returns 0 at the end of input.
                while (!done) {
                    try {
                        // Each tag packs the field number shifted left three bits plus wire type 2
                        // for a nested message: 1×8+2 = 10 for artists, 2×8+2 = 18 for highlights,
                        // 3×8+2 = 26 for discs and 4×8+2 = 34 for playlists.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // The list may be frozen or may be the shared empty list, so it is
                            // copied before the first add. Repeated occurrences of field 1 are
                            // appended in the order they are read.
                            if (!this.artists_.isModifiable()) {
                                this.artists_ = GeneratedMessageLite.mutableCopy(this.artists_);
                            }
                            // readMessage reads a length prefix, then parses that many bytes with
                            // the artist parser and passes the extension registry down.
                            this.artists_.add(input.readMessage(Artist.parser(), extensionRegistry));
                        } else if (tag == 18) {
                            if (!this.highlights_.isModifiable()) {
                                this.highlights_ = GeneratedMessageLite.mutableCopy(this.highlights_);
                            }
                            // Highlights are handled the same way as artists, using the highlight
                            // parser.
                            this.highlights_.add(input.readMessage(Highlight.parser(), extensionRegistry));
                        } else if (tag == 26) {
                            if (!this.discs_.isModifiable()) {
                                this.discs_ = GeneratedMessageLite.mutableCopy(this.discs_);
                            }
                            // Discs are handled the same way as artists, using the disc parser.
                            this.discs_.add(input.readMessage(Disc.parser(), extensionRegistry));
                        } else if (tag == 34) {
                            if (!this.playlists_.isModifiable()) {
                                this.playlists_ = GeneratedMessageLite.mutableCopy(this.playlists_);
                            }
                            // Playlists are handled the same way as artists, using the playlist
                            // parser.
                            this.playlists_.add(input.readMessage(Playlist.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            // unknown field that could not be skipped ends the message
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // The exception carries this partly filled message. Wrapping it in
                        // RuntimeException lets it leave dynamicMethod, which declares no checked
                        // exceptions.
                        throw new RuntimeException(exception.setUnfinishedMessage(this));
                    } catch (IOException exception) {
                        // Plain I/O failures become InvalidProtocolBufferException with the same
                        // message, so both failure kinds reach the caller in one form.
                        throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The return value is not the parsed data; the fields were filled into this
                // instance.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer check skips the lock once the parser exists,
                // and the inner check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Result.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other method code fails at once.
                throw new UnsupportedOperationException();
        }
    }
}
