/*
 * Loads artist lists over Volley through three static entry points: all artists, one genre, and
 * one genre and state with ordem=nome. Each builds only its query path, then queues the same kind
 * of signed Gson GET. A fresh ResponseHandler serves as both the success and error callback, and
 * the request is tagged with the caller's listener. The handler unwraps the "objetos" array of
 * ResponseContainer and makes one onArtistsResult call per request.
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

public class ArtistsLoader {

    public static void loadTop(Listener listener) {
        String url = "http://api.musicportal.example/v2/artistas/";
        ResponseHandler handler = new ResponseHandler(listener);

        SignedGsonRequest<ResponseContainer> request =
                new SignedGsonRequest<>(Request.Method.GET, url, ResponseContainer.class, handler, handler);
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    public static void loadTopByGenre(String genre, Listener listener) {
        // For genre "rock" the path is /v2/artistas/?genero=rock.
        String url = "http://api.musicportal.example" + String.format("/v2/artistas/?genero=%s", genre);
        ResponseHandler handler = new ResponseHandler(listener);

        SignedGsonRequest<ResponseContainer> request =
                new SignedGsonRequest<>(Request.Method.GET, url, ResponseContainer.class, handler, handler);
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    public static void loadTopByGenreAndState(String genre, String state, Listener listener) {
        // Adds estado and ordem=nome, so genre "rock" and state "SP" give
        // ?genero=rock&estado=SP&ordem=nome.
        String url = "http://api.musicportal.example"
                + String.format("/v2/artistas/?genero=%s&estado=%s&ordem=nome", genre, state);
        ResponseHandler handler = new ResponseHandler(listener);

        SignedGsonRequest<ResponseContainer> request =
                new SignedGsonRequest<>(Request.Method.GET, url, ResponseContainer.class, handler, handler);
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    public interface Listener {
        void onArtistsResult(ArrayList<ArtistInfo> resultList, HttpRequestManager.ErrorCode error);
    }

    /**
     * One instance is created per request and keeps only the listener, so all three entry points
     * share identical result handling.
     */
    public static class ResponseHandler implements Response.Listener<ResponseContainer>, Response.ErrorListener {
        private Listener listener;

        public ResponseHandler(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(ResponseContainer response) {
            if (response != null) {
                // A present body whose "objetos" key is missing yields a null list with NO_ERROR;
                // only a null body yields EMPTY.
                listener.onArtistsResult(response.objects, HttpRequestManager.ErrorCode.NO_ERROR);
            } else {
                listener.onArtistsResult(null, HttpRequestManager.ErrorCode.EMPTY);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onArtistsResult(null, VolleyProvider.parseError(error));
        }
    }

    public static class ResponseContainer {
        @SerializedName("objetos") private ArrayList<ArtistInfo> objects;
    }
}
