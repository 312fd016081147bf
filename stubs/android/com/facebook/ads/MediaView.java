// Stand-in for the Facebook Audience Network SDK (com.facebook.ads) (audience-network-sdk, served on Maven Central up to 5.8.0:
// its implementation is a DEX file in its assets that it loads at run time, which the JVM under Robolectric can't load): just the members the
// app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
