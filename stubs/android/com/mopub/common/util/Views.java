// Stand-in for the MoPub SDK's view helpers (com.mopub.common.util.Views) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has).
package com.mopub.common.util;

import android.view.View;
import android.view.ViewGroup;

public class Views {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
