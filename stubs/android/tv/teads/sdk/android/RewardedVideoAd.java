// Stand-in for the Teads ad SDK (tv.teads.sdk.android), which Maven Central doesn't serve: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
package tv.teads.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoAd {
    private final int pid;
    private final Map<String, String> contextInfo = new HashMap<>();
    private TeadsListener listener;

    public RewardedVideoAd(Activity activity, int pid) {
        this.pid = pid;
    }

    /** Sets the listener. */
    public void a(TeadsListener listener) {
        this.listener = listener;
    }

    /** Adds context information to the request. */
    public void a(String key, String value) {
        contextInfo.put(key, value);
    }

    /** Loads an ad: there is none. */
    public void a(AdSettings settings) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdFailedReason.noAds());
            }
        });
    }

    /** Whether a video is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded video; there is none. */
    public void b() {
    }
}
