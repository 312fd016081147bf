// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry serves: just the members the
// app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
