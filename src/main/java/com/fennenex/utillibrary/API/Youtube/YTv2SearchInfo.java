package com.fennenex.utillibrary.API.Youtube;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

/**
 * A YouTube Data API v2 search answer: feed.entry holds the videos.
 */
public class YTv2SearchInfo implements ProGuardSafe {

    @SerializedName("feed")
    private Feed feed;

    /** Null when the answer had no entries. */
    public ArrayList<YTv2SearchResult> getResult() {
        return feed != null ? feed.entries : null;
    }

    public static class Feed implements ProGuardSafe {
        @SerializedName("entry")
        private ArrayList<YTv2SearchResult> entries;

        private Feed() {
        }
    }
}
