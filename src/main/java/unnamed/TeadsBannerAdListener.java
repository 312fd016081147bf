package unnamed;

import android.view.View;

import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import tv.teads.sdk.android.AdFailedReason;
import tv.teads.sdk.android.TeadsListener;

/** Passes a Teads banner's events on to the MoPub banner listener; a loaded banner is the ad view. */
public class TeadsBannerAdListener extends TeadsListener {
    private final CustomEventBanner.CustomEventBannerListener listener;
    private final View adView;

    public TeadsBannerAdListener(CustomEventBanner.CustomEventBannerListener listener, View adView) {
        this.listener = listener;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(float ratio) {
        listener.onBannerLoaded(adView);
    }

    @Override
    public void onAdFailedToLoad(AdFailedReason reason) {
        TeadsLog.info("TeadsBannerAdListener", "Code: " + reason.a() + " " + reason.b());
        listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onAdClicked() {
        listener.onBannerClicked();
    }
}
