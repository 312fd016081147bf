package unnamed;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import tv.teads.sdk.android.AdFailedReason;
import tv.teads.sdk.android.InterstitialAdListener;

/** Passes a Teads interstitial's events on to the MoPub interstitial listener. */
public class TeadsInterstitialAdListener implements InterstitialAdListener {
    private final CustomEventInterstitial.CustomEventInterstitialListener listener;

    public TeadsInterstitialAdListener(CustomEventInterstitial.CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        listener.onInterstitialLoaded();
    }

    @Override
    public void onAdFailedToLoad(AdFailedReason reason) {
        TeadsLog.info("TeadsInterstitialAdListener", "Code: " + reason.a() + " " + reason.b());
        listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onAdOpened() {
        listener.onInterstitialShown();
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onBrowserOpen() {
    }

    @Override
    public void onBrowserClose() {
    }

    @Override
    public void onAdClosed() {
    }
}
