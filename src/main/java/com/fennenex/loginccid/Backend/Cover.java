package com.fennenex.loginccid.Backend;

import ec.c_2;

/**
 * Holds the fields of one cover image. Each field's annotation value is the same as its name.
 */
public final class Cover {


    @c_2("url")
    private final String url;

    @c_2("width")
    private int width;

    @c_2("height")
    private int height;

    @c_2("coverPosition")
    private float coverPosition;

    @c_2("fullUrl")
    private final String fullUrl;

    @c_2("dominantColor")
    private final String dominantColor;

    @c_2("url2x")
    private final String url2x;

    @c_2("url3x")
    private final String url3x;


    /**
     * Strings start as "" so a freshly constructed instance returns empty strings instead of null.
     * width, height and coverPosition start at 0.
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
