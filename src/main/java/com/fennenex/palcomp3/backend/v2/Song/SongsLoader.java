package com.fennenex.palcomp3.Backend.v2.Song;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistEntry;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistError;
import com.fennenex.palcomp3.Backend.v2.SignedGsonRequest;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyErrorParser;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

/**
 * An abstract class for song loading using the GSON library
 */
public abstract class SongsLoader implements Runnable {

    /**
     * Shedules the loading.
     */
    @Override
    public void run() {
        // success callback
        Response.Listener<SongsResponseContainer> responseListener = new Response.Listener<SongsResponseContainer>() {
            @Override
            public void onResponse(SongsResponseContainer response) {
                // parse result
                if (response == null || response.songList == null || response.songList.size() == 0) {
                    // A null body or an empty "objetos" list both count as EMPTY, and the artist
                    // is still reported as available.
                    getListener().onSongsResult(null, HttpRequestManager.ErrorCode.EMPTY, true);
                } else {
                    getListener().onSongsResult(
                            songArrayToPlaylistEntryArray(response.songList),
                            HttpRequestManager.ErrorCode.NO_ERROR,
                            true
                    );
                }
            }
        };

        // error callback
        VolleyErrorParser<ArtistError> errorListener = new VolleyErrorParser<ArtistError>(ArtistError.class) {
            @Override
            public void onErrorResponse(ArtistError parsedContent, int rawCode, String content, VolleyError error) {
                // Only an error body that parses as ArtistError and says the artist is unavailable
                // reports false. A missing or unparsable body keeps true.
                if (parsedContent == null || parsedContent.isArtistAvailable()) {
                    getListener().onSongsResult(null, VolleyProvider.parseError(error), true);
                } else {
                    getListener().onSongsResult(null, VolleyProvider.parseError(error), false);
                }
            }
        };

        // The URL is read when run is called, not at construction, so a subclass must have its URL
        // ready by then.
        String url = getUrl();

        // execute the request
        SignedGsonRequest<SongsResponseContainer> request = new SignedGsonRequest<>(Request.Method.GET, url,
                SongsResponseContainer.class, responseListener, errorListener);
        // The listener is the tag, so a caller can cancel all of its pending loads with
        // cancelAll(listener).
        request.setTag(getListener());
        VolleyProvider.getRequestQueue().add(request);
    }

    /**
     * Converts an array of SongResponse into an array of PlaylistEntry.
     * @param songArray The array with song request responses.
     * @return The array with playlist entries.
     */
    private ArrayList<PlaylistEntry> songArrayToPlaylistEntryArray(ArrayList<SongResponse> songArray) {
        // Null in gives null out, and an empty list gives an empty list. Otherwise the order is
        // kept, one entry per song.
        if (songArray == null) {
            return null;
        }
        ArrayList<PlaylistEntry> result = new ArrayList<>();
        for (SongResponse songRes : songArray) {
            result.add(songRes.toPlaylistEntry());
        }
        return result;
    }

    /**
     * This is the GSON target for the response envelope. Only "objetos" is read; other keys are
     * ignored.
     */
    static private class SongsResponseContainer {
        @SerializedName("objetos")
        private ArrayList<SongResponse> songList;
    }

    static public class SongResponse {
        @SerializedName("dns")
        private String dns;
        @SerializedName("artista")
        private ArtistEntry artist;
        @SerializedName("foto")
        private String photoUrl;
        @SerializedName("mp3")
        private String file;
        @SerializedName("nome")
        private String name;
        @SerializedName("video")
        private String videoId;
        @SerializedName("id")
        private String id;
        @SerializedName("permitir_download")
        private boolean allowDownload;

        /**
         * Requires artist to be non-null: a song without "artista" fails here, before any field is
         * copied.
         */
        public PlaylistEntry toPlaylistEntry() {
            PlaylistEntry plEntry = new PlaylistEntry();
            plEntry.setArtistUrl(artist.getDns());
            plEntry.setArtistName(artist.getName());
            // The song photo becomes the large artist image, and the artist logo becomes the small
            // one.
            plEntry.setArtistImageUrl(photoUrl);
            plEntry.setArtistSmallImageUrl(artist.getLogo());
            plEntry.setSongFileName(file);
            // A true allowDownload maps to "V" and false to "X". A missing key leaves false, so
            // "X".
            plEntry.setBlockDownload(allowDownload ? "V" : "X");
            // Lyrics are not part of this response, so every entry starts without them.
            plEntry.setSongLyric(null);
            plEntry.setSongName(name);
            plEntry.setSongId(id);
            plEntry.setVideoId(videoId);
            return plEntry;
        }
    }

    /**
     * Get the loading URL.
     * @return The url for this song loading.
     */
    protected abstract String getUrl();

    /**
     * The listener were the loading result will be sent.
     * @return The listener.
     */
    protected abstract OnSongsResultListener getListener();

    /**
     * An interface to deal with the loading result.
     */
    public interface OnSongsResultListener {
        /**
         * Called when the loading ends.
         * @param songs The array of songs loaded.
         * @param error Any error that may occured.
         * @param isArtistAvailable True if the correspond artist is available, false if the artist musics were blocked.
         */
        void onSongsResult(ArrayList<PlaylistEntry> songs, HttpRequestManager.ErrorCode error, boolean isArtistAvailable);
    }
}
