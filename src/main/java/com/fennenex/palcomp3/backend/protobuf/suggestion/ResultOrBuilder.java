/*
 * Read-only accessors shared by a suggestion result message and its builder: four repeated
 * collections of discs, artists, playlists and highlights, each readable as a whole list, by
 * zero-based index, or as a count. Artist here is the type from the artist package, not the user
 * package's Artist.
 */
package com.fennenex.palcomp3.backend.protobuf.suggestion;

import com.google.protobuf.MessageLite;
import com.fennenex.palcomp3.backend.protobuf.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.disc.Disc;

public interface ResultOrBuilder {

    java.util.List<Disc> getDiscsList();

    Disc getDiscs(int index);

    int getDiscsCount();

    java.util.List<Artist> getArtistsList();

    Artist getArtists(int index);

    int getArtistsCount();

    java.util.List<com.fennenex.palcomp3.backend.protobuf.playlist.Playlist> getPlaylistsList();

    com.fennenex.palcomp3.backend.protobuf.playlist.Playlist getPlaylists(int index);

    int getPlaylistsCount();

    java.util.List<com.fennenex.palcomp3.backend.protobuf.highlight.Highlight> getHighlightsList();

    com.fennenex.palcomp3.backend.protobuf.highlight.Highlight getHighlights(int index);

    int getHighlightsCount();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
