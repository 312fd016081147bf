// Stand-in for the Teads ad SDK (tv.teads.sdk.android), which Maven Central doesn't serve: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
// The adapters call it under two sets of names (two SDK versions): c(listener), b(settings), a(), d() and
// a(listener), a(settings), b().
package tv.teads.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final int pid;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, int pid) {
        this.pid = pid;
    }

    /** Sets the listener. */
    public void c(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Sets the listener. */
    public void a(InterstitialAdListener listener) {
        c(listener);
    }

    /** Loads an ad: there is none. */
    public void b(AdSettings settings) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdFailedReason.noAds());
            }
        });
    }

    /** Loads an ad: there is none. */
    public void a(AdSettings settings) {
        b(settings);
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void d() {
    }

    /** Shows the loaded ad; there is none. */
    public void b() {
        d();
    }
}
