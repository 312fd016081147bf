/*
 * Loads featured-artist entries over Volley through three static entry points: the main selection,
 * one genre, or one state. Each builds its query path, then queues a signed Gson GET tagged with
 * the caller's listener, with a fresh ResponseHandler as both callbacks. Results arrive as Entry
 * objects unwrapped from the "objetos" array of ResponseContainer. Each Entry pairs a short
 * ArtistEntry with an image and a genre.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.v2.Genre;
import com.fennenex.palcomp3.Backend.v2.SignedGsonRequest;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

public class FeaturedArtistsLoader {

    public static void loadMain(FeaturedArtistsLoader.Listener listener) {
        String url = "http://api.musicportal.example/v2/destaques/principais/";
        FeaturedArtistsLoader.ResponseHandler handler = new FeaturedArtistsLoader.ResponseHandler(listener);

        SignedGsonRequest<FeaturedArtistsLoader.ResponseContainer> request =
                new SignedGsonRequest<>(Request.Method.GET, url, ResponseContainer.class, handler, handler);
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    public static void loadByGenre(String genre, FeaturedArtistsLoader.Listener listener) {
        // For genre "rock" the path is /v2/destaques/?genero=rock; loadByState builds ?estado= the
        // same way.
        String url = "http://api.musicportal.example" + String.format("/v2/destaques/?genero=%s", genre);
        FeaturedArtistsLoader.ResponseHandler handler = new FeaturedArtistsLoader.ResponseHandler(listener);

        SignedGsonRequest<FeaturedArtistsLoader.ResponseContainer> request =
                new SignedGsonRequest<>(Request.Method.GET, url, ResponseContainer.class, handler, handler);
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    public static void loadByState(String state, FeaturedArtistsLoader.Listener listener) {
        String url = "http://api.musicportal.example" + String.format("/v2/destaques/?estado=%s", state);
        FeaturedArtistsLoader.ResponseHandler handler = new ResponseHandler(listener);

        SignedGsonRequest<FeaturedArtistsLoader.ResponseContainer> request =
                new SignedGsonRequest<>(Request.Method.GET, url, ResponseContainer.class, handler, handler);
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    public interface Listener {
        void onFeaturedArtistsResult(ArrayList<Entry> resultList, HttpRequestManager.ErrorCode error);
    }

    /**
     * Follows the same contract as ArtistsLoader.ResponseHandler but is typed for Entry lists. It
     * makes one onFeaturedArtistsResult call per request. A null body gives a null list with
     * EMPTY, and a failure gives a null list with the code VolleyProvider derives.
     */
    public static class ResponseHandler implements Response.Listener<FeaturedArtistsLoader.ResponseContainer>, Response.ErrorListener {
        private FeaturedArtistsLoader.Listener listener;

        public ResponseHandler(FeaturedArtistsLoader.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(FeaturedArtistsLoader.ResponseContainer response) {
            if (response != null) {
                // A body without "objetos" passes a null list with NO_ERROR.
                listener.onFeaturedArtistsResult(response.objects, HttpRequestManager.ErrorCode.NO_ERROR);
            } else {
                listener.onFeaturedArtistsResult(null, HttpRequestManager.ErrorCode.EMPTY);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onFeaturedArtistsResult(null, VolleyProvider.parseError(error));
        }
    }

    public static class ResponseContainer {
        @SerializedName("objetos") private ArrayList<FeaturedArtistsLoader.Entry> objects;
    }

    /**
     * Fields are public and there are no getters, so callers read artist, image and genre
     * directly; any key absent from the JSON leaves its field null.
     */
    public static class Entry {
        @SerializedName("artista") public ArtistEntry artist;
        @SerializedName("imagens") public Image image;
        @SerializedName("genero") public Genre genre;
    }

    public static class Image {
        /**
         * Only the "media" key of "imagens" is mapped; Gson ignores any other keys in that object.
         */
        @SerializedName("media") public String url;
    }
}
