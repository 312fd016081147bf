// Stand-in for com.google.android.gms.ads.nativead.MediaView of the Google Mobile Ads SDK
// (play-services-ads; Maven Central serves
// play-services-ads only at 8.4.0, 19.0.1 and 25.5.0: 19.0.1 lacks the LoadAdError/nativead/admanager classes the banner
// library and adapters call, 25.5.0 the formats/doubleclick classes the ad adapters call). An empty frame.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
