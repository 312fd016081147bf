/*
 * Gson-mapped entry from the older YouTube JSON feed, adapted to the YTSearchResult getters.
 * Nested containers mirror the feed's "$t"-wrapped values. The video ID is derived from the tail
 * of the id string and cached, and thumbnail URLs are built from that ID rather than read from the
 * media thumbnails.
 */
package com.fennenex.utillibrary.API.Youtube;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

public class YTv2SearchResult extends YTSearchResult {

    private static final String THUMB_URL_FORMAT = "http://i1.ytimg.com/vi/%s/default.jpg";
    private static final String THUMB_HQ_WIDE_URL_FORMAT = "http://i1.ytimg.com/vi/%s/mqdefault.jpg";

    @SerializedName("id")
    private IdContainer id;

    @SerializedName("title")
    private TitleContainer title;

    @SerializedName("media$group")
    private MediaContainer mediaContainer;

    @SerializedName("yt$statistics")
    private Statistics statistics;

    /**
     * Cache that getVideoId fills on its first successful parse; null until then.
     */
    private String videoId;

    @Override
    public int getDuration() {
        // Returns 0 when the media group or its duration is absent.
        return mediaContainer != null && mediaContainer.duration != null ? mediaContainer.duration.seconds : 0;
    }

    @Override
    public String getThumb() {
        // Returns null when there is no id text; otherwise formats the URL with the ID parsed by
        // getVideoId.
        return id != null && id.idTxt != null ? String.format(THUMB_URL_FORMAT, getVideoId()) : null;
    }

    @Override
    public String getThumbHQWide() {
        return id != null && id.idTxt != null ? String.format(THUMB_HQ_WIDE_URL_FORMAT, getVideoId()) : null;
    }

    @Override
    public String getTitle() {
        return title != null ? title.titleTxt : null;
    }

    @Override
    public String getVideoId() {
        if (videoId != null) {
            return videoId;
        }

        if (id != null && id.idTxt != null) {
            // Example: for id text ending in ".../videos/abc123", the last slash comes right
            // before "abc123", which becomes the ID. A slash at index 0 or at the very end yields
            // null, and nothing is cached.
            int lastSlash = id.idTxt.lastIndexOf('/');
            if (lastSlash > 0 && lastSlash + 1 < id.idTxt.length()) {
                return videoId = id.idTxt.substring(lastSlash + 1);
            }
        }

        return null;
    }

    @Override
    public long getViewCount() {
        // A missing statistics object gives 0; a missing viewCount key leaves the primitive at 0
        // as well.
        return statistics == null ? 0 : statistics.viewCount;
    }

    @Override
    public String getChannelTitle() {
        //Channel Title is not available for YTv2 request with the current serialized data.
        return null;
    }

    public static class Statistics implements ProGuardSafe {
        @SerializedName("viewCount")
        private long viewCount;

        private Statistics() {
        }
    }

    public static class IdContainer implements ProGuardSafe {
        @SerializedName("$t")
        private String idTxt;

        private IdContainer() {
        }
    }

    public static class TitleContainer implements ProGuardSafe {
        @SerializedName("$t")
        private String titleTxt;

        private TitleContainer() {
        }
    }

    public static class MediaContainer implements ProGuardSafe {

        @SerializedName("yt$duration")
        private DurationContainer duration;

        @SerializedName("media$thumbnail")
        private ArrayList<ThumbContainer> thumbContainerList;

        private MediaContainer() {
        }

        /**
         * Thumbnail list from the feed; none of the getters above read it.
         */
        public ArrayList<ThumbContainer> getThumbContainerList() {
            return thumbContainerList;
        }

        public static class DurationContainer implements ProGuardSafe {
            @SerializedName("seconds")
            private int seconds;

            private DurationContainer() {
            }
        }

        public static class ThumbContainer implements ProGuardSafe {
            @SerializedName("url")
            private String thumbUrl;

            private ThumbContainer() {
            }

            public String getThumbUrl() {
                return thumbUrl;
            }
        }
    }
}
