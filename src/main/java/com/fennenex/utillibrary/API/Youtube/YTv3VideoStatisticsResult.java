package com.fennenex.utillibrary.API.Youtube;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One video of a videos.list answer: contentDetails.duration (ISO 8601, e.g. "PT4M13S"),
 * statistics.viewCount and snippet.channelTitle.
 */
public class YTv3VideoStatisticsResult implements ProGuardSafe {

    private static final Pattern DURATION = Pattern.compile("P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    @SerializedName("id")
    private String videoId;

    @SerializedName("contentDetails")
    private ContentDetails contentDetails;

    @SerializedName("statistics")
    private Statistics statistics;

    @SerializedName("snippet")
    private Snippet snippet;

    public String getVideoId() {
        return videoId;
    }

    /** Length in seconds; 0 when missing or unreadable. */
    public int getDuration() {
        if (contentDetails == null || contentDetails.duration == null) {
            return 0;
        }
        Matcher m = DURATION.matcher(contentDetails.duration);
        if (!m.matches()) {
            return 0;
        }
        return part(m, 1) * 86400 + part(m, 2) * 3600 + part(m, 3) * 60 + part(m, 4);
    }

    public long getViewCount() {
        return statistics != null ? statistics.viewCount : 0;
    }

    public String getChannelTitle() {
        return snippet != null ? snippet.channelTitle : null;
    }

    private static int part(Matcher m, int group) {
        return m.group(group) != null ? Integer.parseInt(m.group(group)) : 0;
    }

    public static class ContentDetails implements ProGuardSafe {
        @SerializedName("duration")
        private String duration;

        private ContentDetails() {
        }
    }

    public static class Statistics implements ProGuardSafe {
        @SerializedName("viewCount")
        private long viewCount;

        private Statistics() {
        }
    }

    public static class Snippet implements ProGuardSafe {
        @SerializedName("channelTitle")
        private String channelTitle;

        private Snippet() {
        }
    }
}
