package com.fennenex.palcomp3.Backend.v2.Song;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennenex.palcomp3.Backend.v2.SignedGsonRequest;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyProvider;

/**
 * A class for song extras loading
 */
public class SongExtrasLoader implements Runnable, Response.Listener<SongExtras>, Response.ErrorListener {
    private final String url;
    private OnExtrasResultListener listener;

    /**
     * Constructor
     * @param songId The song id.
     * @param listener The object where the loading result will be sent.
     */
    public SongExtrasLoader(Long songId, OnExtrasResultListener listener) {
        // String.format renders a null songId as the path segment "null".
        this.url = "http://api.songs.example" + String.format("/v2/musicas/%s/extras/", songId);
        this.listener = listener;
    }

    /**
     * Shedules the loading.
     */
    @Override
    public void run() {
        SignedGsonRequest<SongExtras> request = new SignedGsonRequest<>(Request.Method.GET, url,
                SongExtras.class, this, this);
        // The listener is the request tag, so cancelAll(listener) on the queue also drops this
        // request.
        request.setTag(this.listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    @Override
    public void onResponse(SongExtras response) {
        // A null body is reported as EMPTY rather than as a network error.
        if (response != null) {
            listener.onExtrasResult(response, HttpRequestManager.ErrorCode.NO_ERROR);
        } else {
            listener.onExtrasResult(null, HttpRequestManager.ErrorCode.EMPTY);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure the extras argument is always null; only the mapped ErrorCode tells what went
        // wrong.
        listener.onExtrasResult(null, VolleyProvider.parseError(error));
    }

    /**
     * An interface to deal with the loading result.
     */
    public interface OnExtrasResultListener {
        /**
         * Called when the loading ends.
         * @param songExtras The song extras information.
         * @param errorCode Any error that may occured.
         */
        void onExtrasResult(SongExtras songExtras, HttpRequestManager.ErrorCode errorCode);
    }
}
