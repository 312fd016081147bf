// Stand-in for the MoPub SDK's MoPubAdRenderer (com.mopub.nativeads.MoPubAdRenderer), which no registry serves:
// what the SDK asks of a renderer of native ads.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer<T extends BaseNativeAd> {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, T ad);

    boolean supports(BaseNativeAd nativeAd);
}
