/*
 * Holds cover image data read from JSON by Gson, with each field filled from the key named in its
 * annotation. There are no setters, so values come only from deserialization or from the
 * constructor defaults.
 */
package com.fennenex.loginccid.Backend;

import com.google.gson.annotations.SerializedName;

public final class Cover {


    @SerializedName("url")
    private final String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("coverPosition")
    private float coverPosition;

    @SerializedName("fullUrl")
    private final String fullUrl;

    @SerializedName("dominantColor")
    private final String dominantColor;

    @SerializedName("url2x")
    private final String url2x;

    @SerializedName("url3x")
    private final String url3x;


    /**
     * Gson can call this no-argument constructor and then overwrite the fields present in the
     * JSON, so missing string keys stay empty rather than null, and missing numbers stay zero.
     */
    public Cover() {
        url ="";
        fullUrl = "";
        dominantColor = "";
        url2x = "";
        url3x = "";
    }

    public final float getCoverPosition() {
        return coverPosition;
    }

    public final String getDominantColor() {
        return dominantColor;
    }

    public final String getFullUrl() {
        return fullUrl;
    }

    public final int getHeight() {
        return height;
    }

    public final String getUrl() {
        return url;
    }

    public final String getUrl2x() {
        return url2x;
    }

    public final String getUrl3x() {
        return url3x;
    }

    public final int getWidth() {
        return width;
    }
}
