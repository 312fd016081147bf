// Stand-in for the Smart AdServer SDK (com.smartadserver.android.library), which no registry serves: just the
// members the app's ad adapters call. It serves no ad: every load answers adLoadingFailed to its handler.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASAdElement;

public class SASAdView extends FrameLayout {
    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    public SASAdView(Context context) {
        super(context);
    }

    /** Answers "no ad" to the handler (the SDK calls it off the main thread). */
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target,
                       final AdResponseHandler handler) {
        if (handler != null) {
            new Thread(() -> handler.adLoadingFailed(new Exception("No ad to display"))).start();
        }
    }

    public void onDestroy() {
    }
}
