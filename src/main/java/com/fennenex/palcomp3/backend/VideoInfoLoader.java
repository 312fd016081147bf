/*
 * Fetches one video's title, view count and medium thumbnail from the YouTube Data API and reports
 * them to a listener. run builds the request URL, queues a Volley GsonRequest that decodes the
 * JSON into the nested YoutubeResponse classes, and returns at once. The listener is called later
 * either with a VideoInfo and NO_ERROR, or with null and one of EMPTY, GENERAL or the code parsed
 * from the Volley error.
 */
package com.fennenex.palcomp3.Backend;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennenex.utillibrary.IO.GsonRequest;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

public class VideoInfoLoader implements Runnable {

    public interface OnInfoResultListener {
        void onVideoInfoResult(VideoInfo info, HttpRequestManager.ErrorCode errorCode);
    }

    /**
     * Gson fills these private fields by reflection, so each field name must equal its JSON key;
     * the nesting mirrors items[].snippet.thumbnails.medium.url and items[].statistics.viewCount.
     */
    private static class YoutubeResponse {

        private static class Video {

            private static class Snippet {

                private static class ThumbnailContainer {

                    private static class Thumbnail {
                        private String url;
                    }

                    private Thumbnail medium;
                }

                private String title;
                private ThumbnailContainer thumbnails;
            }

            private static class Statistics {
                private String viewCount;
            }

            public String id;
            private Snippet snippet;
            private Statistics statistics;
        }

        private ArrayList<Video> items;
    }

    /**
     * The first %s takes the video id and the second the key; the fields parameter limits the
     * response to exactly the values the classes above read.
     */
    private static final String YOUTUBE_URL = "https://www.googleapis.com/youtube/v3/videos?id=%s&key=%s&part=snippet,statistics&fields=items(id,snippet(title,thumbnails(medium)),statistics(viewCount))";
    public static final String YOUTUBE_DEV_KEY = "YOUR_YOUTUBE_API_KEY";
    private String videoId;
    private OnInfoResultListener listener;

    public VideoInfoLoader(String videoId, OnInfoResultListener listener) {
        this.videoId = videoId;
        this.listener = listener;
    }

    @Override
    public void run() {
        String url = String.format(YOUTUBE_URL, videoId, YOUTUBE_DEV_KEY);
        Response.Listener<YoutubeResponse> responseListener = new Response.Listener<YoutubeResponse>() {
            @Override
            public void onResponse(YoutubeResponse response) {
                if (response != null) {
                    ArrayList<YoutubeResponse.Video> items = response.items;
                    // Only the first item is used; a null or empty items list gives EMPTY.
                    if (items != null && items.size() > 0) {
                        YoutubeResponse.Video videoData = items.get(0);
                        // viewCount arrives as a string and is parsed with Long.valueOf, for
                        // example "1234" to 1234L.
                        VideoInfo videoInfo = new VideoInfo(
                                videoData.id,
                                videoData.snippet.title,
                                Long.valueOf(videoData.statistics.viewCount),
                                videoData.snippet.thumbnails.medium.url
                        );
                        listener.onVideoInfoResult(videoInfo, HttpRequestManager.ErrorCode.NO_ERROR);
                    } else {
                        listener.onVideoInfoResult(null, HttpRequestManager.ErrorCode.EMPTY);
                    }
                } else {
                    listener.onVideoInfoResult(null, HttpRequestManager.ErrorCode.GENERAL);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HttpRequestManager.ErrorCode errorCode = VolleyProvider.parseError(error);
                listener.onVideoInfoResult(null, errorCode);
            }
        };
        GsonRequest<YoutubeResponse> request = new GsonRequest<>(Request.Method.GET, url, YoutubeResponse.class, responseListener, errorListener);
        // Tagging the request with the listener lets the caller cancel it through the queue using
        // that same listener as the tag.
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

}
