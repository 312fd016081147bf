/*
 * Wraps a Google Mobile Ads publisher interstitial in the BaseAd contract. load reads the ad unit
 * id from the ad data extras, creates the interstitial with an inner listener and starts the
 * request. That listener turns SDK callbacks into calls on mLoadListener and mInteractionListener,
 * reporting SDK load failures as no fill. show is meant to follow a successful load, and
 * onInvalidate detaches the listener.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.mopub.common.LifecycleListener;

import java.util.Map;

public class DfpInterstitial extends BaseAd {
    public static final String AD_UNIT_ID_KEY = "ad_unit_id";

    public PublisherInterstitialAd interstitialAd;

    @Override
    public boolean checkAndInitializeSdk(Activity launcherActivity,
                                         AdData adData) throws Exception {
        return false;
    }

    @Override
    public void load(Context context, AdData adData) {

        final Map<String, String> extras = adData.getExtras();
        // Only the presence of the key is checked, so a key whose value is null or blank still
        // passes and is handed to setAdUnitId.
        if (hasAdUnitId(extras)) {
            String adUnitId = extras.get(AD_UNIT_ID_KEY);

            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            builder.setRequestAgent("MoPub");
            if (!extras.isEmpty()) {
                // The bundle is filled but never attached to the request.
                Bundle extrasBundle = new Bundle();
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    extrasBundle.putString(entry.getKey(), entry.getValue());
                }
            }

            // Each load replaces the interstitial held in the field, so show and onInvalidate act
            // only on the most recent one.
            interstitialAd = new PublisherInterstitialAd(context);
            // The listener is attached before loadAd so that the load outcome can reach
            // mLoadListener.
            interstitialAd.setAdListener(new DfpAdListener());
            interstitialAd.setAdUnitId(adUnitId);

            // Create ad request.
            PublisherAdRequest request = builder.build();

            // Begin loading ad; a missing SDK class is reported as no fill.
            try {
                interstitialAd.loadAd(request);
            } catch (NoClassDefFoundError e) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        } else {
            // A missing key fails at once without creating an interstitial, leaving the field at
            // its previous value.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onInvalidate() {
        if (interstitialAd != null) {
            // With the listener cleared, later SDK callbacks are no longer forwarded to the load
            // or interaction listeners; the ad object itself stays in the field.
            interstitialAd.setAdListener(null);
        }
    }

    @Override
    public void show() {
        // When the ad has not finished loading, the call only logs, and no interaction callback
        // fires.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("MoPub", "Tried to show a DfpInterstitial ad before it finished loading. Please try again.");
        }
    }

    @Override
    public String getAdNetworkId() {
        return "DfpInterstitial";
    }

    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    /**
     * For example, extras holding ad_unit_id return true, while extras without that key return
     * false and load reports a configuration error.
     */
    public final boolean hasAdUnitId(Map<String, String> map) {
        return map.containsKey(AD_UNIT_ID_KEY);
    }

    /**
     * As an inner class it reads the enclosing ad's listener fields when each callback runs, and
     * the null checks cover callbacks that arrive when no listener is set.
     */
    public class DfpAdListener extends AdListener {
        /***
         * AdListener callbacks.
         */
        @Override
        public void onAdLoaded() {
            Log.d("MoPub", "DfpInterstitial loaded successfully.");
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            Log.d("MoPub", "DfpInterstitial failed to load. (error code = " + error + ")");
            if (mLoadListener != null) {
                // The SDK error is only logged, so callers always receive NETWORK_NO_FILL.
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdOpened() {
            Log.d("MoPub", "Showing DfpInterstitial.");
            if (mInteractionListener != null) {
                // Opening the ad counts as both shown and an impression, in that order.
                mInteractionListener.onAdShown();
                mInteractionListener.onAdImpression();
            }
        }

        @Override
        public void onAdLeftApplication() {
            Log.d("MoPub", "DfpInterstitial clicked.");
            if (mInteractionListener != null) {
                // Leaving the application is the only event reported as a click.
                mInteractionListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d("MoPub", "DfpInterstitial dismissed.");
            if (mInteractionListener != null) {
                mInteractionListener.onAdDismissed();
            }
        }
    }
}
