package com.fennenex.palcomp3.Backend.v2.Song;

/**
 * A class for genre songs loading using the GSON library
 */
public class GenreSongsLoader extends SongsLoader {
    private String url;
    private OnSongsResultListener listener;

    /**
     * Constructor
     * @param genreDns Genre id.
     * @param listener The object where the loading result will be sent.
     */
    public GenreSongsLoader(String genreDns, OnSongsResultListener listener) {
        // The genre id is appended as is, so callers must pass a value that is already fit for a
        // query string.
        this.url = "http://api.songs.example/v2/musicas/?radios.genero=" + genreDns;
        this.listener = listener;
    }

    /**
     * Get the loading URL.
     * @return The url for this genre song loading.
     */
    @Override
    protected String getUrl() {
        return url;
    }

    /**
     * The listener were the loading result will be sent.
     * @return The listener.
     */
    @Override
    protected OnSongsResultListener getListener() {
        return listener;
    }
}
