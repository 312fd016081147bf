package com.fennenex.palcomp3.Backend.v2.Song;

import com.google.gson.annotations.SerializedName;

/**
 * Class with the extra information about a song
 */
@SuppressWarnings("unused")
public class SongExtras {

    /**
     * GSON fills this from the JSON key "letra"; it stays null when the response lacks that key.
     */
    @SerializedName("letra")
    private String lyrics;

    /**
     * Retrieves the lyrics content
     * @return The lyric content.
     */
    public String getLyrics() {
        return lyrics;
    }
}
