// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry serves: just the members the
// app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
    }
}
