/*
 * Read-only view of a result made of six repeated lists (artists, clips, discs, highlights, musics
 * and playlists), where clips hold Music entries just as musics does.
 */
package com.fennenex.palcomp3.backend.protobuf.home;

import com.google.protobuf.MessageLite;
import com.fennenex.palcomp3.backend.protobuf.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.disc.Disc;
import com.fennenex.palcomp3.backend.protobuf.highlight.Highlight;
import com.fennenex.palcomp3.backend.protobuf.music.Music;
import com.fennenex.palcomp3.backend.protobuf.playlist.Playlist;

import java.util.List;

public interface ResultOrBuilder {
    /**
     * getArtists(i) reads the element at index i of the list measured by getArtistsCount(), and
     * the other five lists follow the same indexed-getter, count and whole-list pattern.
     */
    Artist getArtists(int i);

    int getArtistsCount();

    List<Artist> getArtistsList();

    Music getClips(int i);

    int getClipsCount();

    List<Music> getClipsList();

    MessageLite getDefaultInstanceForType();

    Disc getDiscs(int i);

    int getDiscsCount();

    List<Disc> getDiscsList();

    Highlight getHighlights(int i);

    int getHighlightsCount();

    List<Highlight> getHighlightsList();

    Music getMusics(int i);

    int getMusicsCount();

    List<Music> getMusicsList();

    Playlist getPlaylists(int i);

    int getPlaylistsCount();

    List<Playlist> getPlaylistsList();

    boolean isInitialized();
}
