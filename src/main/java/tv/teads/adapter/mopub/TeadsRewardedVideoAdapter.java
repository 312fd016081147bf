package tv.teads.adapter.mopub;

import android.app.Activity;

import com.mopub.common.LifecycleListener;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.Map;

import tv.teads.sdk.android.AdSettings;
import tv.teads.sdk.android.RewardedVideoAd;

import unnamed.TeadsHelper;
import unnamed.TeadsInstanceMediationSettings;
import unnamed.TeadsRewardedVideoAdListener;

/**
 * MoPub rewarded-video event for Teads. The ad object is built in checkAndInitializeSdk, and
 * request settings are applied in loadWithSdkInitialized(...).
 */
public class TeadsRewardedVideoAdapter extends CustomEventRewardedVideo {

    public RewardedVideoAd rewardedVideoAd;

    public String adUnitId;
    public int adSlotId;

    @Override
    public LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    public boolean checkAndInitializeSdk(Activity launcherActivity,
            Map<String, Object> localExtras,
            Map<String, String> serverExtras) {

        // Checks that the server extras hold a Teads placement id
        if (TeadsHelper.hasPlacementId(serverExtras)) {

            // Gets teadsPlacementId from server extra
            adSlotId = Integer.parseInt(serverExtras.get(TeadsHelper.PLACEMENT_ID_KEY));

            // Gets the MoPub ad unit id from the local extras
            if (localExtras.containsKey("com_mopub_ad_unit_id")) {
                // adUnitId stays null when the key is absent. It selects the per-unit mediation
                // settings below.
                adUnitId = String.valueOf(localExtras.get("com_mopub_ad_unit_id"));
            }

            rewardedVideoAd = new RewardedVideoAd(launcherActivity, adSlotId);

            // Adds the rewarded video listener
            rewardedVideoAd.a(new TeadsRewardedVideoAdListener(getAdNetworkId()));

            return true;
        } else {
            // Reports the failure to the manager and returns false without creating an ad object.
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(TeadsRewardedVideoAdapter.class,
                    TeadsRewardedVideoAdapter.class.getSimpleName(), MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return false;
        }
    }

    @Override
    public String getAdNetworkId() {
        // 1234 gives "1234"; before setup the value is "0".
        return String.valueOf(adSlotId);
    }

    @Override
    public void loadWithSdkInitialized(Activity activity,
            Map<String, Object> localExtras,
            Map<String, String> serverExtras) {

        // Settings registered for this ad unit, or null when there are none.
        final TeadsInstanceMediationSettings
                globalMediationSettings =
                MoPubRewardedVideoManager.getInstanceMediationSettings(TeadsInstanceMediationSettings.class, adUnitId);

        // null is passed on when no settings are registered.
        AdSettings adSettings = TeadsHelper.buildAdSettings(
                globalMediationSettings == null ? null : globalMediationSettings.getSettings());

        rewardedVideoAd.a("mediation", "mopub");
        rewardedVideoAd.a(adSettings);
    }

    @Override
    public void onInvalidate() {
    }

    @Override
    public boolean hasVideoAvailable() {
        return rewardedVideoAd.a();
    }

    @Override
    public void showVideo() {
        rewardedVideoAd.b();
    }
}
