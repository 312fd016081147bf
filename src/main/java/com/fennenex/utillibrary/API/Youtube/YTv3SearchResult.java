/*
 * Gson-mapped item from a YouTube Data API v3 search response, exposed through the YTSearchResult
 * getters. Title, thumbnails, channel and ID come from the snippet and id objects; duration and
 * view count come from a separately attached YTv3VideoStatisticsResult, because the snippet and id
 * objects hold neither. Setters create any missing nested containers, so a result can also be
 * built by hand.
 */
package com.fennenex.utillibrary.API.Youtube;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class YTv3SearchResult extends YTSearchResult {

    @SerializedName("snippet")
    private SnippetContainer snippetContainer;

    @SerializedName("id")
    private IdContainer idContainer;

    /**
     * Has no serialized name and is attached later through setStatistics; while it is null,
     * duration and view count read as 0.
     */
    private YTv3VideoStatisticsResult statistics;

    @Override
    public int getDuration() {
        return statistics != null ? statistics.getDuration() : 0;
    }

    public YTv3VideoStatisticsResult getStatistics() {
        return statistics;
    }

    @Override
    public String getThumb() {
        // Walks snippet, thumbnails, default entry and url in turn; any null link gives an empty
        // string, where the v2 class returns null.
        return snippetContainer != null && snippetContainer.thumbsContainer != null
                && snippetContainer.thumbsContainer.defaultContainer != null
                && snippetContainer.thumbsContainer.defaultContainer.thumbUrl != null ?
                snippetContainer.thumbsContainer.defaultContainer.thumbUrl : "";
    }

    @Override
    public String getThumbHQWide() {
        // Uses the "medium" thumbnail; the "high" entry is parsed but not read here.
        return snippetContainer != null && snippetContainer.thumbsContainer != null
                && snippetContainer.thumbsContainer.mqContainer != null
                && snippetContainer.thumbsContainer.mqContainer.thumbUrl != null ?
                snippetContainer.thumbsContainer.mqContainer.thumbUrl : "";
    }

    @Override
    public String getTitle() {
        return snippetContainer != null && snippetContainer.title != null ?
                snippetContainer.title : "";
    }

    @Override
    public String getVideoId() {
        return idContainer != null && idContainer.videoId != null ? idContainer.videoId : "";
    }

    @Override
    public long getViewCount() {
        return statistics != null ? statistics.getViewCount() : 0;
    }

    @Override
    public String getChannelTitle() {
        String channelTitle = null;
        // The snippet's channel title wins, and statistics is consulted only when the snippet has
        // none. If both lack it, the result is null rather than the empty string the other getters
        // return.
        if (snippetContainer != null && snippetContainer.channelTitle != null) {
            channelTitle = snippetContainer.channelTitle;
        }
        if (channelTitle == null && statistics != null && statistics.getChannelTitle() != null) {
            channelTitle = statistics.getChannelTitle();
        }
        return channelTitle;
    }

    public void setStatistics(YTv3VideoStatisticsResult statistics) {
        this.statistics = statistics;
    }

    /**
     * Creates the snippet, thumbnails and default entry as needed, so a later getThumb returns
     * this URL; getThumbHQWide is not affected.
     */
    public void setThumb(String thumbUrl) {
        if (snippetContainer == null) {
            snippetContainer = new SnippetContainer();
        }
        if (snippetContainer.thumbsContainer == null) {
            snippetContainer.thumbsContainer = new ThumbnailsContainer();
        }
        if (snippetContainer.thumbsContainer.defaultContainer == null) {
            snippetContainer.thumbsContainer.defaultContainer = new ThumbnailContainer();
        }
        snippetContainer.thumbsContainer.defaultContainer.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        if (snippetContainer == null) {
            snippetContainer = new SnippetContainer();
        }
        snippetContainer.title = title;
    }

    /**
     * Stores the value getVideoId returns; passing null makes getVideoId return an empty string.
     */
    public void setVideoId(String videoId) {
        if (idContainer == null) {
            idContainer = new IdContainer();
        }
        idContainer.videoId = videoId;
    }

    public static class SnippetContainer implements ProGuardSafe {
        @SerializedName("title")
        private String title;

        @SerializedName("thumbnails")
        private ThumbnailsContainer thumbsContainer;

        @SerializedName("channelTitle")
        private String channelTitle;

        private SnippetContainer() {
        }
    }

    public static class ThumbnailsContainer implements ProGuardSafe {
        @SerializedName("default")
        private ThumbnailContainer defaultContainer;
        @SerializedName("medium")
        private ThumbnailContainer mqContainer;
        @SerializedName("high")
        private ThumbnailContainer hqContainer;

        private ThumbnailsContainer() {
        }
    }

    public static class ThumbnailContainer implements ProGuardSafe {
        @SerializedName("url")
        private String thumbUrl;

        private ThumbnailContainer() {
        }
    }

    public static class IdContainer implements ProGuardSafe {
        @SerializedName("videoId")
        private String videoId;

        private IdContainer() {
        }
    }
}
