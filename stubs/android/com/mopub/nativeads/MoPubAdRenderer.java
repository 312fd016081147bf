// Stand-in for the MoPub SDK's MoPubAdRenderer (com.mopub.nativeads.MoPubAdRenderer) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has):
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
