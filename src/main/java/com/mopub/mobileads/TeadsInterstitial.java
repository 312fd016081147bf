package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;

import java.util.Map;

import tv.teads.sdk.android.AdFailedReason;
import tv.teads.sdk.android.AdSettings;
import tv.teads.sdk.android.InterstitialAd;
import tv.teads.sdk.android.InterstitialAdListener;

/***
 * Teads interstitial ad.
 */
public class TeadsInterstitial extends BaseAd {
    /**
     * Teads interstitial ad. It needs a PID in the extras and runs only on API 21 (LOLLIPOP) and
     * above.
     */
    public static final String LOG_TAG = "TeadsInterstitial";
    public InterstitialAd interstitialAd;
    public TeadsInterstitialListener listener;
    /**
     * -1 means no PID has been parsed yet, and getAdNetworkId then returns an empty string.
     */
    public int pid = -1;

    public static final String PID_KEY = "PID";

    @Override
    public String getAdNetworkId() {
        return (pid != -1) ? Integer.toString(pid) : "";
    }

    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public boolean checkAndInitializeSdk(final Activity launcherActivity,
                                         final AdData adData) throws Exception {
        return false;
    }

    @Override
    public void load(final Context context, final AdData adData) throws Exception {
        // Older devices fail with a configuration error before any ad object is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
            return;
        }

        final Map<String, String> extras = adData.getExtras();

        if (hasPid(extras)) {
            pid = Integer.parseInt(extras.get(PID_KEY));
            // A new listener and ad object are built on every load, replacing any earlier ones.
            listener = new TeadsInterstitialListener();
            interstitialAd = new InterstitialAd(context, pid);
            interstitialAd.c(listener);
            AdSettings.Builder adConfigurationBuilder = new AdSettings.Builder();
            adConfigurationBuilder.f();
            adConfigurationBuilder.t();
            // The error is caught so that absent Teads classes fail only this load and do not
            // propagate.
            try {
                interstitialAd.b(adConfigurationBuilder.c());
            } catch (NoClassDefFoundError e) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        } else {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onInvalidate() {
        Log.d(LOG_TAG, "onInvalidate()");
        if (interstitialAd != null) {
            interstitialAd.c(null);
        }
    }

    @Override
    public void show() {
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED, LOG_TAG);
        // The null check covers a show call made before any load has created the ad.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.d();
        } else {
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_FAILED, LOG_TAG,
                    MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.CUSTOM,
                    LOG_TAG, "Tried to show a Facebook interstitial ad when it's not ready. Please try again.");
            // The listener is notified only when one is set; otherwise the failure is only logged.
            if (mInteractionListener != null) {
                mInteractionListener.onAdFailed(MoPubErrorCode.FULLSCREEN_LOAD_ERROR);
            } else {
                MoPubLog.log(getAdNetworkId(),
                        MoPubLog.AdapterLogEvent.CUSTOM, LOG_TAG, "Interstitial listener not instantiated. Please load interstitial again.");
            }
        }
    }

    public final boolean hasPid(final Map<String, String> extras) {
        // Only the key's presence is checked, not whether the value is numeric.
        return extras.containsKey(PID_KEY);
    }

    public class TeadsInterstitialListener implements InterstitialAdListener {
        @Override
        public void onAdLoaded() {
            Log.d("MoPub", "Teads interstitial ad loaded successfully at: " + pid);
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(AdFailedReason reason) {
            Log.d("TeadsBanner", "Code: " + reason.a() + " " + reason.b());
            Log.d("MoPub", "Teads interstitial ad failed to load");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {
            Log.d("MoPub", "Teads interstitial ad opened.");
            if (mInteractionListener != null) {
                // Opening reports only the show; no impression callback is sent from this adapter.
                mInteractionListener.onAdShown();
            }
        }

        @Override
        public void onAdClicked() {
            Log.d("MoPub", "Teads interstitial ad clicked.");
            if (mInteractionListener != null) {
                mInteractionListener.onAdClicked();
            }
        }

        @Override
        public void onBrowserOpen() {

        }

        @Override
        public void onBrowserClose() {

        }

        @Override
        public void onAdClosed() {
            Log.d("MoPub", "Teads interstitial ad closed.");
            if (mInteractionListener != null) {
                mInteractionListener.onAdDismissed();
            }
        }
    }
}
