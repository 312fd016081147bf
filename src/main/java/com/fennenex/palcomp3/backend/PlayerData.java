/*
 * Holds the state the player screen reads: the current playlist, the index to play, and flags for
 * full-player mode and auto-start. Most index-based getters check the index against the playlist
 * and return a fallback ("" for text, "0" for duration, "None" for lyrics, blocked for download),
 * so callers may query any index even before a playlist is set. The lyric accessors, getVideoId
 * and getPlaylistItem index the list directly. Replacing the playlist notifies the single
 * registered listener.
 */
package com.fennenex.palcomp3.Backend;

import java.util.ArrayList;

public class PlayerData {
    private int indexPlaying = 0;
    private ArrayList<PlaylistEntry> playlist;
    private boolean fullPlayerMode;
    private boolean startPlaying;

    /**
     * Only one listener is kept; registering another replaces it, and null stops notifications.
     */
    private OnPlaylistChangeListener onPlaylistChangeListener;

    public void setOnPlaylistChangeListener(OnPlaylistChangeListener onPlaylistChangeListener) {
        this.onPlaylistChangeListener = onPlaylistChangeListener;
    }

    /**
     * Returns "" when no playlist is set, the index is outside 0..size-1, or the entry has no
     * artist URL, so this method never returns null.
     */
    public String getArtistUrl(int index) {
        String artistUrl = "";

        if(playlist != null && index >= 0 && index < playlist.size()) {
            if(playlist.get(index).getArtistUrl() != null) artistUrl = playlist.get(index).getArtistUrl();
        }

        return artistUrl;
    }

    public boolean getFullPlayerMode() {
        return fullPlayerMode;
    }

    public boolean getStartPlaying() {
        return startPlaying;
    }

    // Get song lyric for the song at "index"
    // Return "None" in case of error or unavailability of the lyrics
    public String getSongLyrics(int index) {
        // "None" is also the out-of-range result, so hasLyrics treats a missing playlist and a
        // missing lyric the same way.
        String lyrics = "None";
        if(playlist != null && index >= 0 && index < playlist.size()) {
            lyrics = playlist.get(index).getSongLyric();

            // A stored "null" in any letter case, an empty string and a real null all become
            // "None"; for example, a lyric saved as "NULL" reads back as "None".
            if (lyrics == null || lyrics.compareToIgnoreCase("null") == 0 || lyrics.compareToIgnoreCase("") == 0) {
                lyrics = "None";
            }
        }

        return lyrics;
    }

    // Verify if there are lyrics to be shown for the song at "index"
    public boolean hasLyrics(int index) {
        String lyrics = getSongLyrics(index);

        // The comparison ignores case, so a lyric whose whole text is "none" also reports false.
        return lyrics != null && lyrics.compareToIgnoreCase("None") != 0;
    }

    // Set song lyric for the song at "index"
    public void setSongLyrics(int index, String lyrics) {
        // The index must lie within the current playlist: this method and the next three call
        // ArrayList.get without a range check, so a bad index throws IndexOutOfBoundsException and
        // a missing playlist throws NullPointerException.
        PlaylistEntry pEntry;
        pEntry = playlist.get(index);

        // setSongLyric also marks the entry's lyrics as loaded, so isLyricsLoaded becomes true
        // even when lyrics is null.
        pEntry.setSongLyric(lyrics);
    }

    // set boolean lyricsLoaded to true
    public void setLyricsLoaded(int index) {
        PlaylistEntry pEntry;
        pEntry = playlist.get(index);

        pEntry.setLyricsLoaded();
    }

    // check if lyrics have already been loaded
    public boolean isLyricsLoaded(int index) {
        PlaylistEntry pEntry;
        pEntry = playlist.get(index);

        return pEntry.isLyricsLoaded();
    }

    public String getVideoId(int index) {
        PlaylistEntry pEntry;
        pEntry = playlist.get(index);

        return pEntry.getVideoId();
    }

    // Duration of the song at index "index"
    public String getSongsDuration(int index) {
        String duration;

        // "0" is the fallback both for a missing playlist and for a bad index; otherwise the
        // entry's preformatted duration string is returned.
        if(playlist == null) {
            duration = "0";
        }
        else {
            if(index < 0 || index >= playlist.size()) {
                duration = "0";
            }
            else {
                duration = playlist.get(index).getSongDuration();
            }
        }

        return duration;
    }

    public String getArtistsSmallImageUrl(int index) {
        String imgUrl = "";

        if(playlist != null && index >= 0 && index < playlist.size()) {
            imgUrl = playlist.get(index).getArtistSmallImageUrl();
        }

        return imgUrl;
    }

    public String getArtistsImageUrl(int index) {
        String imgUrl = "";

        if(playlist != null && index >= 0 && index < playlist.size()) {
            imgUrl = playlist.get(index).getArtistImageUrl();
        }

        return imgUrl;
    }


    public String getArtistsNames(int index) {
        String artistName = "";

        if(playlist != null && index >= 0 && index < playlist.size()) {
            artistName = playlist.get(index).getArtistName();
        }

        return artistName;
    }

    public String getSongsNames(int index) {
        String songName = "";

        if(playlist != null && index >= 0 && index < playlist.size()) {
            songName = playlist.get(index).getSongName();
        }

        return songName;
    }

    public String getSongId(int index) {
        String songId = "";

        if(playlist != null && index >= 0 && index < playlist.size()) {
            songId = playlist.get(index).getSongId();
        }

        return songId;
    }

    public int getPlaylistSize() {
        return playlist == null? 0 : playlist.size();
    }

    // Song file of the song at position "index" in the playlist
    public String getSongsFileNames(int index) {
        String songFileUrl = "";

        if(playlist != null && index >= 0 && index < playlist.size()) {
            songFileUrl = playlist.get(index).getSongFileName();
        }

        return songFileUrl;
    }


    // Is the download of the song at position "index" in the playlist blocked?
    public boolean getDownloadBlocked(int index) {
        // Starts as blocked, so an index with no entry never looks downloadable; only the value
        // "X", in either case, blocks, and any other string allows the download.
        boolean downloadBlocked = true;

        if(playlist != null && index >= 0 && index < playlist.size()) {
            downloadBlocked = (playlist.get(index).getBlockDownload().compareToIgnoreCase("X") == 0 );
        }

        return downloadBlocked;
    }


    // Index of the song set to play
    public int getIndexToPlay() {
        // Only negative values are corrected, and the correction is stored, so later reads also
        // see 0; values past the end of the playlist are returned as set.
        if(indexPlaying < 0) {
            indexPlaying = 0;
        }

        return indexPlaying;
    }

    // Set index of the song to play
    public void setIndexToPlay(int indexPlaying) {
        this.indexPlaying = indexPlaying;
    }

    // Set player mode
    public void setFullPlayerMode(boolean fullPlayerMode) {
        this.fullPlayerMode = fullPlayerMode;
    }

    // Start playing the song with index=indexPlaying
    public void setStartPlaying(boolean startPlaying) {
        this.startPlaying = startPlaying;
    }

    // Set playlist
    public void setPlaylist(ArrayList<PlaylistEntry> playlist) {
        // The list is kept by reference, and the listener runs after the swap, so it already sees
        // the new playlist through the getters.
        this.playlist = playlist;

        if(onPlaylistChangeListener != null) {
            onPlaylistChangeListener.onPlaylistChange();
        }
    }

    public PlaylistEntry getPlaylistItem(int index) {
        return playlist.get(index);
    }

    public ArrayList<PlaylistEntry> getPlaylist() {
        return playlist;
    }

    public interface OnPlaylistChangeListener {
        void onPlaylistChange();
    }
}
