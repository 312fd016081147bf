// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry serves: just the members the
// app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
