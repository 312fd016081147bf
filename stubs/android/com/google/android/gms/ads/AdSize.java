// Stand-in for the Google Mobile Ads SDK (19.x API, com.google.android.gms.ads; Maven Central serves
// play-services-ads only at 8.4.0, 19.0.1 and 25.5.0: 19.0.1 lacks the LoadAdError/nativead/admanager classes the banner
// library and adapters call, 25.5.0 the formats/doubleclick classes the ad adapters call): just the
// members the app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** 20.x API: the anchored adaptive banner, 50 dp high on a phone. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(android.content.Context context, int width) {
        return new AdSize(width, 50);
    }

    /** 20.x API: the inline adaptive banner, up to the height asked for. */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    public int getWidthInPixels(android.content.Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(android.content.Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
