// Stand-in for the Teads ad SDK (tv.teads.sdk.android), which Maven Central doesn't serve: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
package tv.teads.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CustomAdView extends FrameLayout {
    private int pid;
    private int adContainerViewId;
    private final Map<String, String> contextInfo = new HashMap<>();
    private TeadsListener listener;

    public CustomAdView(Context context) {
        super(context);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setListener(TeadsListener listener) {
        this.listener = listener;
    }

    public void setAdContainerViewId(int adContainerViewId) {
        this.adContainerViewId = adContainerViewId;
    }

    public void addContextInfo(String key, String value) {
        contextInfo.put(key, value);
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
