/*
 * Carries one artist's page data as a Protocol Buffers lite message: an optional nested artistbase
 * Artist record (field 1) and six repeated lists of photos, songs, top songs, albums, related
 * artists and related playlists (fields 2 to 7). A built Artist is not changed through its public
 * API; the nested Builder calls copyOnWrite before each change and then forwards the change to a
 * private mutator on Artist, and reads pass straight through. writeTo and getSerializedSize walk
 * the fields in number order, and parsing runs the MERGE_FROM_STREAM branch of dynamicMethod,
 * which decodes each tag into the matching list. The frozen DEFAULT_INSTANCE is shared by every
 * builder, parse call and the lazily created PARSER.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.AlbumOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.letras.artistbase.ArtistImage;
import com.fennenex.palcomp3.backend.protobuf.letras.artistbase.ArtistImageOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.Playlist;
import com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.PlaylistOrBuilder;
import com.fennenex.palcomp3.backend.protobuf.letras.songbase.Song;
import com.fennenex.palcomp3.backend.protobuf.letras.songbase.SongOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Two types named Artist meet here: this outer message and the nested artistbase Artist used for
 * field 1 and the related-artists list, so the nested one is always written with its full package
 * name.
 */
public final class Artist extends GeneratedMessageLite<Artist, Artist.Builder> implements ArtistOrBuilder {
    /**
     * Field numbers fix the wire tags: a length-delimited field's tag is (number << 3) | 2, so
     * albums (5) becomes tag 42, which MERGE_FROM_STREAM matches below.
     */
    public static final int ALBUMS_FIELD_NUMBER = 5;
    public static final int ARTIST_FIELD_NUMBER = 1;
    /**
     * Left null until the first GET_PARSER request; volatile so a thread that sees it non-null
     * also sees a fully built parser after the double-checked locking.
     */
    private static volatile Parser<Artist> PARSER = null;
    public static final int PHOTOS_FIELD_NUMBER = 2;
    public static final int RELATEDARTISTS_FIELD_NUMBER = 6;
    public static final int RELATEDPLAYLISTS_FIELD_NUMBER = 7;
    public static final int SONGS_FIELD_NUMBER = 3;
    public static final int TOPSONGS_FIELD_NUMBER = 4;
    /**
     * Empty prototype with artist_ null and all six lists empty; the static block freezes it
     * before any builder or parser can use it.
     */
    private static final Artist DEFAULT_INSTANCE = new Artist();
    /**
     * Every list field starts as the shared empty immutable list; the matching ensure...IsMutable
     * method swaps in a private copy on the first change, so empty messages never allocate.
     */
    private Internal.ProtobufList<Album> albums_ = emptyProtobufList();
    /**
     * Null means field 1 is absent: hasArtist tests this reference, getArtist swaps in the nested
     * type's default instance, and writeTo skips the field.
     */
    private com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist artist_;
    /**
     * Only ORed with another message's bits in the VISIT merge path; no other line in this class
     * reads or sets it.
     */
    private int bitField0_;
    private Internal.ProtobufList<ArtistImage> photos_ = emptyProtobufList();
    private Internal.ProtobufList<com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> relatedArtists_ = emptyProtobufList();
    private Internal.ProtobufList<Playlist> relatedPlaylists_ = emptyProtobufList();
    private Internal.ProtobufList<Song> songs_ = emptyProtobufList();
    private Internal.ProtobufList<Song> topSongs_ = emptyProtobufList();

    /**
     * Wraps an Artist held in the library's instance field; copyOnWrite runs before every change
     * so the prototype or a message already built from this builder is never altered, while
     * getters read the current instance without copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Artist, Artist.Builder> implements ArtistOrBuilder {
        private Builder() {
            // Starts from the frozen default; the first changing call makes the private copy, so a
            // builder that is only read never allocates a new message.
            super(Artist.DEFAULT_INSTANCE);
        }

        public com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getArtist() {
            // Getters skip copyOnWrite because reading cannot disturb a shared instance.
            return ((Artist) this.instance).getArtist();
        }

        public boolean hasArtist() {
            return ((Artist) this.instance).hasArtist();
        }

        /**
         * A null value passes copyOnWrite and then throws NullPointerException inside
         * Artist.setArtist.
         */
        public Builder setArtist(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
            copyOnWrite();
            ((Artist) this.instance).setArtist(value);
            return this;
        }

        /**
         * The nested builder is built right away, so later changes to builderForValue do not reach
         * this message.
         */
        public Builder setArtist(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setArtist(builderForValue);
            return this;
        }

        /**
         * Combines value with any artist already present; see Artist.mergeArtist for the two
         * cases.
         */
        public Builder mergeArtist(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
            copyOnWrite();
            ((Artist) this.instance).mergeArtist(value);
            return this;
        }

        /**
         * Leaves artist_ null, so hasArtist turns false and serialization drops field 1.
         */
        public Builder clearArtist() {
            copyOnWrite();
            ((Artist) this.instance).clearArtist();
            return this;
        }

        public List<ArtistImage> getPhotosList() {
            // Wrapped read-only so callers cannot add to the instance's list directly and skip the
            // copyOnWrite step the builder relies on.
            return Collections.unmodifiableList(((Artist) this.instance).getPhotosList());
        }

        public int getPhotosCount() {
            return ((Artist) this.instance).getPhotosCount();
        }

        public ArtistImage getPhotos(int index) {
            // An index outside 0 to count-1 fails inside the list's get, as with any Java list.
            return ((Artist) this.instance).getPhotos(index);
        }

        /**
         * Replaces an existing element, so index must already be below getPhotosCount; a null
         * value throws before the list is touched.
         */
        public Builder setPhotos(int index, ArtistImage value) {
            copyOnWrite();
            ((Artist) this.instance).setPhotos(index, value);
            return this;
        }

        public Builder setPhotos(int index, ArtistImage.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setPhotos(index, builderForValue);
            return this;
        }

        /**
         * Appends at the end; the list keeps insertion order, and writeTo emits photos in that
         * order.
         */
        public Builder addPhotos(ArtistImage value) {
            copyOnWrite();
            ((Artist) this.instance).addPhotos(value);
            return this;
        }

        /**
         * Inserts before the element now at index and shifts later ones up; index may equal the
         * count, which appends.
         */
        public Builder addPhotos(int index, ArtistImage value) {
            copyOnWrite();
            ((Artist) this.instance).addPhotos(index, value);
            return this;
        }

        public Builder addPhotos(ArtistImage.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addPhotos(builderForValue);
            return this;
        }

        public Builder addPhotos(int index, ArtistImage.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addPhotos(index, builderForValue);
            return this;
        }

        /**
         * Appends every element of values in iteration order after any photos already present; it
         * does not replace them.
         */
        public Builder addAllPhotos(Iterable<? extends ArtistImage> values) {
            copyOnWrite();
            ((Artist) this.instance).addAllPhotos(values);
            return this;
        }

        public Builder clearPhotos() {
            copyOnWrite();
            ((Artist) this.instance).clearPhotos();
            return this;
        }

        /**
         * Removes one element and shifts the rest down, so with photos [a, b, c] a call with index
         * 0 leaves [b, c].
         */
        public Builder removePhotos(int index) {
            copyOnWrite();
            ((Artist) this.instance).removePhotos(index);
            return this;
        }

        public List<Song> getSongsList() {
            // Read-only view of field 3; top songs use the same Song type but live in a separate
            // list, field 4.
            return Collections.unmodifiableList(((Artist) this.instance).getSongsList());
        }

        public int getSongsCount() {
            return ((Artist) this.instance).getSongsCount();
        }

        public Song getSongs(int index) {
            return ((Artist) this.instance).getSongs(index);
        }

        /**
         * Same contract as the photo setters: the index must exist and a null Song is rejected.
         */
        public Builder setSongs(int index, Song value) {
            copyOnWrite();
            ((Artist) this.instance).setSongs(index, value);
            return this;
        }

        public Builder setSongs(int index, Song.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setSongs(index, builderForValue);
            return this;
        }

        public Builder addSongs(Song value) {
            copyOnWrite();
            ((Artist) this.instance).addSongs(value);
            return this;
        }

        /**
         * Inserts at index, shifting later songs; index equal to getSongsCount appends.
         */
        public Builder addSongs(int index, Song value) {
            copyOnWrite();
            ((Artist) this.instance).addSongs(index, value);
            return this;
        }

        public Builder addSongs(Song.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addSongs(builderForValue);
            return this;
        }

        public Builder addSongs(int index, Song.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addSongs(index, builderForValue);
            return this;
        }

        /**
         * Adds after the songs already present; call clearSongs first to replace the list.
         */
        public Builder addAllSongs(Iterable<? extends Song> values) {
            copyOnWrite();
            ((Artist) this.instance).addAllSongs(values);
            return this;
        }

        public Builder clearSongs() {
            copyOnWrite();
            ((Artist) this.instance).clearSongs();
            return this;
        }

        /**
         * Index must be in range; later songs move down by one.
         */
        public Builder removeSongs(int index) {
            copyOnWrite();
            ((Artist) this.instance).removeSongs(index);
            return this;
        }

        public List<Song> getTopSongsList() {
            // Field 4 holds Song messages just like field 3; choosing between getSongsList and
            // this method is what keeps the two lists apart.
            return Collections.unmodifiableList(((Artist) this.instance).getTopSongsList());
        }

        public int getTopSongsCount() {
            return ((Artist) this.instance).getTopSongsCount();
        }

        public Song getTopSongs(int index) {
            return ((Artist) this.instance).getTopSongs(index);
        }

        /**
         * Overwrites the top song at index; a null value throws and leaves the list unchanged.
         */
        public Builder setTopSongs(int index, Song value) {
            copyOnWrite();
            ((Artist) this.instance).setTopSongs(index, value);
            return this;
        }

        public Builder setTopSongs(int index, Song.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setTopSongs(index, builderForValue);
            return this;
        }

        public Builder addTopSongs(Song value) {
            copyOnWrite();
            ((Artist) this.instance).addTopSongs(value);
            return this;
        }

        /**
         * Index 0 puts the song at the head of the list, and the list order is the order written
         * to the wire.
         */
        public Builder addTopSongs(int index, Song value) {
            copyOnWrite();
            ((Artist) this.instance).addTopSongs(index, value);
            return this;
        }

        public Builder addTopSongs(Song.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addTopSongs(builderForValue);
            return this;
        }

        public Builder addTopSongs(int index, Song.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addTopSongs(index, builderForValue);
            return this;
        }

        /**
         * Appends in iteration order; existing top songs stay.
         */
        public Builder addAllTopSongs(Iterable<? extends Song> values) {
            copyOnWrite();
            ((Artist) this.instance).addAllTopSongs(values);
            return this;
        }

        public Builder clearTopSongs() {
            copyOnWrite();
            ((Artist) this.instance).clearTopSongs();
            return this;
        }

        /**
         * Shifts later top songs down by one position.
         */
        public Builder removeTopSongs(int index) {
            copyOnWrite();
            ((Artist) this.instance).removeTopSongs(index);
            return this;
        }

        public List<Album> getAlbumsList() {
            // Read-only view of the field 5 albums.
            return Collections.unmodifiableList(((Artist) this.instance).getAlbumsList());
        }

        public int getAlbumsCount() {
            return ((Artist) this.instance).getAlbumsCount();
        }

        public Album getAlbums(int index) {
            return ((Artist) this.instance).getAlbums(index);
        }

        /**
         * The slot at index must already exist; use addAlbums to grow the list.
         */
        public Builder setAlbums(int index, Album value) {
            copyOnWrite();
            ((Artist) this.instance).setAlbums(index, value);
            return this;
        }

        public Builder setAlbums(int index, Album.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setAlbums(index, builderForValue);
            return this;
        }

        public Builder addAlbums(Album value) {
            copyOnWrite();
            ((Artist) this.instance).addAlbums(value);
            return this;
        }

        /**
         * Insertion index runs from 0 to getAlbumsCount inclusive.
         */
        public Builder addAlbums(int index, Album value) {
            copyOnWrite();
            ((Artist) this.instance).addAlbums(index, value);
            return this;
        }

        public Builder addAlbums(Album.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addAlbums(builderForValue);
            return this;
        }

        public Builder addAlbums(int index, Album.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addAlbums(index, builderForValue);
            return this;
        }

        /**
         * Adds the given albums after any albums already present.
         */
        public Builder addAllAlbums(Iterable<? extends Album> values) {
            copyOnWrite();
            ((Artist) this.instance).addAllAlbums(values);
            return this;
        }

        public Builder clearAlbums() {
            copyOnWrite();
            ((Artist) this.instance).clearAlbums();
            return this;
        }

        /**
         * Removes the album at index and closes the gap.
         */
        public Builder removeAlbums(int index) {
            copyOnWrite();
            ((Artist) this.instance).removeAlbums(index);
            return this;
        }

        public List<com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> getRelatedArtistsList() {
            // Field 6 uses the same nested artistbase Artist type as field 1, but as a list rather
            // than a single optional value.
            return Collections.unmodifiableList(((Artist) this.instance).getRelatedArtistsList());
        }

        public int getRelatedArtistsCount() {
            return ((Artist) this.instance).getRelatedArtistsCount();
        }

        public com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getRelatedArtists(int index) {
            return ((Artist) this.instance).getRelatedArtists(index);
        }

        /**
         * Replaces one related artist in place; unlike setArtist it targets the list, not field 1.
         */
        public Builder setRelatedArtists(int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
            copyOnWrite();
            ((Artist) this.instance).setRelatedArtists(index, value);
            return this;
        }

        public Builder setRelatedArtists(int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setRelatedArtists(index, builderForValue);
            return this;
        }

        public Builder addRelatedArtists(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
            copyOnWrite();
            ((Artist) this.instance).addRelatedArtists(value);
            return this;
        }

        /**
         * Inserts at index, shifting later related artists up.
         */
        public Builder addRelatedArtists(int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
            copyOnWrite();
            ((Artist) this.instance).addRelatedArtists(index, value);
            return this;
        }

        public Builder addRelatedArtists(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addRelatedArtists(builderForValue);
            return this;
        }

        public Builder addRelatedArtists(int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addRelatedArtists(index, builderForValue);
            return this;
        }

        /**
         * Appends all values in order after the related artists already present.
         */
        public Builder addAllRelatedArtists(Iterable<? extends com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> values) {
            copyOnWrite();
            ((Artist) this.instance).addAllRelatedArtists(values);
            return this;
        }

        public Builder clearRelatedArtists() {
            copyOnWrite();
            ((Artist) this.instance).clearRelatedArtists();
            return this;
        }

        /**
         * Removes one related artist; the others keep their relative order.
         */
        public Builder removeRelatedArtists(int index) {
            copyOnWrite();
            ((Artist) this.instance).removeRelatedArtists(index);
            return this;
        }

        public List<Playlist> getRelatedPlaylistsList() {
            // Read-only view of field 7, the last field written by writeTo.
            return Collections.unmodifiableList(((Artist) this.instance).getRelatedPlaylistsList());
        }

        public int getRelatedPlaylistsCount() {
            return ((Artist) this.instance).getRelatedPlaylistsCount();
        }

        public Playlist getRelatedPlaylists(int index) {
            return ((Artist) this.instance).getRelatedPlaylists(index);
        }

        /**
         * Index must refer to an existing playlist; a null value throws NullPointerException.
         */
        public Builder setRelatedPlaylists(int index, Playlist value) {
            copyOnWrite();
            ((Artist) this.instance).setRelatedPlaylists(index, value);
            return this;
        }

        public Builder setRelatedPlaylists(int index, Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setRelatedPlaylists(index, builderForValue);
            return this;
        }

        public Builder addRelatedPlaylists(Playlist value) {
            copyOnWrite();
            ((Artist) this.instance).addRelatedPlaylists(value);
            return this;
        }

        /**
         * Inserts before the playlist currently at index.
         */
        public Builder addRelatedPlaylists(int index, Playlist value) {
            copyOnWrite();
            ((Artist) this.instance).addRelatedPlaylists(index, value);
            return this;
        }

        public Builder addRelatedPlaylists(Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addRelatedPlaylists(builderForValue);
            return this;
        }

        public Builder addRelatedPlaylists(int index, Playlist.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).addRelatedPlaylists(index, builderForValue);
            return this;
        }

        /**
         * Adds the given playlists after the existing ones.
         */
        public Builder addAllRelatedPlaylists(Iterable<? extends Playlist> values) {
            copyOnWrite();
            ((Artist) this.instance).addAllRelatedPlaylists(values);
            return this;
        }

        public Builder clearRelatedPlaylists() {
            copyOnWrite();
            ((Artist) this.instance).clearRelatedPlaylists();
            return this;
        }

        /**
         * Removes the playlist at index and shifts the rest down.
         */
        public Builder removeRelatedPlaylists(int index) {
            copyOnWrite();
            ((Artist) this.instance).removeRelatedPlaylists(index);
            return this;
        }
    }

    static {
        // Runs the MAKE_IMMUTABLE branch on the prototype so its six empty lists reject changes;
        // builders then copy from it instead of altering it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private so that instances come only from DEFAULT_INSTANCE and the NEW_MUTABLE_INSTANCE
     * branch.
     */
    private Artist() {
    }

    /**
     * Presence is tracked by the null reference, not by a bit in bitField0_.
     */
    public boolean hasArtist() {
        return this.artist_ != null;
    }

    /**
     * Never returns null: an absent field reads as the nested type's default instance, so callers
     * need hasArtist to tell "unset" from "set to defaults".
     */
    public com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getArtist() {
        com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist artist = this.artist_;
        return artist == null ? com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.getDefaultInstance() : artist;
    }

    /**
     * Rejects null explicitly, because a null here would read as "absent" rather than as a value.
     */
    private void setArtist(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
        if (value != null) {
            this.artist_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the built message, not the builder, so later changes to the builder have no effect
     * here.
     */
    private void setArtist(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
        this.artist_ = (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) builderForValue.build();
    }

    /**
     * If no artist is present, or the current one is the very default instance, value simply
     * replaces it; otherwise a builder seeded with the current artist merges value into it, so
     * under the library's merge rules fields set in value overwrite, repeated fields are appended
     * and unset fields keep their current values.
     */
    private void mergeArtist(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
        com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist artist = this.artist_;
        if (artist == null || artist == com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.getDefaultInstance()) {
            this.artist_ = value;
            return;
        }
        // buildPartial is used so the merged result is produced without the extra check that build
        // performs.
        this.artist_ = (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) ((com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder) com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.newBuilder(this.artist_).mergeFrom(value)).buildPartial();
    }

    /**
     * Resetting to null rather than to the default instance is what makes hasArtist report false.
     */
    private void clearArtist() {
        this.artist_ = null;
    }

    /**
     * Returns the live internal list; on a message frozen by MAKE_IMMUTABLE, changes through it
     * throw UnsupportedOperationException.
     */
    public List<ArtistImage> getPhotosList() {
        return this.photos_;
    }

    /**
     * The same list object typed as OrBuilder; in this lite form every element is a built
     * ArtistImage.
     */
    public List<? extends ArtistImageOrBuilder> getPhotosOrBuilderList() {
        return this.photos_;
    }

    public int getPhotosCount() {
        return this.photos_.size();
    }

    /**
     * Fails for an index outside 0 to count-1, as with any list get.
     */
    public ArtistImage getPhotos(int index) {
        return (ArtistImage) this.photos_.get(index);
    }

    public ArtistImageOrBuilder getPhotosOrBuilder(int index) {
        return (ArtistImageOrBuilder) this.photos_.get(index);
    }

    /**
     * Copies only when the current list is frozen or is the shared empty list; once a modifiable
     * copy is in place, later changes reuse it without copying again.
     */
    private void ensurePhotosIsMutable() {
        if (!this.photos_.isModifiable()) {
            this.photos_ = GeneratedMessageLite.mutableCopy(this.photos_);
        }
    }

    /**
     * The null check comes before ensurePhotosIsMutable, so a rejected call neither copies nor
     * changes the list.
     */
    private void setPhotos(int index, ArtistImage value) {
        if (value != null) {
            ensurePhotosIsMutable();
            this.photos_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Builds the element first; the list holds the built ArtistImage, never the builder.
     */
    private void setPhotos(int index, ArtistImage.Builder builderForValue) {
        ensurePhotosIsMutable();
        this.photos_.set(index, (ArtistImage) builderForValue.build());
    }

    /**
     * Appends at the end of the list, after the copy-on-change step.
     */
    private void addPhotos(ArtistImage value) {
        if (value != null) {
            ensurePhotosIsMutable();
            this.photos_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Index may run from 0 to the current size; a larger index throws from the list's add.
     */
    private void addPhotos(int index, ArtistImage value) {
        if (value != null) {
            ensurePhotosIsMutable();
            this.photos_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addPhotos(ArtistImage.Builder builderForValue) {
        ensurePhotosIsMutable();
        this.photos_.add((ArtistImage) builderForValue.build());
    }

    private void addPhotos(int index, ArtistImage.Builder builderForValue) {
        ensurePhotosIsMutable();
        this.photos_.add(index, (ArtistImage) builderForValue.build());
    }

    /**
     * The list is made modifiable first because the library's addAll writes straight into the
     * target list.
     */
    private void addAllPhotos(Iterable<? extends ArtistImage> values) {
        ensurePhotosIsMutable();
        AbstractMessageLite.addAll(values, this.photos_);
    }

    /**
     * Points the field at the shared empty list instead of clearing the old one, so a list handed
     * out earlier keeps its elements.
     */
    private void clearPhotos() {
        this.photos_ = emptyProtobufList();
    }

    /**
     * Copies first if needed, so removing from a list shared with a frozen message never changes
     * that message.
     */
    private void removePhotos(int index) {
        ensurePhotosIsMutable();
        this.photos_.remove(index);
    }

    /**
     * Live list of field 3, shared with the message; do not change it from outside.
     */
    public List<Song> getSongsList() {
        return this.songs_;
    }

    public List<? extends SongOrBuilder> getSongsOrBuilderList() {
        return this.songs_;
    }

    /**
     * Zero for a fresh message, since the field starts as the empty list.
     */
    public int getSongsCount() {
        return this.songs_.size();
    }

    public Song getSongs(int index) {
        return (Song) this.songs_.get(index);
    }

    public SongOrBuilder getSongsOrBuilder(int index) {
        return (SongOrBuilder) this.songs_.get(index);
    }

    /**
     * Same copy-on-first-change rule as ensurePhotosIsMutable, applied to field 3.
     */
    private void ensureSongsIsMutable() {
        if (!this.songs_.isModifiable()) {
            this.songs_ = GeneratedMessageLite.mutableCopy(this.songs_);
        }
    }

    /**
     * Null is checked before any copy, so a failed call leaves songs_ unchanged.
     */
    private void setSongs(int index, Song value) {
        if (value != null) {
            ensureSongsIsMutable();
            this.songs_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the result of build, not the builder itself.
     */
    private void setSongs(int index, Song.Builder builderForValue) {
        ensureSongsIsMutable();
        this.songs_.set(index, (Song) builderForValue.build());
    }

    private void addSongs(Song value) {
        if (value != null) {
            ensureSongsIsMutable();
            this.songs_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Inserts at index; valid positions are 0 to the current size.
     */
    private void addSongs(int index, Song value) {
        if (value != null) {
            ensureSongsIsMutable();
            this.songs_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addSongs(Song.Builder builderForValue) {
        ensureSongsIsMutable();
        this.songs_.add((Song) builderForValue.build());
    }

    private void addSongs(int index, Song.Builder builderForValue) {
        ensureSongsIsMutable();
        this.songs_.add(index, (Song) builderForValue.build());
    }

    /**
     * Appends the values after the songs already in the list.
     */
    private void addAllSongs(Iterable<? extends Song> values) {
        ensureSongsIsMutable();
        AbstractMessageLite.addAll(values, this.songs_);
    }

    /**
     * Swaps in the shared empty list; earlier views of the old list are not emptied.
     */
    private void clearSongs() {
        this.songs_ = emptyProtobufList();
    }

    /**
     * Removes one song, copying the list first if it is still shared or frozen.
     */
    private void removeSongs(int index) {
        ensureSongsIsMutable();
        this.songs_.remove(index);
    }

    /**
     * Live list of field 4, kept separate from songs_ even though both hold Song messages.
     */
    public List<Song> getTopSongsList() {
        return this.topSongs_;
    }

    public List<? extends SongOrBuilder> getTopSongsOrBuilderList() {
        return this.topSongs_;
    }

    public int getTopSongsCount() {
        return this.topSongs_.size();
    }

    public Song getTopSongs(int index) {
        return (Song) this.topSongs_.get(index);
    }

    public SongOrBuilder getTopSongsOrBuilder(int index) {
        return (SongOrBuilder) this.topSongs_.get(index);
    }

    /**
     * Copies the top-songs list before its first change, as the other ensure methods do for their
     * lists.
     */
    private void ensureTopSongsIsMutable() {
        if (!this.topSongs_.isModifiable()) {
            this.topSongs_ = GeneratedMessageLite.mutableCopy(this.topSongs_);
        }
    }

    /**
     * A null Song throws before the list is copied or touched.
     */
    private void setTopSongs(int index, Song value) {
        if (value != null) {
            ensureTopSongsIsMutable();
            this.topSongs_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Builds the Song immediately and stores that result.
     */
    private void setTopSongs(int index, Song.Builder builderForValue) {
        ensureTopSongsIsMutable();
        this.topSongs_.set(index, (Song) builderForValue.build());
    }

    private void addTopSongs(Song value) {
        if (value != null) {
            ensureTopSongsIsMutable();
            this.topSongs_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Index must be between 0 and the current size.
     */
    private void addTopSongs(int index, Song value) {
        if (value != null) {
            ensureTopSongsIsMutable();
            this.topSongs_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addTopSongs(Song.Builder builderForValue) {
        ensureTopSongsIsMutable();
        this.topSongs_.add((Song) builderForValue.build());
    }

    private void addTopSongs(int index, Song.Builder builderForValue) {
        ensureTopSongsIsMutable();
        this.topSongs_.add(index, (Song) builderForValue.build());
    }

    /**
     * Adds all values after the existing top songs.
     */
    private void addAllTopSongs(Iterable<? extends Song> values) {
        ensureTopSongsIsMutable();
        AbstractMessageLite.addAll(values, this.topSongs_);
    }

    /**
     * Reassigns to the shared empty list rather than clearing in place.
     */
    private void clearTopSongs() {
        this.topSongs_ = emptyProtobufList();
    }

    /**
     * Removes one entry after making sure the list is a private modifiable copy.
     */
    private void removeTopSongs(int index) {
        ensureTopSongsIsMutable();
        this.topSongs_.remove(index);
    }

    /**
     * Live list of field 5 albums.
     */
    public List<Album> getAlbumsList() {
        return this.albums_;
    }

    public List<? extends AlbumOrBuilder> getAlbumsOrBuilderList() {
        return this.albums_;
    }

    public int getAlbumsCount() {
        return this.albums_.size();
    }

    public Album getAlbums(int index) {
        return (Album) this.albums_.get(index);
    }

    public AlbumOrBuilder getAlbumsOrBuilder(int index) {
        return (AlbumOrBuilder) this.albums_.get(index);
    }

    /**
     * Replaces a frozen or shared albums list with a modifiable copy before the first change.
     */
    private void ensureAlbumsIsMutable() {
        if (!this.albums_.isModifiable()) {
            this.albums_ = GeneratedMessageLite.mutableCopy(this.albums_);
        }
    }

    /**
     * Rejects null before any copy, so the albums list stays as it was on failure.
     */
    private void setAlbums(int index, Album value) {
        if (value != null) {
            ensureAlbumsIsMutable();
            this.albums_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setAlbums(int index, Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        this.albums_.set(index, (Album) builderForValue.build());
    }

    /**
     * Appends to the end; writeTo emits albums in this list's order.
     */
    private void addAlbums(Album value) {
        if (value != null) {
            ensureAlbumsIsMutable();
            this.albums_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addAlbums(int index, Album value) {
        if (value != null) {
            ensureAlbumsIsMutable();
            this.albums_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the built Album, so later builder changes are not seen.
     */
    private void addAlbums(Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        this.albums_.add((Album) builderForValue.build());
    }

    private void addAlbums(int index, Album.Builder builderForValue) {
        ensureAlbumsIsMutable();
        this.albums_.add(index, (Album) builderForValue.build());
    }

    /**
     * Appends values after the current albums.
     */
    private void addAllAlbums(Iterable<? extends Album> values) {
        ensureAlbumsIsMutable();
        AbstractMessageLite.addAll(values, this.albums_);
    }

    /**
     * Resets to the shared empty list; lists handed out earlier keep their contents.
     */
    private void clearAlbums() {
        this.albums_ = emptyProtobufList();
    }

    /**
     * Removes the album at index and shifts the rest down.
     */
    private void removeAlbums(int index) {
        ensureAlbumsIsMutable();
        this.albums_.remove(index);
    }

    /**
     * Live list of field 6; its elements share a type with artist_ but are stored separately.
     */
    public List<com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> getRelatedArtistsList() {
        return this.relatedArtists_;
    }

    public List<? extends com.fennenex.palcomp3.backend.protobuf.letras.artistbase.ArtistOrBuilder> getRelatedArtistsOrBuilderList() {
        return this.relatedArtists_;
    }

    public int getRelatedArtistsCount() {
        return this.relatedArtists_.size();
    }

    public com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getRelatedArtists(int index) {
        return (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) this.relatedArtists_.get(index);
    }

    public com.fennenex.palcomp3.backend.protobuf.letras.artistbase.ArtistOrBuilder getRelatedArtistsOrBuilder(int index) {
        return (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.ArtistOrBuilder) this.relatedArtists_.get(index);
    }

    /**
     * Same copy-on-first-change guard, for the related-artists list.
     */
    private void ensureRelatedArtistsIsMutable() {
        if (!this.relatedArtists_.isModifiable()) {
            this.relatedArtists_ = GeneratedMessageLite.mutableCopy(this.relatedArtists_);
        }
    }

    /**
     * Null is refused before the list is copied or changed.
     */
    private void setRelatedArtists(int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
        if (value != null) {
            ensureRelatedArtistsIsMutable();
            this.relatedArtists_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setRelatedArtists(int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
        ensureRelatedArtistsIsMutable();
        this.relatedArtists_.set(index, (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) builderForValue.build());
    }

    /**
     * Appends one related artist at the end.
     */
    private void addRelatedArtists(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
        if (value != null) {
            ensureRelatedArtistsIsMutable();
            this.relatedArtists_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addRelatedArtists(int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist value) {
        if (value != null) {
            ensureRelatedArtistsIsMutable();
            this.relatedArtists_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Builds from the builder at call time and stores the result.
     */
    private void addRelatedArtists(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
        ensureRelatedArtistsIsMutable();
        this.relatedArtists_.add((com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) builderForValue.build());
    }

    private void addRelatedArtists(int index, com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder builderForValue) {
        ensureRelatedArtistsIsMutable();
        this.relatedArtists_.add(index, (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) builderForValue.build());
    }

    /**
     * Adds all values after the existing related artists.
     */
    private void addAllRelatedArtists(Iterable<? extends com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist> values) {
        ensureRelatedArtistsIsMutable();
        AbstractMessageLite.addAll(values, this.relatedArtists_);
    }

    /**
     * Points the field at the shared empty list again.
     */
    private void clearRelatedArtists() {
        this.relatedArtists_ = emptyProtobufList();
    }

    /**
     * Removes one related artist after the copy-on-change step.
     */
    private void removeRelatedArtists(int index) {
        ensureRelatedArtistsIsMutable();
        this.relatedArtists_.remove(index);
    }

    /**
     * Live list of field 7, the last field in wire order.
     */
    public List<Playlist> getRelatedPlaylistsList() {
        return this.relatedPlaylists_;
    }

    public List<? extends PlaylistOrBuilder> getRelatedPlaylistsOrBuilderList() {
        return this.relatedPlaylists_;
    }

    public int getRelatedPlaylistsCount() {
        return this.relatedPlaylists_.size();
    }

    public Playlist getRelatedPlaylists(int index) {
        return (Playlist) this.relatedPlaylists_.get(index);
    }

    public PlaylistOrBuilder getRelatedPlaylistsOrBuilder(int index) {
        return (PlaylistOrBuilder) this.relatedPlaylists_.get(index);
    }

    /**
     * Copies the playlists list before its first change when it is frozen or shared.
     */
    private void ensureRelatedPlaylistsIsMutable() {
        if (!this.relatedPlaylists_.isModifiable()) {
            this.relatedPlaylists_ = GeneratedMessageLite.mutableCopy(this.relatedPlaylists_);
        }
    }

    /**
     * The null check runs before the copy, so a rejected value changes nothing.
     */
    private void setRelatedPlaylists(int index, Playlist value) {
        if (value != null) {
            ensureRelatedPlaylistsIsMutable();
            this.relatedPlaylists_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setRelatedPlaylists(int index, Playlist.Builder builderForValue) {
        ensureRelatedPlaylistsIsMutable();
        this.relatedPlaylists_.set(index, (Playlist) builderForValue.build());
    }

    /**
     * Appends one playlist at the end of field 7.
     */
    private void addRelatedPlaylists(Playlist value) {
        if (value != null) {
            ensureRelatedPlaylistsIsMutable();
            this.relatedPlaylists_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addRelatedPlaylists(int index, Playlist value) {
        if (value != null) {
            ensureRelatedPlaylistsIsMutable();
            this.relatedPlaylists_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the built Playlist, not the builder.
     */
    private void addRelatedPlaylists(Playlist.Builder builderForValue) {
        ensureRelatedPlaylistsIsMutable();
        this.relatedPlaylists_.add((Playlist) builderForValue.build());
    }

    private void addRelatedPlaylists(int index, Playlist.Builder builderForValue) {
        ensureRelatedPlaylistsIsMutable();
        this.relatedPlaylists_.add(index, (Playlist) builderForValue.build());
    }

    /**
     * Adds values after the playlists already present.
     */
    private void addAllRelatedPlaylists(Iterable<? extends Playlist> values) {
        ensureRelatedPlaylistsIsMutable();
        AbstractMessageLite.addAll(values, this.relatedPlaylists_);
    }

    /**
     * Resets to the shared empty list rather than clearing the old one.
     */
    private void clearRelatedPlaylists() {
        this.relatedPlaylists_ = emptyProtobufList();
    }

    /**
     * Removes one playlist; index must be in range.
     */
    private void removeRelatedPlaylists(int index) {
        ensureRelatedPlaylistsIsMutable();
        this.relatedPlaylists_.remove(index);
    }

    /**
     * Writes fields in number order 1 to 7; each list element becomes its own length-delimited
     * entry, so an empty list writes nothing, and a message with no artist and two photos writes
     * just two field-2 entries.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.artist_ != null) {
            // artist_ is known to be non-null here, so getArtist returns it rather than the
            // default.
            output.writeMessage(1, getArtist());
        }
        for (int i = 0; i < this.photos_.size(); i++) {
            output.writeMessage(2, this.photos_.get(i));
        }
        for (int i2 = 0; i2 < this.songs_.size(); i2++) {
            output.writeMessage(3, this.songs_.get(i2));
        }
        for (int i3 = 0; i3 < this.topSongs_.size(); i3++) {
            output.writeMessage(4, this.topSongs_.get(i3));
        }
        for (int i4 = 0; i4 < this.albums_.size(); i4++) {
            output.writeMessage(5, this.albums_.get(i4));
        }
        for (int i5 = 0; i5 < this.relatedArtists_.size(); i5++) {
            output.writeMessage(6, this.relatedArtists_.get(i5));
        }
        for (int i6 = 0; i6 < this.relatedPlaylists_.size(); i6++) {
            output.writeMessage(7, this.relatedPlaylists_.get(i6));
        }
    }

    /**
     * Caches the byte count in memoizedSerializedSize, where -1 marks "not yet computed"; the sum
     * must match exactly what writeTo emits.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.artist_ != null) {
            // Covers field 1 only when present, matching the guard in writeTo.
            size = 0 + CodedOutputStream.computeMessageSize(1, getArtist());
        }
        for (int i = 0; i < this.photos_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the body: a photo whose
            // body is 20 bytes costs 1 + 1 + 20 = 22 bytes, since tag 18 and length 20 each fit in
            // one varint byte.
            size += CodedOutputStream.computeMessageSize(2, this.photos_.get(i));
        }
        for (int i2 = 0; i2 < this.songs_.size(); i2++) {
            size += CodedOutputStream.computeMessageSize(3, this.songs_.get(i2));
        }
        for (int i3 = 0; i3 < this.topSongs_.size(); i3++) {
            size += CodedOutputStream.computeMessageSize(4, this.topSongs_.get(i3));
        }
        for (int i4 = 0; i4 < this.albums_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(5, this.albums_.get(i4));
        }
        for (int i5 = 0; i5 < this.relatedArtists_.size(); i5++) {
            size += CodedOutputStream.computeMessageSize(6, this.relatedArtists_.get(i5));
        }
        for (int i6 = 0; i6 < this.relatedPlaylists_.size(); i6++) {
            size += CodedOutputStream.computeMessageSize(7, this.relatedPlaylists_.get(i6));
        }
        // Stored so later calls return at once through the -1 check above.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Malformed input throws InvalidProtocolBufferException; each overload hands DEFAULT_INSTANCE
     * to the library as the prototype for the new message.
     */
    public static Artist parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed through to the nested parsers; this message's own tag checks do not
     * use it.
     */
    public static Artist parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Artist parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Artist parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the whole stream as one message with no length prefix.
     */
    public static Artist parseFrom(InputStream input) throws IOException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Artist parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message and returns null if the stream is already
     * at its end, which lets a caller read back-to-back messages.
     */
    public static Artist parseDelimitedFrom(InputStream input) throws IOException {
        return (Artist) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Artist parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Artist) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads from the stream's current position until tag 0 or an end-group tag stops
     * MERGE_FROM_STREAM.
     */
    public static Artist parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Artist parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the frozen default; the builder's first change makes its own copy.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges prototype into an empty builder, so its lists are appended onto empty ones and its
     * artist is taken as is.
     */
    public static Builder newBuilder(Artist prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * The library's single dispatch point: each MethodToInvoke case supplies one piece of message
     * behaviour, and cases that break fall through to return DEFAULT_INSTANCE.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // Gives the parse path a fresh modifiable message to fill.
                return new Artist();
            case IS_INITIALIZED:
                // Any non-null result reports the message as initialized; no field is checked
                // here.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the six lists; artist_ needs no step because it refers to a message that
                // is already built.
                this.photos_.makeImmutable();
                this.songs_.makeImmutable();
                this.topSongs_.makeImmutable();
                this.albums_.makeImmutable();
                this.relatedArtists_.makeImmutable();
                this.relatedPlaylists_.makeImmutable();
                return null;
            case NEW_BUILDER:
                // Backs toBuilder and newBuilder.
                return new Builder();
            case VISIT:
                // arg0 is the visitor and arg1 the other message; each field is combined by the
                // visitor, so for a merge the photos [a] and [b, c] become [a, b, c].
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Artist other = (Artist) arg1;
                this.artist_ = visitor.visitMessage(this.artist_, other.artist_);
                this.photos_ = visitor.visitList(this.photos_, other.photos_);
                this.songs_ = visitor.visitList(this.songs_, other.songs_);
                this.topSongs_ = visitor.visitList(this.topSongs_, other.topSongs_);
                this.albums_ = visitor.visitList(this.albums_, other.albums_);
                this.relatedArtists_ = visitor.visitList(this.relatedArtists_, other.relatedArtists_);
                this.relatedPlaylists_ = visitor.visitList(this.relatedPlaylists_, other.relatedPlaylists_);
                // The bit OR is applied only when the visitor is the merge visitor, not for any
                // other visitor.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                // Reads until the end of input or an end-group tag, adding each repeated element
                // and merging repeated occurrences of field 1.
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of input; unknown fields are skipped until skipping fails.
                        if (tag == 0) {
                            // Tag 0 stops the loop; the break below leads to the shared return.
                            done = true;
                        } else if (tag == 10) {
                            com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder subBuilder = null;
                            // When field 1 was already read, the earlier value is kept in
                            // subBuilder so the new occurrence is merged into it instead of
                            // replacing it.
                            if (this.artist_ != null) {
                                subBuilder = (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.Builder) this.artist_.toBuilder();
                            }
                            this.artist_ = (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) input.readMessage(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                // Merges the newly read artist on top of the earlier one, then
                                // rebuilds without the check that build performs.
                                subBuilder.mergeFrom(this.artist_);
                                this.artist_ = (com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            // Parsing works on a new mutable instance whose lists may still be the
                            // shared empty list, so each branch copies before its first add.
                            if (!this.photos_.isModifiable()) {
                                this.photos_ = GeneratedMessageLite.mutableCopy(this.photos_);
                            }
                            this.photos_.add((ArtistImage) input.readMessage(ArtistImage.parser(), extensionRegistry));
                        } else if (tag == 26) {
                            if (!this.songs_.isModifiable()) {
                                this.songs_ = GeneratedMessageLite.mutableCopy(this.songs_);
                            }
                            this.songs_.add((Song) input.readMessage(Song.parser(), extensionRegistry));
                        } else if (tag == 34) {
                            if (!this.topSongs_.isModifiable()) {
                                this.topSongs_ = GeneratedMessageLite.mutableCopy(this.topSongs_);
                            }
                            this.topSongs_.add((Song) input.readMessage(Song.parser(), extensionRegistry));
                        } else if (tag == 42) {
                            if (!this.albums_.isModifiable()) {
                                this.albums_ = GeneratedMessageLite.mutableCopy(this.albums_);
                            }
                            this.albums_.add((Album) input.readMessage(Album.parser(), extensionRegistry));
                        } else if (tag == 50) {
                            if (!this.relatedArtists_.isModifiable()) {
                                this.relatedArtists_ = GeneratedMessageLite.mutableCopy(this.relatedArtists_);
                            }
                            this.relatedArtists_.add((com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) input.readMessage(com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist.parser(), extensionRegistry));
                        } else if (tag == 58) {
                            if (!this.relatedPlaylists_.isModifiable()) {
                                this.relatedPlaylists_ = GeneratedMessageLite.mutableCopy(this.relatedPlaylists_);
                            }
                            this.relatedPlaylists_.add((Playlist) input.readMessage(Playlist.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in a RuntimeException because dynamicMethod cannot throw checked
                        // exceptions; setUnfinishedMessage attaches the fields parsed so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException with
                        // the same partial message attached.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The message has been filled in place; control falls to the shared return.
                break;
            case GET_DEFAULT_INSTANCE:
                // Falls through to the shared return of DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // Double-checked locking creates the parser once; the volatile field makes the
                // second check and later reads see the finished object.
                if (PARSER == null) {
                    synchronized (Artist.class) {
                        if (PARSER == null) {
                            // The parser uses DEFAULT_INSTANCE as its prototype for every message
                            // it creates.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any case not listed above is refused.
                throw new UnsupportedOperationException();
        }
        // Shared result for the branches that break: MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the frozen empty message: no artist and six empty lists.
     */
    public static Artist getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Artist> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER branch and so returns the
        // same single PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
