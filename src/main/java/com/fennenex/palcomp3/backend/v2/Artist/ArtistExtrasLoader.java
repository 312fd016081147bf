/*
 * Fetches an artist's extras over Volley and acts as both the success and the error callback of
 * the signed Gson GET that run() queues. Each outcome ends in one onExtrasResult call. A parsed
 * ArtistExtras goes with NO_ERROR; a body that parsed to nothing gives null with EMPTY; a failure
 * gives null with the code VolleyProvider derives from the Volley error.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennenex.palcomp3.Backend.v2.SignedGsonRequest;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyProvider;

public class ArtistExtrasLoader implements Runnable, Response.Listener<ArtistExtras>, Response.ErrorListener {
    private String url;
    private ArtistExtrasLoader.OnResultListener listener;

    public ArtistExtrasLoader(String artistDns, OnResultListener listener) {
        // For artistDns "foo" the path is /v2/artistas/foo/extras/.
        this.url = "http://api.musicportal.example" + String.format("/v2/artistas/%s/extras/", artistDns);
        this.listener = listener;
    }

    @Override
    public void run() {
        SignedGsonRequest<ArtistExtras> request = new SignedGsonRequest<>(Request.Method.GET,
                url, ArtistExtras.class, this, this);
        // The tag is the listener, not this loader, so requests are grouped by whoever receives
        // the result.
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    @Override
    public void onResponse(ArtistExtras artistExtras) {
        if (artistExtras != null) {
            listener.onExtrasResult(artistExtras, HttpRequestManager.ErrorCode.NO_ERROR);
        } else {
            listener.onExtrasResult(null, HttpRequestManager.ErrorCode.EMPTY);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onExtrasResult(null, VolleyProvider.parseError(error));
    }

    public interface OnResultListener {
        void onExtrasResult(ArtistExtras result, HttpRequestManager.ErrorCode errorCode);
    }
}
