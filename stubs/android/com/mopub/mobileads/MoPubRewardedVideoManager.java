// Stand-in for the MoPub SDK's MoPubRewardedVideoManager (com.mopub.mobileads.MoPubRewardedVideoManager) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has): the rewarded-video events adapters report, passed to the listener the host sets, and the
// mediation settings registered per ad unit.
package com.mopub.mobileads;

import android.util.Log;

import com.mopub.common.MediationSettings;

import java.util.HashMap;
import java.util.Map;

public class MoPubRewardedVideoManager {
    /** What the host hears of rewarded videos (the SDK's MoPubRewardedVideoListener, reduced to the events used). */
    public interface RewardedVideoEvents {
        void onRewardedVideoLoadSuccess(String adNetworkId);

        void onRewardedVideoLoadFailure(String adNetworkId, MoPubErrorCode errorCode);

        void onRewardedVideoClicked(String adNetworkId);
    }

    private static RewardedVideoEvents listener;
    private static final Map<String, MediationSettings> instanceSettings = new HashMap<>();

    public static void setRewardedVideoListener(RewardedVideoEvents events) {
        listener = events;
    }

    public static void setInstanceMediationSettings(String adUnitId, MediationSettings settings) {
        instanceSettings.put(adUnitId, settings);
    }

    public static <T extends MediationSettings> T getInstanceMediationSettings(Class<T> clazz, String adUnitId) {
        final MediationSettings settings = instanceSettings.get(adUnitId);
        return clazz.isInstance(settings) ? clazz.cast(settings) : null;
    }

    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId) {
        Log.d("MoPub", adapter.getSimpleName() + " loaded " + adNetworkId);
        if (listener != null) {
            listener.onRewardedVideoLoadSuccess(adNetworkId);
        }
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId,
                                                  MoPubErrorCode errorCode) {
        Log.d("MoPub", adapter.getSimpleName() + " failed to load " + adNetworkId + ": " + errorCode);
        if (listener != null) {
            listener.onRewardedVideoLoadFailure(adNetworkId, errorCode);
        }
    }

    public static void onRewardedVideoClicked(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId) {
        if (listener != null) {
            listener.onRewardedVideoClicked(adNetworkId);
        }
    }
}
