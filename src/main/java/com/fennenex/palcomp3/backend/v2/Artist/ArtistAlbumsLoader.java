/*
 * Fetches one artist's album list over Volley and hands it to a caller-supplied listener. The
 * constructor fixes the request path from the artist's dns value. run() builds a signed Gson GET
 * whose success and error callbacks each end in a single onAlbumsResult call. The JSON body is
 * read into the private wrapper ArtistAlbumList, whose "objetos" array becomes the album list.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.v2.SignedGsonRequest;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

public class ArtistAlbumsLoader implements Runnable {
    private String url;
    private ArtistAlbumsLoader.OnAlbumsResultListener listener;

    public ArtistAlbumsLoader(String artistDns, OnAlbumsResultListener listener) {
        // For artistDns "foo" the path becomes /v2/artistas/foo/albuns/.
        this.url = "http://api.musicportal.example" + String.format("/v2/artistas/%s/albuns/", artistDns);
        this.listener = listener;
    }

    @Override
    public void run() {
        Response.Listener<ArtistAlbumList> responseListener = new Response.Listener<ArtistAlbumList>() {
            @Override
            public void onResponse(ArtistAlbumList response) {
                // Starts as an empty list so the listener gets an empty list, not null, when the
                // body or its "objetos" key is absent; this path always reports NO_ERROR.
                ArrayList<ArtistAlbum> albumList = new ArrayList<>();
                if (response != null && response.getAlbumList() != null) {
                    albumList = response.getAlbumList();
                }

                listener.onAlbumsResult(albumList, HttpRequestManager.ErrorCode.NO_ERROR);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures deliver a null list with the error code that VolleyProvider derives
                // from the Volley error.
                listener.onAlbumsResult(null, VolleyProvider.parseError(error));
            }
        };

        SignedGsonRequest<ArtistAlbumList> request = new SignedGsonRequest<>(Request.Method.GET,
                url, ArtistAlbumList.class, responseListener, errorListener);
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    public interface OnAlbumsResultListener {
        void onAlbumsResult(ArrayList<ArtistAlbum> albumsList, HttpRequestManager.ErrorCode error);
    }

    private static class ArtistAlbumList {
        @SerializedName("objetos") private ArrayList<ArtistAlbum> albumList;

        private ArrayList<ArtistAlbum> getAlbumList() {
            return albumList;
        }
    }
}
