// Stand-in for com.google.android.gms.ads.MediaContent of the Google Mobile Ads SDK
// (play-services-ads; Maven Central serves
// play-services-ads only at 8.4.0, 19.0.1 and 25.5.0: 19.0.1 lacks the LoadAdError/nativead/admanager classes the banner
// library and adapters call, 25.5.0 the formats/doubleclick classes the ad adapters call).
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}
