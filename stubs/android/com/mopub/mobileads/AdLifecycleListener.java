// Stand-in for the MoPub SDK's AdLifecycleListener (com.mopub.mobileads.AdLifecycleListener), which no registry
// serves: the listeners an adapter reports its load and its interactions to.
package com.mopub.mobileads;

public interface AdLifecycleListener {
    interface LoadListener {
        void onAdLoaded();

        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    interface InteractionListener {
        void onAdFailed(MoPubErrorCode errorCode);

        void onAdShown();

        void onAdClicked();

        void onAdImpression();

        void onAdDismissed();

        void onAdCollapsed();
    }
}
