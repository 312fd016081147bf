// Stand-in for Vungle's MoPub mediation adapter (com.mopub.mobileads.VungleInterstitial) (built on the MoPub SDK, which stays a stand-in here): just the BaseAd members the
// app's adapters use. It serves no ad: every load answers "no fill" to the load listener.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.LifecycleListener;

public class VungleInterstitial extends BaseAd {
    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) {
        return false;
    }

    @Override
    protected void load(Context context, AdData adData) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    protected void show() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
        }
    }

    @Override
    protected void onInvalidate() {
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected String getAdNetworkId() {
        return "VungleInterstitial";
    }
}
