/*
 * Declares the read access of an artist message: one nested base artist with a presence check,
 * plus six ordered lists of songs, albums, photos, related artists, related playlists and top
 * songs. Each list can be read whole, by index or by count.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artist;

import com.google.protobuf.MessageLite;
import com.fennenex.palcomp3.backend.protobuf.letras.albumbase.Album;
import com.fennenex.palcomp3.backend.protobuf.letras.artistbase.ArtistImage;
import com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.Playlist;
import com.fennenex.palcomp3.backend.protobuf.letras.songbase.Song;

import java.util.List;

public interface ArtistOrBuilder {

    /**
     * Reports whether the nested artist is set, so callers can test presence before reading it
     * through getArtist.
     */
    boolean hasArtist();

    com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getArtist();

    List<Song>
    getSongsList();

    /**
     * Valid indexes run from 0 to getSongsCount() - 1. Every list below repeats this list, index
     * and count trio.
     */
    Song getSongs(int index);

    int getSongsCount();

    List<Album>
    getAlbumsList();

    Album getAlbums(int index);

    int getAlbumsCount();

    List<ArtistImage>
    getPhotosList();

    ArtistImage getPhotos(int index);

    int getPhotosCount();

    List<com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist>
    getRelatedArtistsList();

    com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist getRelatedArtists(int index);

    int getRelatedArtistsCount();

    List<Playlist>
    getRelatedPlaylistsList();

    Playlist getRelatedPlaylists(int index);

    int getRelatedPlaylistsCount();

    List<Song>
    getTopSongsList();

    Song getTopSongs(int index);

    int getTopSongsCount();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
