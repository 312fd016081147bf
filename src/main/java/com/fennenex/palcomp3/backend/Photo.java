package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

/**
 * A photo of an artist's photo album in the REST API: its thumbnail and full-size URLs.
 */
public class Photo implements ProGuardSafe {
    @SerializedName("id")
    private long id;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("url")
    private String url;

    public Photo() {
    }

    public long getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
