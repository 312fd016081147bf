/*
 * Represents one song in a playlist, mapped to and from JSON by Gson through the SerializedName
 * keys and also filled by setters when playlists are read from files. Name setters trim their
 * input and turn null into "", the download flag defaults to blocked, and a transient flag tracks
 * whether lyrics were fetched. Two overloaded setters store a value built through Patterns instead
 * of the argument.
 */
package com.fennenex.palcomp3.Backend;

import com.google.gson.annotations.SerializedName;

public class PlaylistEntry {
    @SerializedName("artist")
    private String artistName;

    @SerializedName("artist_img")
    private String artistImageUrl;

    @SerializedName("artist_small")
    private String artistSmallImageUrl;

    @SerializedName("song")
    private String songName;

    @SerializedName("song_file")
    private String songFileName;

    @SerializedName("song_id")
    private String songId;

    @SerializedName("song_duration")
    private String songDuration;

    @SerializedName("artist_id")
    private String artistId;

    @SerializedName("id_video")
    private String videoId;

    @SerializedName("song_lyric")
    private String songLyric ;

    /**
     * The default "X" means blocked; since Gson uses the no-argument constructor when one exists,
     * an entry whose JSON lacks the "song_block" key stays blocked.
     */
    @SerializedName("song_block")
    private String blockDownload = "X";

    /**
     * transient keeps this flag out of Gson input and output, so every deserialized entry starts
     * with lyrics not loaded.
     */
    private transient boolean lyricsLoaded;

    @SerializedName("artist_url")
    private String artistUrl;

    public PlaylistEntry() {
    }

    /**
     * Calls trim() on artistName and songName, so both must be non-null; the other arguments are
     * stored as given.
     */
    public PlaylistEntry(String artistName, String artistImageUrl, String artistSmallImageUrl, String songName, String songFileName, String songId, String songDuration, String songLyric, String artistUrl, String blockDownload) {
        if(this.artistName == null) this.artistName = "";
        if(this.songName == null) this.songName = "";

        this.artistName = artistName.trim();
        this.artistImageUrl = artistImageUrl;
        this.artistSmallImageUrl = artistSmallImageUrl;

        this.songName = songName.trim();
        this.songFileName = songFileName;
        this.songId = songId;
        this.songDuration = songDuration;
        this.songLyric = songLyric;
        this.artistUrl = artistUrl;
        this.blockDownload = blockDownload;
    }

    public String getArtistName() {
        return artistName;
    }
    /**
     * A null name is stored as "", and surrounding whitespace is removed, so " Ana " becomes
     * "Ana".
     */
    public void setArtistName(String artistName) {
        if(artistName == null) artistName = "";
        this.artistName = artistName.trim();
    }
    public String getArtistImageUrl() {
        return artistImageUrl;
    }
    public void setArtistImageUrl(String artistImageUrl) {
        this.artistImageUrl = artistImageUrl;
    }
    public String getArtistSmallImageUrl() {
        return artistSmallImageUrl;
    }
    public void setArtistSmallImageUrl(String artistSmallImageUrl) {
        this.artistSmallImageUrl = artistSmallImageUrl;
    }
    public String getSongName() {
        return songName;
    }
    public void setSongName(String songName) {
        if(songName == null) songName = "";
        this.songName = songName.trim();
    }
    public String getSongFileName() {
        return songFileName;
    }

    /**
     * Stores the URL that Patterns builds from the server and the file name rather than the raw
     * name; the one-argument overload stores its argument unchanged.
     */
    public void setSongFileName(String server, String songFileName) {
        this.songFileName = Patterns.get().getUrlFromMD5Pattern(server, songFileName);
    }

    public void setSongFileName(String songFileName) {
        this.songFileName = songFileName;
    }

    public String getSongId() {
        return songId;
    }
    public void setSongId(String songId) {
        this.songId = songId;
    }
    public String getSongDuration() {
        return songDuration;
    }
    public void setSongDuration(String songDuration) {
        this.songDuration = songDuration;
    }

    /**
     * Stores the text that Patterns formats from a count of seconds; the String overload stores
     * its argument as is.
     */
    public void setSongDuration(int songDuration) {
        this.songDuration = Patterns.get().getDurationFromSecs(songDuration);
    }

    public String getSongLyric() {
        return songLyric;
    }

    /**
     * Setting lyrics, even to null, marks them as loaded, so isLyricsLoaded reports true
     * afterwards.
     */
    public void setSongLyric(String songLyric) {
        this.songLyric = songLyric;
        lyricsLoaded = true;
    }

    public void setLyricsLoaded() {
        lyricsLoaded = true;
    }

    public boolean isLyricsLoaded() {
        return lyricsLoaded;
    }

    public String getArtistUrl() {
        return artistUrl;
    }

    public void setArtistUrl(String artistUrl) {
        this.artistUrl = artistUrl;
    }

    public String getBlockDownload() {
        return blockDownload;
    }

    /**
     * Only "X", in either case, counts as blocked; isDownloadAvailable is the exact negation.
     */
    public boolean isDownloadBlocked() {
        return (blockDownload.compareToIgnoreCase("X") == 0);
    }

    public boolean isDownloadAvailable() {
        return blockDownload.compareToIgnoreCase("X") != 0;
    }

    public void setBlockDownload(String blockDownload) {
        this.blockDownload = blockDownload;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
