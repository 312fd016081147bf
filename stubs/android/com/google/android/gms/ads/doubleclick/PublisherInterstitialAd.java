// Stand-in for the Google Mobile Ads SDK (19.x API, com.google.android.gms.ads; Maven Central serves
// play-services-ads only at 8.4.0, 19.0.1 and 25.5.0: 19.0.1 lacks the LoadAdError/nativead/admanager classes the banner
// library and adapters call, 25.5.0 the formats/doubleclick classes the ad adapters call): just the
// members the app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        AdListener.answerNoFill(adListener);
    }

    /** Never: no ad loads. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
