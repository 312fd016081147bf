// Stand-in for the Google Mobile Ads SDK (19.x API, com.google.android.gms.ads; Maven Central serves
// play-services-ads only at 8.4.0, 19.0.1 and 25.5.0: 19.0.1 lacks the LoadAdError/nativead/admanager classes the banner
// library and adapters call, 25.5.0 the formats/doubleclick classes the ad adapters call): just the
// members the app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View advertiserView;
    private View callToActionView;
    private View iconView;
    private View imageView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getIconView() { return iconView; }
    public void setIconView(View view) { iconView = view; }
    public View getImageView() { return imageView; }
    public void setImageView(View view) { imageView = view; }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }

    public void destroy() {
        nativeAd = null;
    }
}
