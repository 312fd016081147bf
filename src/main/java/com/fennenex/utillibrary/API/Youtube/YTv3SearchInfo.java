package com.fennenex.utillibrary.API.Youtube;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

/**
 * A YouTube Data API v3 search answer (search.list): items holds the videos.
 */
public class YTv3SearchInfo implements ProGuardSafe {

    @SerializedName("items")
    private ArrayList<YTv3SearchResult> result;

    /** Null when the answer had no items. */
    public ArrayList<YTv3SearchResult> getResult() {
        return result;
    }
}
