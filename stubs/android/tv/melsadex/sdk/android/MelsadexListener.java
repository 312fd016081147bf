// Stand-in for the Melsadex ad SDK (tv.melsadex.sdk.android), which no registry serves: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
package tv.melsadex.sdk.android;

public class MelsadexListener {
    public void onAdLoaded(float ratio) {
    }

    public void onAdFailedToLoad(AdFailedReason reason) {
    }

    public void onAdClicked() {
    }
}
