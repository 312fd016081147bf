package unnamed;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import tv.teads.adapter.mopub.TeadsRewardedVideoAdapter;
import tv.teads.sdk.android.AdFailedReason;
import tv.teads.sdk.android.TeadsListener;

/** Reports a Teads rewarded video's events to MoPub's rewarded-video manager, under the adapter's network id. */
public class TeadsRewardedVideoAdListener extends TeadsListener {
    private final String adNetworkId;

    public TeadsRewardedVideoAdListener(String adNetworkId) {
        this.adNetworkId = adNetworkId;
    }

    @Override
    public void onAdLoaded(float ratio) {
        MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(TeadsRewardedVideoAdapter.class, adNetworkId);
    }

    @Override
    public void onAdFailedToLoad(AdFailedReason reason) {
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(TeadsRewardedVideoAdapter.class, adNetworkId,
                MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onAdClicked() {
        MoPubRewardedVideoManager.onRewardedVideoClicked(TeadsRewardedVideoAdapter.class, adNetworkId);
    }
}
