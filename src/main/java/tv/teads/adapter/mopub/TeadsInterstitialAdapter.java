package tv.teads.adapter.mopub;

import android.content.Context;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

import tv.teads.sdk.android.AdSettings;
import tv.teads.sdk.android.InterstitialAd;

import unnamed.TeadsHelper;
import unnamed.TeadsInterstitialAdListener;

/**
 * MoPub interstitial event backed by a Teads InterstitialAd.
 */
public class TeadsInterstitialAdapter extends CustomEventInterstitial {

    public InterstitialAd interstitialAd;

    @Override
    public void loadInterstitial(Context context, CustomEventInterstitialListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {

        // Checks that the server extras hold a Teads placement id
        if (TeadsHelper.hasPlacementId(serverExtras)) {
            // Gets teadsPlacementId from server extra
            int teadsPlacementId = Integer.parseInt(serverExtras.get(TeadsHelper.PLACEMENT_ID_KEY));
            // Each load replaces the previous ad object.
            interstitialAd = new InterstitialAd(context, teadsPlacementId);

            // create listener
            TeadsInterstitialAdListener teadsCustomEventListener = new TeadsInterstitialAdListener(listener);
            // We add the listener to the interstitial ad
            interstitialAd.a(teadsCustomEventListener);

            // Configure ad settings
            AdSettings adSettings = TeadsHelper.buildAdSettings(localExtras);
            interstitialAd.a(adSettings);

        } else {
            // No ad object is created when the placement id is missing.
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }


    @Override
    public void showInterstitial() {
        // Uses the ad created by the latest loadInterstitial call.
        interstitialAd.b();
    }

    @Override
    public void onInvalidate() {
        // Nothing to clean up here
    }


}
