// Stand-in for the MoPub SDK's BaseAd (com.mopub.mobileads.BaseAd, the 5.x adapter base class) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has): just the members the app's adapters use. The SDK's host instantiates an adapter by class name and loads
// it through internalLoad with its LoadListener, and shows it through internalShow.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mopub.common.LifecycleListener;

public abstract class BaseAd {
    protected AdLifecycleListener.LoadListener mLoadListener;
    protected AdLifecycleListener.InteractionListener mInteractionListener;

    protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception;

    protected abstract void load(Context context, AdData adData) throws Exception;

    protected void show() {
    }

    protected abstract void onInvalidate();

    protected abstract LifecycleListener getLifecycleListener();

    protected abstract String getAdNetworkId();

    protected View getAdView() {
        return null;
    }

    void internalLoad(Context context, AdLifecycleListener.LoadListener loadListener, AdData adData) throws Exception {
        mLoadListener = loadListener;
        load(context, adData);
    }

    void internalShow(AdLifecycleListener.InteractionListener interactionListener) {
        mInteractionListener = interactionListener;
        show();
    }
}
