/*
 * Holds one artist photo as a thumbnail URL and a full URL, which Gson fills from the "thumb" and
 * "url" keys.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class ArtistPhoto implements ProGuardSafe {

    @SerializedName("thumb")
    private String thumbUrl;

    @SerializedName("url")
    private String url;

    public ArtistPhoto() {
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

}
