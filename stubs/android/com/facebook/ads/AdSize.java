// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdSize) (audience-network-sdk, served on Maven Central up to 5.8.0:
// its implementation is a DEX file in its assets that it loads at run time, which the JVM under Robolectric can't load): the banner sizes
// the app's ad adapters pick from.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
