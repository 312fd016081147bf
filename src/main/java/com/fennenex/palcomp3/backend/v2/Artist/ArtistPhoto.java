/*
 * Gson data holder for one image, with its full-size address from "url" and a thumbnail address
 * from "thumb".
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.google.gson.annotations.SerializedName;

public class ArtistPhoto {
    @SerializedName("url") private String url;
    @SerializedName("thumb") private String thumbUrl;

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
