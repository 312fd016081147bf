// Stand-in for the Google Mobile Ads SDK (19.x API, com.google.android.gms.ads), which no registry serves: just the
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
