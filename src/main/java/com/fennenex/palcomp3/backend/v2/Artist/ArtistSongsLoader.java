/*
 * Supplies SongsLoader with the artist-filtered songs query and the listener to notify, overriding
 * only getUrl and getListener. For artistDns "foo" the query becomes /v2/musicas/?artista=foo.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.fennenex.palcomp3.Backend.v2.Song.SongsLoader;

public class ArtistSongsLoader extends SongsLoader {
    private String url;
    private OnSongsResultListener listener;

    public ArtistSongsLoader(String artistDns, OnSongsResultListener listener) {
        this.url = "http://api.musicportal.example/v2/musicas/?artista=" + artistDns;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected OnSongsResultListener getListener() {
        return listener;
    }
}
