package com.fennenex.utillibrary.API.Youtube;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

/**
 * A YouTube Data API v3 videos.list answer: one statistics item per requested video.
 */
public class YTv3VideoStatisticsInfo implements ProGuardSafe {

    @SerializedName("items")
    private ArrayList<YTv3VideoStatisticsResult> result;

    /** Null when the answer had no items. */
    public ArrayList<YTv3VideoStatisticsResult> getResult() {
        return result;
    }
}
