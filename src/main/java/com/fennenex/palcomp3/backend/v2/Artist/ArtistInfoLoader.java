/*
 * Fetches one artist's profile over Volley and reports it through OnInfoResultListener, along with
 * a flag telling the caller whether the result should be cached. run() queues a signed Gson GET
 * under a tag the caller chooses. This object handles both the parsed response and failures.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennenex.palcomp3.Backend.v2.SignedGsonRequest;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyProvider;

public class ArtistInfoLoader implements Runnable, Response.Listener<ArtistInfo>, Response.ErrorListener {
    private String url;
    private Object tag;
    private ArtistInfoLoader.OnInfoResultListener listener;

    public ArtistInfoLoader(String artistDns, OnInfoResultListener listener, Object tag) {
        this.url = "http://api.musicportal.example" + String.format("/v2/artistas/%s/", artistDns);
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void run() {
        SignedGsonRequest<ArtistInfo> request = new SignedGsonRequest<>(Request.Method.GET,
                url, ArtistInfo.class, this, this);
        request.setTag(tag);
        VolleyProvider.getRequestQueue().add(request);
    }

    @Override
    public void onResponse(ArtistInfo response) {
        if (response != null) {
            // Only a non-null profile is marked for caching; every empty or failed outcome passes
            // false.
            listener.onInfoResult(response, HttpRequestManager.ErrorCode.NO_ERROR, true);
        } else {
            listener.onInfoResult(null, HttpRequestManager.ErrorCode.EMPTY, false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // HTTP 204 (no content) means the artist has no data
        if (error != null && error.networkResponse != null &&
                error.networkResponse.statusCode == 204) {
            // A 204 arrives through the error path, so it is mapped to EMPTY to match the
            // null-body case in onResponse rather than going through parseError.
            listener.onInfoResult(null, HttpRequestManager.ErrorCode.EMPTY, false);
        } else {
            listener.onInfoResult(null, VolleyProvider.parseError(error), false);
        }
    }

    public interface OnInfoResultListener {
        void onInfoResult(ArtistInfo infoResult, HttpRequestManager.ErrorCode error, boolean cacheResult);
    }
}
