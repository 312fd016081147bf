/*
 * Pairs a playlist dns with a list of Playables, mapped to JSON through Gson's SerializedName
 * keys. toString prints the dns and then each Playable's toString on its own line.
 */
package com.fennenex.palcomp3.Backend;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

import unnamed.PlaylistQueue;

public class PlaylistInfo implements ProGuardSafe {

    @SerializedName("playlist_dns")
    private String playlistDns;

    @SerializedName("playlist")
    private ArrayList<Playable> playlist;

    public PlaylistInfo() {
        // The default constructor starts with an empty list, not null, so toString can join it.
        // The two-argument constructor stores the given list reference.
        playlist = new ArrayList<>();
        playlistDns = null;
    }

    public PlaylistInfo(final ArrayList<Playable> playlistSongs, final String playlistDns) {
        this.playlist = playlistSongs;
        this.playlistDns = playlistDns;
    }

    public PlaylistInfo(final PlaylistQueue playlistQueue) {
        this(playlistQueue.getPlaylist(), playlistQueue.getPlaylistDns());
    }

    public ArrayList<Playable> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(ArrayList<Playable> playlist) {
        this.playlist = playlist;
    }

    public String getPlaylistDns() {
        return playlistDns;
    }

    public void setPlaylistDns(String playlistDns) {
        this.playlistDns = playlistDns;
    }

    @Override
    public String toString() {
        return String.format("Playlist dns: %s\nPlaylist: \n%s", this.playlistDns, TextUtils.join("\n", this.playlist) );
    }
}
