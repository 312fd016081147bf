// Stand-in for the Teads ad SDK (tv.teads.sdk.android), which Maven Central doesn't serve: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
package tv.teads.sdk.android;

public class TeadsListener {
    public void onAdLoaded(float ratio) {
    }

    public void onAdFailedToLoad(AdFailedReason reason) {
    }

    public void onAdClicked() {
    }
}
