/*
 * Holds genre data that Gson fills from the JSON keys "genero", "capa" and "tweets". Both image
 * getters return null when the cover object is absent instead of failing.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class GenreMetadata implements ProGuardSafe {
    @SerializedName("genero")   private String genreDns;
    @SerializedName("capa")     private ImageContainer images;
    @SerializedName("tweets")   private Long tweets;

    public static class ImageContainer implements ProGuardSafe {
        /**
         * The size-named keys feed two getters: 200x200 goes to getThumbnailImageUrl and 600x600
         * to getImageUrl.
         */
        @SerializedName("200x200")  private String thumbnailUrl;
        @SerializedName("600x600")  private String url;
    }

    public String getDns() {
        return genreDns;
    }

    public String getImageUrl() {
        return (images != null) ? images.url : null;
    }

    public String getThumbnailImageUrl() {
        return (images != null) ? images.thumbnailUrl : null;
    }

    public Long getTweets() {
        return tweets;
    }
}
