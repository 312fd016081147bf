// Stand-in for the Teads ad SDK (tv.teads.sdk.android), which Maven Central doesn't serve: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
package tv.teads.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class InReadAdView extends FrameLayout {
    private int pid;
    private int maxHeight;
    private TeadsListener listener;

    public InReadAdView(Context context) {
        super(context);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setListener(TeadsListener listener) {
        this.listener = listener;
    }

    public void load(AdSettings settings) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdFailedReason.noAds());
            }
        });
    }

    public void clean() {
        listener = null;
    }
}
