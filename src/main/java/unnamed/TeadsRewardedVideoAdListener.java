package unnamed;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import tv.melsadex.adapter.mopub.MelsadexRewardedVideoAdapter;
import tv.melsadex.sdk.android.AdFailedReason;
import tv.melsadex.sdk.android.MelsadexListener;

/** Reports a Melsadex rewarded video's events to MoPub's rewarded-video manager, under the adapter's network id. */
public class TeadsRewardedVideoAdListener extends MelsadexListener {
    private final String adNetworkId;

    public TeadsRewardedVideoAdListener(String adNetworkId) {
        this.adNetworkId = adNetworkId;
    }

    @Override
    public void onAdLoaded(float ratio) {
        MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(MelsadexRewardedVideoAdapter.class, adNetworkId);
    }

    @Override
    public void onAdFailedToLoad(AdFailedReason reason) {
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(MelsadexRewardedVideoAdapter.class, adNetworkId,
                MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onAdClicked() {
        MoPubRewardedVideoManager.onRewardedVideoClicked(MelsadexRewardedVideoAdapter.class, adNetworkId);
    }
}
