// Stand-in for the Melsadex ad SDK (tv.melsadex.sdk.android), which no registry serves: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
package tv.melsadex.sdk.android;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdFailedReason reason);

    void onAdLeftApplication();

    void onAdOpened();

    void onAdClicked();

    void onBrowserOpen();

    void onBrowserClose();

    void onAdClosed();
}
